/*
 * Renders a launcher widget card with the current weather and a six-slot hourly row, read from
 * CacheStore for the location key LauncherDb returns for -1L. register inflates the layout and
 * renders at once when coarse location permission is held. Otherwise it shows a prompt whose tap
 * requests the permission, or opens location settings, before asking WeatherManager for fresh
 * data. refreshWeather draws from the cache and changes the tap action to opening WeatherActivity.
 * onMessageEvent reruns it on the main thread for action_update_weather events carrying -1L.
 */
package app.weather.widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.CacheStore;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WeatherManager;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.WeatherActivity;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import app.binding.CardItemHourMediumBinding;
import app.binding.ItemCardListBinding;

import app.launcher.model.AppInfo;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import org.greenrobot.eventbus.Subscribe;
import androidx.core.content.ContextCompat;
import event.MessageEvent;
import util.DateFormatter;
import common.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class WeatherMediumWidget extends EventBusWidgetBase {

    public WeatherMediumWidget(Context context, LauncherItem item) {
        super(context, item);
    }

    /**
     * Set only in register; every other method dereferences it, so they all assume register has
     * run.
     */
    public ItemCardListBinding binding;

    @Override
    public void register() {
        super.register();
        // The -1 width and height are MATCH_PARENT, so the inflated card fills the widget frame.
        binding = ItemCardListBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new FrameLayout.LayoutParams(-1, -1));

        // Only the dark theme shows the divider; otherwise the layout's own visibility stays.
        if (AppSettings.getSettings().isDarkTheme()) {
            binding.divider.setVisibility(View.VISIBLE);
        }

        // Without permission, no cached weather is drawn here; the card only fills in when
        // refreshWeather later runs from an update event.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            binding.title.setVisibility(View.GONE);
            refreshWeather();
        } else {
            binding.layout.setVisibility(View.GONE);
            binding.title.setText(R.string.access_permission);
            binding.title.setVisibility(View.VISIBLE);
            // Kept until refreshWeather installs its own listener, which replaces this prompt
            // flow.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again per tap, because the permission may have been granted since
                    // register.
                    if (ContextCompat.checkSelfPermission(Home.homeInstance, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Check if location service on or off
                        LocationManager lm = (LocationManager) Home.homeInstance.getSystemService(Context.LOCATION_SERVICE);
                        boolean gps_enabled = false;
                        boolean network_enabled = false;

                        // An exception from either provider query leaves its flag false, counting
                        // as disabled.
                        try {
                            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        } catch (Exception ignored) {
                        }

                        try {
                            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        } catch (Exception ignored) {
                        }

                        // With both providers off, the user is sent to location settings and the
                        // method returns without requesting data.
                        if (!gps_enabled && !network_enabled) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            Home.homeInstance.startActivity(intent);
                            return;
                        }

                        WeatherManager.requestNewCurrent(Home.homeInstance, true);
                    } else {
                        String[] permissions;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION};
                        } else {
                            permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION};
                        }
                        // The granted callback starts the same request as the branch above; a
                        // denial only runs the library's default handling.
                        Permissions.check(Home.homeInstance, permissions, null, null, new PermissionHandler() {
                            @Override
                            public void onDenied(Context context, ArrayList<String> blockedList) {
                                super.onDenied(context, blockedList);
                            }

                            @Override
                            public void onGranted() {
                                WeatherManager.requestNewCurrent(Home.homeInstance, true);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    /**
     * Reached only when refreshWeather could draw neither current nor hourly data.
     */
    private void showNoLocation() {
        binding.title.setText(R.string.no_location_choosen);
        binding.title.setVisibility(VISIBLE);
        binding.layout.setVisibility(View.GONE);
    }

    private void refreshWeather() {
        // Replaces the permission listener, so after any refresh a tap opens the weather screen
        // unless Home reports searchVisible.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Home.homeInstance.searchVisible) {
                    // Without a matching AppInfo, the activity is started directly;
                    // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
                    AppInfo appInfo = AppManager.getInstance().getAppByComponent(getContext().getPackageName(), WeatherActivity.class.getName());
                    if (appInfo != null) {
                        Home.homeInstance.launchAppItem(getContext(), appInfo, WeatherMediumWidget.this);
                    } else {
                        Intent intent = new Intent(getContext(), WeatherActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        // Stays false when the location is missing or both the current and hourly cache reads
        // return null; that case shows the no-location message.
        boolean invalidate = false;
        // Get user's location
        WeatherManager.WeatherLocation weatherLocation = CacheStore.readWeatherLocation(LauncherDb.getInstance().getWeatherLocation(-1L).getLocationKey());
        // The location is the cache entry for the key LauncherDb stores under -1L.
        if (weatherLocation != null) {
            WeatherManager.WeatherCurrent weatherCurrent = CacheStore.readWeatherCurrent(weatherLocation.Key);
            if (weatherCurrent != null) {
                binding.title.setVisibility(View.GONE);
                binding.layout.setVisibility(View.VISIBLE);
                binding.localizedName.setText(weatherLocation.LocalizedName);
                binding.temperature.setText(weatherCurrent.getTemperature() + getContext().getString(R.string.degrees_celsius));
                binding.icon.setImageResource(WeatherManager.getIcon(weatherCurrent.WeatherIcon));
                binding.weatherText.setText(weatherCurrent.WeatherText);
                // xxxxxx in the day_temp template becomes the past-24-hour maximum and yyyyyy the
                // minimum. With a maximum of 30 and a minimum of 21, the text shows 30 and 21 in
                // those places.
                binding.summary.setText(getContext().getString(R.string.day_temp).replace("xxxxxx", weatherCurrent.TemperatureSummary.Past24HourRange.getMaximum() + "").replace("yyyyyy", weatherCurrent.TemperatureSummary.Past24HourRange.getMinimum() + ""));
                binding.container.setBackgroundResource(WeatherManager.getBackground(weatherCurrent.WeatherIcon, weatherCurrent.IsDayTime));
                invalidate = true;
            }

            // processHourly runs on the cached list before display, so the slots reflect the list
            // as that call leaves it.
            ArrayList<WeatherManager.WeatherHourly> weatherHourlyList = CacheStore.readWeatherHourly(weatherLocation.Key);
            WeatherManager.processHourly(weatherHourlyList);
            if (weatherHourlyList != null) {
                // The parallel lists keep each hour cell's time, icon and temperature at the same
                // index.
                ArrayList<CardItemHourMediumBinding> bindingList = new ArrayList<>();
                bindingList.add(binding.hour1);
                bindingList.add(binding.hour2);
                bindingList.add(binding.hour3);
                bindingList.add(binding.hour4);
                bindingList.add(binding.hour5);
                bindingList.add(binding.hour6);
                ArrayList<ImageView> iconList = new ArrayList<>();
                iconList.add(binding.hour1.icon);
                iconList.add(binding.hour2.icon);
                iconList.add(binding.hour3.icon);
                iconList.add(binding.hour4.icon);
                iconList.add(binding.hour5.icon);
                iconList.add(binding.hour6.icon);
                ArrayList<TextViewExt> textList = new ArrayList<>();
                textList.add(binding.hour1.temperature);
                textList.add(binding.hour2.temperature);
                textList.add(binding.hour3.temperature);
                textList.add(binding.hour4.temperature);
                textList.add(binding.hour5.temperature);
                textList.add(binding.hour6.temperature);
                // Entry i fills slot i, and slots past the list's end are blanked so stale values
                // vanish. Five entries fill slots 1 to 5 and clear slot 6.
                for (int i = 0; i < textList.size(); i++) {
                    if (i < weatherHourlyList.size()) {
                        WeatherManager.WeatherHourly hourly = weatherHourlyList.get(i);
                        // The long literal 1000L makes the seconds-to-milliseconds product long,
                        // avoiding int overflow.
                        bindingList.get(i).time.setText(DateFormatter.format(hourly.EpochDateTime * 1000L, "kk"));
                        iconList.get(i).setImageResource(WeatherManager.getIcon(hourly.WeatherIcon));
                        textList.get(i).setText(hourly.getTemperature() + "°");
                    } else {
                        bindingList.get(i).time.setText("");
                        iconList.get(i).setImageDrawable(null);
                        textList.get(i).setText("");
                    }
                }
                invalidate = true;
            }
        }
        if (!invalidate) {
            showNoLocation();
        }
    }

    /**
     * Main-thread delivery lets refreshWeather update views; actions other than
     * action_update_weather do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getAction()) {
            case "action_update_weather":
                // Only -1L, the key refreshWeather reads, triggers a redraw; other values just log
                // an error.
                if (event.getValue() == -1L) {
                    refreshWeather();
                } else {
                    Logger.e("không update wgc weather do # current");
                }
                break;
        }
    }

}
