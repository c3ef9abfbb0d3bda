/*
 * Renders a launcher widget card with the current weather, a six-slot hourly row and a five-slot
 * daily forecast, all read from CacheStore for the location key that LauncherDb returns for -1L.
 * register inflates the layout. If coarse location permission is already held it renders at once;
 * otherwise it shows a permission prompt, and a tap on it requests the permission, or opens
 * location settings, before asking WeatherManager for fresh data. refreshWeather fills the views
 * from the cache and changes the tap action to opening WeatherActivity. onMessageEvent reruns
 * refreshWeather on the main thread whenever an action_update_weather event carries -1L. Every
 * method shares the binding field, which only register sets.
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

import app.binding.CardItemHourDetailBinding;
import app.binding.ItemCardDetailBinding;

import app.launcher.model.AppInfo;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import org.greenrobot.eventbus.Subscribe;
import androidx.core.content.ContextCompat;
import event.MessageEvent;
import util.DateFormatter;
import common.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class WeatherLargeWidget extends EventBusWidgetBase {

    public WeatherLargeWidget(Context context, LauncherItem item) {
        super(context, item);
    }

    /**
     * Holds the inflated layout. It stays null until register runs, so refreshWeather,
     * showNoLocation and the click handlers must not be reached before that.
     */
    public ItemCardDetailBinding binding;

    @Override
    public void register() {
        super.register();
        // Inflates through the system LayoutInflater and adds the root with -1 for width and
        // height, which is MATCH_PARENT, so the card fills the widget frame.
        binding = ItemCardDetailBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new FrameLayout.LayoutParams(-1, -1));

        // Only the dark theme changes the divider; in other themes its visibility is left as the
        // layout defines it.
        if (AppSettings.getSettings().isDarkTheme()) {
            binding.divider.setVisibility(View.VISIBLE);
        }

        // With permission already held, the card renders from cache right away. Without it, the
        // weather views are hidden and the title becomes a prompt, and no cached data appears
        // until refreshWeather runs from an update event.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            binding.title.setVisibility(View.GONE);
            refreshWeather();
        } else {
            binding.layout.setVisibility(View.GONE);
            binding.title.setText(R.string.access_permission);
            binding.title.setVisibility(View.VISIBLE);
            // This listener stays until refreshWeather replaces it, so once an update event
            // renders weather, taps open the weather screen instead of this prompt flow.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Permission is checked again at tap time because it may have been granted
                    // since register ran. Home.homeInstance supplies the context for every call
                    // below.
                    if (ContextCompat.checkSelfPermission(Home.homeInstance, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Check if location service on or off
                        LocationManager lm = (LocationManager) Home.homeInstance.getSystemService(Context.LOCATION_SERVICE);
                        boolean gps_enabled = false;
                        boolean network_enabled = false;

                        // Any exception from a provider query leaves that flag false, so a failing
                        // lookup counts as a disabled provider.
                        try {
                            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        } catch (Exception ignored) {
                        }

                        try {
                            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        } catch (Exception ignored) {
                        }

                        // When both the GPS and network providers are off, the user is sent to the
                        // system location settings and no request is made. The next tap checks
                        // again and, with a provider on, reaches requestNewCurrent.
                        if (!gps_enabled && !network_enabled) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            Home.homeInstance.startActivity(intent);
                            return;
                        }

                        // Only asks WeatherManager for new current data; this widget redraws only
                        // through refreshWeather, here reached from onMessageEvent.
                        WeatherManager.requestNewCurrent(Home.homeInstance, true);
                    } else {
                        String[] permissions;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION};
                        } else {
                            permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION};
                        }
                        // Once the user grants the permission, the handler starts the same data
                        // request as the branch above. A denial only runs the library's default
                        // onDenied behaviour.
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
     * Puts the no-location message in the title and hides the weather layout. refreshWeather calls
     * it only when nothing at all could be rendered from cache.
     */
    private void showNoLocation() {
        binding.title.setText(R.string.no_location_choosen);
        binding.title.setVisibility(VISIBLE);
        binding.layout.setVisibility(View.GONE);
    }

    private void refreshWeather() {
        // Replaces any earlier tap listener, including the permission prompt from register, so
        // after every refresh a tap opens the weather screen. The tap is ignored while Home
        // reports searchVisible.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Home.homeInstance.searchVisible) {
                    // Prefers launching through Home with the launcher's AppInfo for this
                    // package's WeatherActivity. When AppManager has no such entry, the activity
                    // is started directly, and FLAG_ACTIVITY_NEW_TASK lets that start work from a
                    // non-Activity context.
                    AppInfo appInfo = AppManager.getInstance().getAppByComponent(getContext().getPackageName(), WeatherActivity.class.getName());
                    if (appInfo != null) {
                        Home.homeInstance.launchAppItem(getContext(), appInfo, WeatherLargeWidget.this);
                    } else {
                        Intent intent = new Intent(getContext(), WeatherActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        // Set when any of the three sections renders. It stays false only if the location is
        // missing or the current, hourly and daily cache reads all return null, and then the
        // no-location message is shown.
        boolean invalidate = false;
        // Get user's location
        WeatherManager.WeatherLocation weatherLocation = CacheStore.readWeatherLocation(LauncherDb.getInstance().getWeatherLocation(-1L).getLocationKey());
        // The location is the cache entry for LauncherDb's location key for -1L; without it, none
        // of the sections below are drawn.
        if (weatherLocation != null) {
            WeatherManager.WeatherCurrent weatherCurrent = CacheStore.readWeatherCurrent(weatherLocation.Key);
            if (weatherCurrent != null) {
                binding.title.setVisibility(View.GONE);
                binding.layout.setVisibility(View.VISIBLE);

                binding.localizedName.setText(weatherLocation.LocalizedName);
                binding.temperature.setText(weatherCurrent.getTemperature() + getContext().getString(R.string.degrees_celsius));
                binding.icon.setImageResource(WeatherManager.getIcon(weatherCurrent.WeatherIcon));
                binding.weatherText.setText(weatherCurrent.WeatherText);
                // Fills the day_temp template by replacing xxxxxx with the past-24-hour maximum
                // and yyyyyy with the minimum. With a maximum of 31 and a minimum of 24, the two
                // tokens become 31 and 24. Concatenating with an empty string turns each number
                // into text.
                binding.summary.setText(getContext().getString(R.string.day_temp).replace("xxxxxx", weatherCurrent.TemperatureSummary.Past24HourRange.getMaximum() + "").replace("yyyyyy", weatherCurrent.TemperatureSummary.Past24HourRange.getMinimum() + ""));
                binding.container.setBackgroundResource(WeatherManager.getBackground(weatherCurrent.WeatherIcon, weatherCurrent.IsDayTime));
                invalidate = true;
            }

            // WeatherManager.processHourly runs on the cached list before display, so the slots
            // show the list as that call leaves it.
            ArrayList<WeatherManager.WeatherHourly> weatherHourlyList = CacheStore.readWeatherHourly(weatherLocation.Key);
            WeatherManager.processHourly(weatherHourlyList);
            if (weatherHourlyList != null) {
                // The three parallel lists hold the six hour cells' time, icon and temperature
                // views in matching order, so index i refers to one cell across all three.
                ArrayList<CardItemHourDetailBinding> bindingList = new ArrayList<>();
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
                // Fills slot i from entry i and blanks every slot past the list's end, so no stale
                // values from an earlier refresh remain. With four entries, slots 1 to 4 are
                // filled and 5 and 6 are cleared. Entries beyond six are not shown.
                for (int i = 0; i < textList.size(); i++) {
                    if (i < weatherHourlyList.size()) {
                        WeatherManager.WeatherHourly hourly = weatherHourlyList.get(i);
                        // EpochDateTime is treated as seconds. Multiplying by the long literal
                        // 1000L gives milliseconds in long arithmetic, which DateFormatter formats
                        // with the pattern kk.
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
            // The daily row follows the same flow for five slots: the cached list goes through
            // WeatherManager.processDaily, then its entries fill the slots in order.
            ArrayList<WeatherManager.WeatherDaily> weatherDailyList = CacheStore.readWeatherDaily(weatherLocation.Key);
            WeatherManager.processDaily(weatherDailyList);
            if (weatherDailyList != null) {
                ArrayList<TextViewExt> dayList = new ArrayList<>();
                ArrayList<ImageView> iconList = new ArrayList<>();
                ArrayList<TextViewExt> phraseList = new ArrayList<>();
                ArrayList<TextViewExt> temperatureList = new ArrayList<>();
                dayList.add(binding.day1.dayName);
                dayList.add(binding.day2.dayName);
                dayList.add(binding.day3.dayName);
                dayList.add(binding.day4.dayName);
                dayList.add(binding.day5.dayName);
                iconList.add(binding.day1.icon);
                iconList.add(binding.day2.icon);
                iconList.add(binding.day3.icon);
                iconList.add(binding.day4.icon);
                iconList.add(binding.day5.icon);
                phraseList.add(binding.day1.phrase);
                phraseList.add(binding.day2.phrase);
                phraseList.add(binding.day3.phrase);
                phraseList.add(binding.day4.phrase);
                phraseList.add(binding.day5.phrase);
                temperatureList.add(binding.day1.temperature);
                temperatureList.add(binding.day2.temperature);
                temperatureList.add(binding.day3.temperature);
                temperatureList.add(binding.day4.temperature);
                temperatureList.add(binding.day5.temperature);
                // Entry i fills day slot i, and slots past the list's end are blanked. With three
                // daily entries, days 4 and 5 are empty.
                for (int i = 0; i < dayList.size(); i++) {
                    if (i < weatherDailyList.size()) {
                        WeatherManager.WeatherDaily daily = weatherDailyList.get(i);
                        Calendar calendar = Calendar.getInstance();
                        // The cast to long happens before the multiplication, so converting
                        // seconds to milliseconds cannot overflow. An int product would overflow
                        // for any value above 2147483 seconds.
                        calendar.setTimeInMillis((long) daily.EpochDate * 1000);
                        // Shows the short weekday name in the device's default locale and the
                        // Calendar's default time zone, such as Mon in an English locale.
                        dayList.get(i).setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
                        iconList.get(i).setImageResource(WeatherManager.getIcon(daily.Day.Icon));
                        phraseList.get(i).setText(daily.Day.IconPhrase);
                        // Puts the minimum first, so a minimum of 18 and a maximum of 27 reads 18°
                        // - 27°.
                        temperatureList.get(i).setText(daily.Temperature.getMinimum() + "° - " + daily.Temperature.getMaximum() + "°");
                    } else {
                        dayList.get(i).setText("");
                        iconList.get(i).setImageDrawable(null);
                        phraseList.get(i).setText("");
                        temperatureList.get(i).setText("");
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
     * Delivered on the main thread, so refreshWeather can touch views. Only action_update_weather
     * is handled; any other action passes through the switch with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getAction()) {
            case "action_update_weather":
                // Only a value equal to -1L, the same key refreshWeather uses to read the
                // location, triggers a redraw. Any other value just writes an error log.
                if (event.getValue() == -1L) {
                    refreshWeather();
                } else {
                    Logger.e("không update wgc weather do # current");
                }
                break;
        }
    }

}
