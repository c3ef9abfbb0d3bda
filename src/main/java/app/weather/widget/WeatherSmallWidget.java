/*
 * Renders a compact launcher widget card showing only the current weather, read from CacheStore
 * for the location key LauncherDb returns for -1L. register inflates the layout and renders at
 * once when coarse location permission is held. Otherwise it shows a prompt whose tap requests the
 * permission, or opens location settings, before asking WeatherManager for fresh data.
 * refreshWeather draws the cached current conditions and changes the tap action to opening
 * WeatherActivity. onMessageEvent reruns it on the main thread for action_update_weather events
 * carrying -1L.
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

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.CacheStore;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WeatherManager;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.WeatherActivity;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import app.binding.ItemCardBinding;

import app.launcher.model.AppInfo;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import org.greenrobot.eventbus.Subscribe;
import androidx.core.content.ContextCompat;
import event.MessageEvent;
import common.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class WeatherSmallWidget extends EventBusWidgetBase {

    public WeatherSmallWidget(Context context, LauncherItem item) {
        super(context, item);
    }

    /**
     * Assigned only in register; showNoLocation and refreshWeather dereference it, so they must
     * run after register.
     */
    public ItemCardBinding binding;

    @Override
    public void register() {
        super.register();
        // The -1 width and height are MATCH_PARENT, so the card fills the widget frame.
        binding = ItemCardBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new FrameLayout.LayoutParams(-1, -1));

        if (AppSettings.getSettings().isDarkTheme()) {
            binding.divider.setVisibility(View.VISIBLE);
        }

        // Without permission, no cached weather is drawn until an update event runs
        // refreshWeather.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            binding.title.setVisibility(View.GONE);
            refreshWeather();
        } else {
            binding.layout.setVisibility(View.GONE);
            binding.title.setText(R.string.access_permission);
            binding.title.setVisibility(View.VISIBLE);
            // Kept until refreshWeather replaces it with the listener that opens the weather
            // screen.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rechecked per tap, since the permission may have been granted after
                    // register.
                    if (ContextCompat.checkSelfPermission(Home.homeInstance, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Check if location service on or off
                        LocationManager lm = (LocationManager) Home.homeInstance.getSystemService(Context.LOCATION_SERVICE);
                        boolean gps_enabled = false;
                        boolean network_enabled = false;

                        // A provider query that throws leaves its flag false, so it counts as
                        // disabled.
                        try {
                            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        } catch (Exception ignored) {
                        }

                        try {
                            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        } catch (Exception ignored) {
                        }

                        // With both providers off, the user goes to location settings and no data
                        // is requested.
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
                        // On grant, the handler makes the same request as the branch above; a
                        // denial only runs the library default.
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
     * Shown when either the location or its current-weather cache entry is missing.
     */
    public final void showNoLocation() {
        binding.title.setText(R.string.no_location_choosen);
        binding.title.setVisibility(VISIBLE);
        binding.layout.setVisibility(View.GONE);
    }

    public final void refreshWeather() {
        // Replaces the permission listener, so every refresh makes taps open the weather screen.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored in edit mode.
                if (!Home.homeInstance.searchVisible) {
                    // Without a matching AppInfo, the activity starts directly;
                    // FLAG_ACTIVITY_NEW_TASK allows that from a non-Activity context.
                    AppInfo appInfo = AppManager.getInstance().getAppByComponent(getContext().getPackageName(), WeatherActivity.class.getName());
                    if (appInfo != null) {
                        Home.homeInstance.launchAppItem(getContext(), appInfo, WeatherSmallWidget.this);
                    } else {
                        Intent intent = new Intent(getContext(), WeatherActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        // Get user's location
        WeatherManager.WeatherLocation weatherLocation = CacheStore.readWeatherLocation(LauncherDb.getInstance().getWeatherLocation(-1L).getLocationKey());
        // Reads the location for LauncherDb's -1L key; a null here falls through to
        // showNoLocation.
        if (weatherLocation != null) {
            WeatherManager.WeatherCurrent weatherCurrent = CacheStore.readWeatherCurrent(weatherLocation.Key);
            if (weatherCurrent != null) {
                binding.title.setVisibility(View.GONE);
                binding.layout.setVisibility(View.VISIBLE);
                // The subtitle, count, badge and price views receive the location name,
                // temperature, weather text and 24-hour summary.
                binding.subtitle.setText(weatherLocation.LocalizedName);
                binding.count.setText(weatherCurrent.getTemperature() + getContext().getString(R.string.degrees_celsius));
                binding.icon.setImageResource(WeatherManager.getIcon(weatherCurrent.WeatherIcon));
                binding.badge.setText(weatherCurrent.WeatherText);
                // xxxxxx becomes the past-24-hour maximum and yyyyyy the minimum, so a maximum of
                // 29 and a minimum of 20 put 29 and 20 in those places.
                binding.price.setText(getContext().getString(R.string.day_temp).replace("xxxxxx", weatherCurrent.TemperatureSummary.Past24HourRange.getMaximum() + "").replace("yyyyyy", weatherCurrent.TemperatureSummary.Past24HourRange.getMinimum() + ""));
                binding.container.setBackgroundResource(WeatherManager.getBackground(weatherCurrent.WeatherIcon, weatherCurrent.IsDayTime));
                // Returning here skips showNoLocation. It is reached only when both the location
                // and its current data exist.
                return;
            }
        }
        showNoLocation();
    }

    /**
     * Main-thread delivery lets refreshWeather touch views; other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getAction()) {
            case "action_update_weather":
                // Only -1L, the key refreshWeather reads, redraws the card; other values just log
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
