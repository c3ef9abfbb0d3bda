/*
 * Handles the system's requests to pin a shortcut or an app widget. onCreate and onNewIntent read
 * the PinItemRequest from the intent, store its shortcutInfo or widgetInfo, and fill the panel
 * with a label and preview image. The add button reads those stored fields to place the shortcut
 * on the desktop or bind the widget, then accepts the request. Every close path goes through
 * animateDismiss, which fades the inner frame and then finishes.
 */
package com.dranelio.ios.launcher.ui.activity;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import app.binding.WallpaperPanelBinding2;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import app.settings.LauncherUtils;

import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WidgetManager;
import com.dranelio.ios.launcher.util.Constant;

import common.Logger;

import androidx.annotation.RequiresApi;

import base.BaseActivity2;

@RequiresApi(api = Build.VERSION_CODES.O)
public class ConfirmPinActivity extends BaseActivity2 { //确认固定快捷方式或Widget的Activity
	public WallpaperPanelBinding2 binding;
	public LauncherApps.PinItemRequest pinRequest = null;
	public ShortcutInfo shortcutInfo;
	public AppWidgetProviderInfo widgetInfo;
	public boolean dismissing = false;
	public Drawable previewIcon = null;
	public String label = "";

	/**
	 * Used as the card's click listener, so taps inside the card are consumed and do not reach
	 * frameInner, whose click dismisses the panel.
	 */
	public static void ignoreClick(View view) {
	}

	//固桌快捷方式
	public final void showShortcutPreview() {
		binding.textFour.setText(2131755086);
		shortcutInfo = pinRequest.getShortcutInfo();
		// The short label is used first, falling back to the long label when it is empty.
		label = shortcutInfo.getShortLabel().toString();
		if (TextUtils.isEmpty(label))
			label = shortcutInfo.getLongLabel().toString();
		binding.textThree.setText(label); //Label
		LauncherApps launcherApps = (LauncherApps) getSystemService(LAUNCHER_APPS_SERVICE);
		// This drawable is shown now and is later turned into a bitmap and saved when the shortcut
		// is added.
		previewIcon = launcherApps.getShortcutIconDrawable(shortcutInfo, getResources().getDisplayMetrics().densityDpi);
		binding.imageOne.setVisibility(View.VISIBLE);
		binding.imageOne.setImageDrawable(previewIcon); //Icon
		binding.imageTwo.setVisibility(View.GONE);
	}

	//固定Widget
	public final void showWidgetPreview() { // 其他固定Widget
		binding.textFour.setText(2131755087);
		widgetInfo = pinRequest.getAppWidgetProviderInfo(this);
		label = widgetInfo.loadLabel(getPackageManager());
		binding.textThree.setText(label);
		previewIcon = widgetInfo.loadPreviewImage(this, DisplayMetrics.DENSITY_XHIGH);
		// Shortcuts use imageOne and widgets use imageTwo; only one of the two is visible at a
		// time.
		binding.imageOne.setVisibility(View.GONE);
		binding.imageTwo.setVisibility(View.VISIBLE);
		binding.imageTwo.setImageDrawable(previewIcon);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pinRequest = null;
		shortcutInfo = null;
		widgetInfo = null;
		previewIcon = null;
		label = null;
		dismissing = false;
	}

