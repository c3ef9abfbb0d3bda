/*
 * A battery card. register() inflates the card layout over the whole view, darkens the card in
 * dark theme, makes a tap open battery saver settings and fills in the values. Each BatteryEvent,
 * handled on the main thread, refreshes the percent text, ring and charging icon from
 * BatteryStatus.
 */
package app.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.battery.BatteryStatus;
import app.binding.BatteryCircleCardBinding;
import app.event.BatteryEvent;
import app.launcher.model.LauncherItem;
import common.Logger;
import app.settings.AppSettings;

import com.dranelio.ios.launcher.R;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class BatteryWidget extends EventBusWidgetBase {

	public BatteryCircleCardBinding binding;

	public BatteryWidget(Context context, final LauncherItem eventListener) {
		super(context, eventListener);
	}

	@Override
	public void register() {
		super.register();
		// Subscription happens in super.register() before binding exists, so updateBatteryView
		// tolerates a null binding.
		binding = BatteryCircleCardBinding.inflate(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)));
		addView(binding.getRoot(), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		if (AppSettings.getInstance().isDarkTheme()) {
			binding.cardContainer.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_dark_dropdown));
		}
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent();
					String action = "android.settings.BATTERY_SAVER_SETTINGS";
					intent.setAction(action);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);

				} catch (Exception e) {
					// Any failure to launch the settings screen is only logged.
					Logger.error("wgc battery " + e.getMessage());
				}
			}
		});

		updateBatteryView();
	}

	public final void updateBatteryView() {
		if (binding != null) {
			binding.percentText.setText(BatteryStatus.level + "%");
			binding.batteryCircle.refresh();
			int iconRes = BatteryStatus.charging ? R.drawable.ic_battery_charging : R.drawable.ic_battery;
			binding.iconImage.setImageResource(iconRes);
		}
	}

	/**
	 * EventBus picks the handler by parameter type, so this BatteryEvent handler sits beside the
	 * inherited ActionEvent one.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(BatteryEvent event) {
		updateBatteryView();
	}
}