	// 关闭动画
	public final void animateDismiss() {
		// The flag stops a second tap from starting another fade and another finish; it is reset
		// once the animation ends.
		if (!dismissing) {
			dismissing = true;
			binding.frameInner.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					dismissing = false;
					finish();
				}
			}).start();
		}
	}

	// 暗色主题时设置遮罩颜色
	@Override
	public void applyTheme() {
		super.applyTheme();
		if (AppSettings.getInstance().isDarkTheme()) {
			// Only dark theme sets an overlay color here; light theme keeps the color from the
			// layout.
			binding.blurView.setOverlayColor(ContextCompat.getColor(context, 2131100261));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = WallpaperPanelBinding2.inflate(getLayoutInflater());
		View view = binding.getRoot();
		setContentView(view);
		Logger.debug("AutoConfirmPinActivity onCreate");
		//Intent
		if (getIntent() == null || (!getIntent().getAction().equals(LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT) && !getIntent().getAction().equals(LauncherApps.ACTION_CONFIRM_PIN_APPWIDGET))) {
			//finish
			Logger.debug("AutoConfirmPinActivity finish step 0");
			// Only the two pin-confirm actions are handled; any other intent closes the screen at
			// once.
			finish();
			return;
		} //getPinRequest
		// A null request means the intent carries nothing to pin.
		pinRequest = ((LauncherApps) getSystemService(LAUNCHER_APPS_SERVICE)).getPinItemRequest(getIntent());
		if (pinRequest == null) {  //finish
			finish();
			return;
		} //ShortcutInfo 固桌快捷方式
		// A request has a single type, so at most one preview runs. If neither matches, both info
		// fields stay null and the add button just dismisses.
		if (pinRequest.getRequestType() == LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT) { //REQUEST_TYPE_SHORTCUT
			showShortcutPreview();
		}
		if (pinRequest.getRequestType() == LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET) { //其他固定Widget agree后将会固定Widget
			showWidgetPreview();
		}
		binding.textTwo.setOnClickListener(v -> animateDismiss()); //Cacel关闭动画
		binding.frameInner.setOnClickListener((v) -> animateDismiss());
		binding.linearLayout.setOnClickListener(ConfirmPinActivity::ignoreClick);
		binding.textOne.setOnClickListener(v -> {
			// Fields are copied into locals before the checks, so the whole click works on one
			// snapshot.
			LauncherApps.PinItemRequest pinItemRequest = pinRequest;
			if (pinItemRequest == null) {
				animateDismiss();
				return;
			} //获取ShortcutInfo
			ShortcutInfo shortcutInfo1 = shortcutInfo;
			AppWidgetProviderInfo appWidgetProviderInfo = widgetInfo;
			if (shortcutInfo1 == null && appWidgetProviderInfo == null) {
				animateDismiss();
				return;
			} //快捷方式
			if (shortcutInfo1 != null) {
				LauncherItem item = LauncherItem.createShortcutInfo(pinItemRequest.getShortcutInfo(), label); //创建Item
				Bitmap icon = LauncherUtils.drawableToBitmap(previewIcon);
				// The icon file is named id_package_class, for example item id 12, package com.x
				// and class Foo give "12_com.x_Foo".
				LauncherUtils.saveIcon(this, icon, item.getId() + "_" + item.getPackageName() + "_" + item.getClassName()); //保存当前Drawable的Icon形式
				// When the home screen is alive, the item goes straight onto the desktop's last
				// page. Otherwise it is saved to the database as a visible desktop item appended
				// at the end, and a failed save finishes without a toast or accepting the request.
				Home ins = Home.instance;
				boolean added = true; //添加
				if (ins != null && ins.binding != null)
					ins.binding.desktop.placeItemOnLastPage(item); //添加Item到桌面
				else {
					item.setLocation(Constant.ItemLocation.Desktop); //存入数据库
					item.setState(Constant.ItemState.Visible);
					if (!LauncherDb.getInstance().addItemToEnd(item))
						added = false;
				}
				if (!added) {
					finish();
					return;
				} //添加Item成功
				// The "xxxxxx" placeholder in the message is replaced with the item's label.
				Toast.makeText(this, getResources().getString(2131755085).replace("xxxxxx", label), Toast.LENGTH_SHORT).show();
			} //添加Widget
			// The widget path binds through WidgetManager and shows its toast without checking the
			// result.
			if (widgetInfo != null) {
				WidgetManager.getInstance().bindWidget(widgetInfo); //绑定Widget(直接bindWidget:AppWidgetInfo)
				Toast.makeText(this, getResources().getString(2131755088).replace("xxxxxx", label), Toast.LENGTH_SHORT).show();
			} //DismissAnimate
			// The request is accepted only after the item has been handled; the failed-save path
			// above returns before reaching this.
			pinRequest.accept(); //onAccept
			animateDismiss();
		});
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		pinRequest = ((LauncherApps) getSystemService(LAUNCHER_APPS_SERVICE)).getPinItemRequest(intent);
		// Both info fields are cleared before the new request is read, so the add button cannot
		// act on a preview left over from an earlier request.
		shortcutInfo = null;
		widgetInfo = null;
		if (pinRequest == null) {
			finish();
			return;
		} //快捷方式
		if (pinRequest.getRequestType() == LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT) {
			showShortcutPreview();
		}
		if (pinRequest.getRequestType() == LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET) {
			showWidgetPreview();
		}
	}
}
