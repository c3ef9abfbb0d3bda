/*
 * Builds request URLs for a weather web service, fetches location and forecast JSON with OkHttp,
 * caches it, and holds the model classes plus icon and background lookups used to display it.
 * requestNewCurrent asks the fused location client for a position and saves it in AppSettings,
 * then hands off to requestCurrentLocation. requestCurrentLocation resolves that position to a
 * location key on a background thread and then calls requestData for page -1. requestData fetches
 * current, 24-hour and 10-day data for a page's key into CacheStore and posts an
 * "action_update_weather" event. The model getters read the unit flags from AppSettings on every
 * call, so changing a setting changes what an existing object returns.
 */
package com.dranelio.ios.launcher.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dranelio.ios.launcher.R;

import core.AppContext;
import org.greenrobot.eventbus.EventBus;
import common.BackgroundExecutor;
import common.Logger;
import event.MessageEvent;
import app.settings.AppSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherManager {
    /**
     * Name of the shared-preferences entry that holds the service key. Every URL builder reads it
     * and puts it in place of the "xxxxxx" placeholder, using an empty string when the entry is
     * absent.
     */
    public static final String API_KEY = "API_KEY";

    /**
     * Public entry point used by requestCurrentLocation. It returns the geoposition search URL,
     * with the stored coordinates string as its query.
     */
    public static String getLocationUrl(Context context) {
        return getUrlLocationLatLon(context);
    }

    /**
     * Placeholders in these templates are replaced literally: "xxxxxx" by the stored key, "yyyyyy"
     * by a language code and, in the forecast templates, "llllll" by a location key. Each builder
     * puts the weather_server_url string resource in front.
     */
    private static final String URL_LOCATION = "locations/v1/cities/geoposition/search?apikey=xxxxxx&language=yyyyyy&details=false&q=";

    /**
     * Unlike the other templates, this one already fixes the language to en and carries an offset
     * of 25. The search term is appended after the trailing q=.
     */
    private static final String URL_SEARCH_LOCATION = "locations/v1/cities/search?apikey=xxxxxx&language=en&details=false&offset=25&q=";

    // Keeps the API key out of the log
    private static String withoutApiKey(String url) {
        return url.replaceAll("apikey=[^&]*", "apikey=***");
    }

    /**
     * Returns a city-search URL for free text. The key comes from the default shared preferences,
     * and only the logged copy has the key masked.
     */
    public static String getUrlSearchLocation(Context context, String keySearch) {
        String url = context.getString(R.string.weather_server_url) + URL_SEARCH_LOCATION.replace("xxxxxx", PreferenceManager.getDefaultSharedPreferences(context).getString(API_KEY, ""));
        // The query is URI-encoded, so "New York" is sent as "New%20York".
        url += Uri.encode(keySearch);
        Logger.debug("url search location " + withoutApiKey(url));
        return url;
    }

    /**
     * The coordinates string from AppSettings is appended without encoding, so it has to be in the
     * form the q parameter takes already; requestNewCurrent sets it through setLocation. An empty
     * stored string gives a URL ending in q=.
     */
    private static String getUrlLocationLatLon(Context context) {

        String ld = context.getString(R.string.weather_server_url) + URL_LOCATION.replace("xxxxxx", PreferenceManager.getDefaultSharedPreferences(context).getString(API_KEY, ""));
        ld = ld.replace("yyyyyy", "en");
        ld += AppSettings.getInstance().getLocationString();
        Logger.debug("url location " + withoutApiKey(ld));
        return ld;
    }

    private static final String URL_CURRENT = "currentconditions/v1/llllll.json?apikey=xxxxxx&language=yyyyyy&details=true";

    /**
     * Fills the current-conditions template, where key is a location key as stored by
     * requestCurrentLocation. For example, key 123 gives the path currentconditions/v1/123.json;
     * the language is always en.
     */
    private static String getUrlCurrent(Context context, String key) {
        String currentCondition = context.getString(R.string.weather_server_url) + URL_CURRENT.replace("xxxxxx", PreferenceManager.getDefaultSharedPreferences(context).getString(API_KEY, ""));
        currentCondition = currentCondition.replace("yyyyyy", "en");
        currentCondition = currentCondition.replace("llllll", key);
        Logger.debug("url current " + withoutApiKey(currentCondition));
        return currentCondition;
    }

    private static final String URL_HOURLY_24 = "forecasts/v1/hourly/24hour/llllll.json?apikey=xxxxxx&language=yyyyyy&details=true&metric=true";

    /**
     * Same substitution as getUrlCurrent, applied to the 24-hour template. That template also
     * sends metric=true, and the WeatherHourly getter converts Value itself when the temperature
     * flag is off.
     */
    private static String getUrlHourly24(Context context, String key) {
        String urlWeather = context.getString(R.string.weather_server_url) + URL_HOURLY_24.replace("xxxxxx", PreferenceManager.getDefaultSharedPreferences(context).getString(API_KEY, ""));
        urlWeather = urlWeather.replace("yyyyyy", "en");
        urlWeather = urlWeather.replace("llllll", key);
        Logger.debug("url hourly24 " + withoutApiKey(urlWeather));
        return urlWeather;
    }

    private static final String URL_DAILY_10 = "forecasts/v1/daily/10day/llllll.json?apikey=xxxxxx&language=yyyyyy&details=true&metric=true";

    /**
     * Same pattern for the 10-day template, which is also requested with metric=true;
     * WeatherDaily.Temperature converts on read.
     */
    private static String getUrlDaily10(Context context, String key) {
        String urlWeather = context.getString(R.string.weather_server_url) + URL_DAILY_10.replace("xxxxxx", PreferenceManager.getDefaultSharedPreferences(context).getString(API_KEY, ""));
        urlWeather = urlWeather.replace("yyyyyy", "en");
        urlWeather = urlWeather.replace("llllll", key);
        Logger.debug("url daily10 " + withoutApiKey(urlWeather));
        return urlWeather;
    }

    /*
     * Weather Info Model
     * */

    public static void processDaily(ArrayList<WeatherDaily> result) {
        // Drops the leading entries dated today or earlier, comparing day-of-year and year in the
        // device's default time zone. Only the head is examined, so the list is expected in
        // ascending date order. For example, with today as day 150, entries for days 149, 150 and
        // 151 leave only 151. Null or empty input is left as it is.
        if (result != null) {
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            while (result.size() != 0) {
                Calendar calendar = Calendar.getInstance();
                // EpochDate is in seconds, so it is multiplied by 1000 to give Calendar the
                // milliseconds it expects.
                calendar.setTimeInMillis(result.get(0).EpochDate * 1000);
                int day = calendar.get(Calendar.DAY_OF_YEAR);
                int year = calendar.get(Calendar.YEAR);
                // Year is compared first, so an entry on day 1 of next year counts as later even
                // though its day-of-year is smaller than today's.
                if (year > currentYear || (year == currentYear && day > currentDay)) {
                    break;
                } else {
                    result.remove(0);
                }
            }
        }
    }
    /**
     * Removes, in place, the leading entries whose EpochDateTime is not after the current time,
     * and stops at the first future hour. With the clock at 1000 s, entries at 900, 1000 and 1100
     * leave only 1100. Null input is ignored, as in processDaily.
     */
    public static void processHourly(ArrayList<WeatherHourly> results) {

        if (results != null) {
            while (results.size() != 0) {
                WeatherHourly hourly = results.get(0);
                // Dividing the millisecond clock by 1000 puts both sides in seconds, so an entry
                // stamped exactly at the current second is dropped too.
                if (hourly.EpochDateTime > (System.currentTimeMillis() / 1000)) {
                    break;
                } else {
                    results.remove(0);
                }
            }
        }
    }

    /**
     * One hourly forecast entry. Temperature is private and read only through getTemperature,
     * which applies the temperature-unit setting.
     */
    public class WeatherHourly {
        public long EpochDateTime;
        public int WeatherIcon;
        public boolean IsDaylight;
        private Unit Temperature;
        public String IconPhrase;
        public int getTemperature() {
            // When isMetricTemperature() is true, the metric value is returned truncated. Otherwise
            // it is converted to Fahrenheit and truncated before 32 is added. For example, 21.5
            // gives 38 + 32 = 70, and -3.3 gives -5 + 32 = 27.
            if (AppSettings.getInstance().isMetricTemperature()) {
                return Temperature.getValueInt();
            } else {
                return (int) (Temperature.Value * 1.8f) + 32;
            }
        }
    }

    /**
     * One day of the 10-day forecast. EpochDate is in seconds since the epoch, and processDaily
     * compares it against today.
     */
    public class WeatherDaily {
        public long EpochDate;
        public Temperature Temperature;
        public DayNightForecast Day, Night;

        public class DayNightForecast {
            public int Icon;
            public String IconPhrase;
        }

        /**
         * Minimum and maximum stay private and are exposed as ints in the unit that
         * isMetricTemperature() selects.
         */
        public class Temperature {
            private Unit Minimum, Maximum;
            public int getMinimum() {
                // Same rule as the hourly temperature: metric when isMetricTemperature() is true,
                // otherwise (int)(C * 1.8) + 32.
                if (AppSettings.getInstance().isMetricTemperature()) {
                    return Minimum.getValueInt();
                } else {
                    return (int) (Minimum.Value * 1.8f) + 32;
                }
            }
            public int getMaximum() {
                if (AppSettings.getInstance().isMetricTemperature()) {
                    return Maximum.getValueInt();
                } else {
                    // 1.8f widened to double is slightly under 1.8, so whole products truncate one
                    // lower. A maximum of 30.0 gives 53.99999… and then 53, returning 85; 25.5
                    // gives 45.89… and returns 77.
                    return (int) (Maximum.Value * 1.8f) + 32;
                }
            }
        }

    }

    /**
     * A single measurement: Value is the raw double, and getValueInt truncates it toward zero, so
     * 12.9 becomes 12 and -0.5 becomes 0.
     */
    public class Unit {
        public int getValueInt() {
            return (int) Value;
        }

        public double Value;
        public int UnitType;
        public String Unit, Phrase;
    }

    /**
     * Pairs the metric and imperial readings of one quantity. The WeatherCurrent getters pick one
     * of the two rather than converting.
     */
    public class Value {
        public Unit Metric, Imperial;
    }

    /**
     * Current conditions for one location. WeatherIcon starts at 1 and IsDayTime at true, so an
     * object whose fields are never filled maps through getIcon and getBackground to the default
     * sun icon and weather_background_0.
     */
    public class WeatherCurrent {
        public long EpochTime;
        public String WeatherText;
        public int WeatherIcon = 1;
        public boolean IsDayTime = true;
        public int UVIndex;
        public String UVIndexText;


        public Wind Wind;
        public int CloudCover;
        public PrecipitationSummary PrecipitationSummary;
        public PressureTendency PressureTendency;
        public Value Pressure;
        public int IndoorRelativeHumidity;
        public TemperatureSummary TemperatureSummary;
        private Value Visibility;
        /**
         * Always reads the metric value, whatever the unit flags say, and puts a line break before
         * the unit. A reading of 1013.7 gives "1013\nhPa".
         */
        public  String getPressure() {
            return Pressure.Metric.getValueInt() + "\nhPa";
        }
        private Value Temperature;
        private Value RealFeelTemperature;
        private Value DewPoint;
        public int getTemperature() {
            // Both units come from the data here, so no conversion is done. isMetricTemperature()
            // only chooses between the metric and imperial values.
            if (AppSettings.getInstance().isMetricTemperature()) {
                return Temperature.Metric.getValueInt();
            } else {
                return Temperature.Imperial.getValueInt();
            }
        }
        /**
         * Appends the degrees or fahrenheit string resource, taken from the application context,
         * to the truncated value of the matching unit.
         */
        public String getRealFeelTemperature() {
            if (AppSettings.getInstance().isMetricTemperature()) {
                return RealFeelTemperature.Metric.getValueInt() + AppContext.get().getString(R.string.degrees);
            } else {
                return RealFeelTemperature.Imperial.getValueInt() + AppContext.get().getString(R.string.fahrenheit);
            }
        }
        /**
         * The phrase comes from the same unit branch as getRealFeelTemperature, so the wording
         * goes with the number shown.
         */
        public String getRealFeelTemperaturePhrase() {
            if (AppSettings.getInstance().isMetricTemperature()) {
                return RealFeelTemperature.Metric.Phrase;
            } else {
                return RealFeelTemperature.Imperial.Phrase;
            }
        }
        /**
         * Chooses the stored reading by the temperature flag, like getTemperature, and truncates
         * it.
         */
        public int getDewPoint() {
            if (AppSettings.getInstance().isMetricTemperature()) {
                return DewPoint.Metric.getValueInt();
            } else {
                return DewPoint.Imperial.getValueInt();
            }
        }
        public String getVisibility() {
            // Visibility and wind speed choose metric on isMetricDistance(), not on the flag the
            // temperatures use. The raw double and the unit string from the data are shown as they
            // are.
            if (AppSettings.getInstance().isMetricDistance()) {
                return Visibility.Metric.Value + " " + Visibility.Metric.Unit;
            } else {
                return Visibility.Imperial.Value + " " + Visibility.Imperial.Unit;
            }
        }
        public class PressureTendency {
            public String LocalizedText, Code;
        }
        public class Wind {
            public Direction Direction;
            private Value Speed;
            /**
             * Joins the untruncated double and the unit string with a line break, whereas
             * getVisibility uses a space. The double's own string form is used, so 10.0 shows as
             * "10.0".
             */
            public String getSpeed() {
                if (AppSettings.getInstance().isMetricDistance()) {
                    return Speed.Metric.Value + "\n" + Speed.Metric.Unit;
                } else {
                    return Speed.Imperial.Value + "\n" + Speed.Imperial.Unit;
                }
            }

            public class Direction {
                /**
                 * Stays 0 when no direction is filled in.
                 */
                public int Degrees = 0;
                public String Localized;
            }
        }
        public class PrecipitationSummary {
            public String getPast24Hours() {
                // Precipitation chooses metric on isMetricPrecipitation(), which is a third flag
                // separate from the temperature and visibility ones.
                if (AppSettings.getInstance().isMetricPrecipitation()) {
                    return Past24Hours.Metric.Value + " " + Past24Hours.Metric.Unit;
                } else {
                    return Past24Hours.Imperial.Value + " " + Past24Hours.Imperial.Unit;
                }
            }
            private Value Past24Hours;
        }
        public class TemperatureSummary {
            public PastHourRange Past24HourRange;
        }
        /**
         * Range over the past 24 hours. Both getters follow isMetricTemperature() and truncate, as
         * getTemperature does.
         */
        public class PastHourRange {
            private Value Minimum, Maximum;
            public int getMaximum() {
                if (AppSettings.getInstance().isMetricTemperature()) {
                    return Maximum.Metric.getValueInt();
                } else {
                    return Maximum.Imperial.getValueInt();
                }
            }
            public int getMinimum() {
                if (AppSettings.getInstance().isMetricTemperature()) {
                    return Minimum.Metric.getValueInt();
                } else {
                    return Minimum.Imperial.getValueInt();
                }
            }
        }
    }

    /**
     * Location record. Key matches the "Key" JSON field that requestCurrentLocation reads, and the
     * forecast URLs put it in place of "llllll".
     */
    public class WeatherLocation {
        public String Key;
        public String Type;
        public int Rank;
        public String LocalizedName;
        public String EnglishName;

        public ParentCity ParentCity;
        public CountryWeather Country;

        public GeoPosition GeoPosition;
        public TimeZone TimeZone;

        @Override
        public String toString() {
            // Prints only Key and LocalizedName; the nested position, time zone and country are
            // left out.
            return "WeatherLocation{" +
                    "Key='" + Key + '\'' +
                    ", LocalizedName='" + LocalizedName + '\'' +
                    '}';
        }

        public class GeoPosition {
            public float Latitude;
            public float Longitude;
            public Value Elevation;
        }

        public class TimeZone {
            public String Code;
            public String Name;
            public float GmtOffset;
            public boolean IsDaylightSaving;
        }

        public class ParentCity {
            public String Key;
            public String LocalizedName;
            public String EnglishName;
        }

        public class CountryWeather {
            public String ID;
            public String LocalizedName;
            public String EnglishName;
        }
    }

    /**
     * Runs on BackgroundExecutor because the OkHttp call is synchronous. A successful reply with a
     * Key field writes the raw JSON to CacheStore and the key to LauncherDb before requestData
     * runs, so requestData reads the new key. Any failure is only logged.
     */
    public static void requestCurrentLocation(Activity activity, boolean isForce) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(getLocationUrl(activity)).build()).execute();
                    if (response.isSuccessful()) {
                        String responseJSON = response.body().string();
                        JSONObject oj = new JSONObject(responseJSON);
                        // A reply without Key leaves the stored key unchanged, so requestData
                        // falls back to the key saved earlier.
                        if (oj.has("Key")) {
                            String key = oj.getString("Key");
                            CacheStore.writeWeatherLocation(key, responseJSON);
                            LauncherDb.getInstance().updateWeatherKey(key);
                        }
                    }
                    response.close();
                } catch (Exception e) {
                    Logger.error("current location " + e.getMessage());
                }
                // Sits outside the try, so page -1 is refreshed whether the lookup succeeded or
                // failed.
                requestData(activity, -1, isForce);
            }
        });
    }

    /**
     * Blocks on three synchronous requests, so it has to run off the main thread;
     * requestCurrentLocation calls it from its background task. Page -1 is the entry fed by the
     * device location. An empty key ends the call with no request and no event.
     */
    public static void requestData(Context context, long pageId, boolean isForce) {
        Logger.debug("requestData weather " + pageId + "  " + isForce);
        try {
            // Any exception from this lookup lands in the outer catch and is only logged, and no
            // event is posted.
            String key = LauncherDb.getInstance().getWeatherLocation(pageId).getKey();
            if (TextUtils.isEmpty(key)) {
                Logger.error("không get được weatherLocation");
                return;
            }
            // isForce skips LauncherDb's staleness check.
            if (LauncherDb.getInstance().needsWeatherUpdate(pageId) || isForce) {
                // Current conditions, then the 24-hour and the 10-day forecasts, each stored as it
                // arrives; a failed request leaves its earlier file in place.
                try {
                    OkHttpClient httpClient = new OkHttpClient();
                    Request httpRequest = new Request.Builder()
                            .url(getUrlCurrent(context, key))
                            .build();
                    Response httpResponse = httpClient.newCall(httpRequest).execute();
                    // Only a non-empty array is stored and marks the row as updated now.
                    if (httpResponse.isSuccessful()) {
                        String responseJSON = httpResponse.body().string();
                        JSONArray root = new JSONArray(responseJSON);
                        if (root.length() > 0) {
                            CacheStore.writeWeatherCurrent(key, root.getString(0));
                            // The hourly and daily steps never call updateWeatherTime, so only a
                            // stored current-conditions result moves this timestamp.
                            LauncherDb.getInstance().updateWeatherTime(pageId, System.currentTimeMillis());
                        }
                    }
                    httpResponse.close();
                } catch (JSONException | IOException e) {
                    Logger.error("weather current " + e.getMessage());
                }
                try {
                    OkHttpClient httpClient = new OkHttpClient();
                    Request httpRequest = new Request.Builder()
                            .url(getUrlHourly24(context, key))
                            .build();
                    Response httpResponse = httpClient.newCall(httpRequest).execute();
                    if (httpResponse.isSuccessful()) {
                        String responseJSON = httpResponse.body().string();
                        // The body is written without parsing, unlike the current-conditions
                        // reply, which must parse as a non-empty array.
                        CacheStore.writeWeatherHourly(key, responseJSON);
                    }
                    httpResponse.close();
                } catch (Exception e) {
                    Logger.error("weather hourly " + e.getMessage());
                }
                try {
                    OkHttpClient httpClient = new OkHttpClient();
                    Request httpRequest = new Request.Builder()
                            .url(getUrlDaily10(context, key))
                            .build();
                    Response httpResponse = httpClient.newCall(httpRequest).execute();
                    if (httpResponse.isSuccessful()) {
                        String responseJSON = httpResponse.body().string();
                        CacheStore.writeWeatherDaily(key, responseJSON);
                    }
                    httpResponse.close();
                } catch (Exception e1) {
                    Logger.error("weather daily " + e1.getMessage());
                }
                // Posted once all three steps have run, whether or not each one succeeded, and it
                // carries pageId.
                EventBus.getDefault().post(new MessageEvent("action_update_weather", pageId));

            } else {
                Logger.debug("không update weather " + pageId);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Location permission is not checked here because the lint warning is suppressed, so it has to
     * be granted before the call. The method returns at once when the -1 entry is not stale and
     * isForce is false.
     */
    @SuppressLint("MissingPermission")
    public static void requestNewCurrent(Activity activity, boolean isForce) {
        Logger.info("update weather force = " +isForce + "   " + AppSettings.getInstance().getWeatherStatus());
        if (!LauncherDb.getInstance().needsWeatherUpdate(-1) && !isForce) {
            Logger.debug("không update weather current");
            return;
        }
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        // The cancellation token source is created inline and not kept, so the request cannot be
        // cancelled from here. The listeners are bound to the activity and are removed when it
        // stops. Only success listeners are attached, so a failed task leads to no further call.
        fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, new CancellationTokenSource().getToken())
                .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        Logger.info("current location " + location + "  " + Thread.currentThread());
                        if (location != null) {
                            // The coordinates are saved before requestCurrentLocation runs, so
                            // getUrlLocationLatLon reads this fix.
                            AppSettings.getInstance().setLocation(location.getLatitude(), location.getLongitude());
                            requestCurrentLocation(activity, isForce);
                        } else {
                            fusedLocationClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    Logger.warn("last location " + location + "  " + Thread.currentThread());
                                    if (location != null) {
                                        AppSettings.getInstance().setLocation(location.getLatitude(), location.getLongitude());
                                    }
                                    // When both lookups return null, a location saved on an
                                    // earlier run still lets the request go ahead; only an empty
                                    // stored string stops it here.
                                    if (TextUtils.isEmpty(AppSettings.getInstance().getLocationString())) {
                                        Logger.debug("không lấy được vị trí ------- ");
                                    } else {
                                        requestCurrentLocation(activity, isForce);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Maps the numeric weather icon code to a drawable. Codes 9 to 11 share one drawable, and so
     * do 27 to 29. Code 1 and any value outside 1 to 44, such as 0 or 45, return the default
     * drawable.
     */
    public static int getIcon(int weatherIcon) {
        switch (weatherIcon) {
            case 1:
            default:
                return R.drawable.ic_mixed_weather_sun;
            case 2:
                return R.drawable.ic_mixed_weather_mostly_sunny;
            case 3:
                return R.drawable.ic_mixed_weather_partly_sunny;
            case 4:
                return R.drawable.ic_mixed_weather_intermittent_clouds;
            case 5:
                return R.drawable.ic_mixed_weather_hazy_sunshine;
            case 6:
                return R.drawable.ic_mixed_weather_mostly_cloudy;
            case 7:
                return R.drawable.ic_mixed_weather_cloudy;
            case 8:
                return R.drawable.ic_mixed_weather_dreary_overcast;
            case 9:
            case 10:
            case 11:
                return R.drawable.ic_mixed_weather_fog;
            case 12:
                return R.drawable.ic_mixed_weather_shower;
            case 13:
                return R.drawable.ic_mixed_weather_mostly_cloudy_with_shower;
            case 14:
                return R.drawable.ic_mixed_weather_partly_sunny_with_shower;
            case 15:
                return R.drawable.ic_mixed_weather_steady_rain;
            case 16:
                return R.drawable.ic_mixed_weather_mostly_cloudy_with_thunderstorm;
            case 17:
                return R.drawable.ic_mixed_weather_partly_sunny_with_thunderstorm;
            case 18:
                return R.drawable.ic_mixed_weather_cold_wet;
            case 19:
                return R.drawable.ic_mixed_weather_mainly_cloudy_w_snow;
            case 20:
                return R.drawable.ic_mixed_weather_mostly_sunny_w_flurries;
            case 21:
                return R.drawable.ic_mixed_weather_partly_sunny_w_flurries;
            case 22:
                return R.drawable.ic_mixed_weather_continuous_snow;
            case 23:
                return R.drawable.ic_mixed_weather_mostly_sunny_w_snow;
            case 24:
                return R.drawable.ic_mixed_weather_ice_hazardous;
            case 25:
                return R.drawable.ic_mixed_weather_mainly_cloudy_w_sleet;
            case 26:
                return R.drawable.ic_mixed_weather_cold_wet_sleet;
            case 27:
            case 28:
            case 29:
                return R.drawable.ic_mixed_weather_winter_storm;
            case 30:
                return R.drawable.ic_mixed_weather_high_hot;
            case 31:
                return R.drawable.ic_mixed_weather_cold;
            case 32:
                return R.drawable.ic_mixed_weather_windy;
            case 33:
                return R.drawable.ic_mixed_weather_clear_moon;
            case 34:
                return R.drawable.ic_mixed_weather_mostly_clear_moon;
            case 35:
                return R.drawable.ic_mixed_weather_partly_cloudy_moon;
            case 36:
                return R.drawable.ic_mixed_weather_intermittent_clouds_moon;
            case 37:
                return R.drawable.ic_mixed_weather_hazy_moon;
            case 38:
                return R.drawable.ic_mixed_weather_mostly_cloudy_moon;
            case 39:
                return R.drawable.ic_mixed_weather_partly_cloudy_w_shower_moon;
            case 40:
                return R.drawable.ic_mixed_weather_mostly_cloudy_w_shower_moon;
            case 41:
                return R.drawable.ic_mixed_weather_partly_cloudy_w_thunderstorm_moon;
            case 42:
                return R.drawable.ic_mixed_weather_mostly_cloudy_w_thunderstorm_moon;
            case 43:
                return R.drawable.ic_mixed_weather_mainly_cloudy_w_flurries_moon;
            case 44:
                return R.drawable.ic_mixed_weather_mainly_cloudy_w_snow_moon;
        }
    }

    /**
     * Uses the same code groups as getIcon. isDayTime matters only for codes 7, 8, 9 to 11, 12,
     * 15, 18, 19, 22 and 24 to 32, which have night variants. For example, (12, false) returns
     * weather_background_9_night, while (33, false) returns weather_background_28. Unlisted codes
     * return weather_background_0.
     */
    public static int getBackground(int weatherIcon, boolean isDayTime) {
        switch (weatherIcon) {
            case 1:
            default:
                return R.drawable.weather_background_0;
            case 2:
                return R.drawable.weather_background_1;
            case 3:
                return R.drawable.weather_background_2;
            case 4:
                return R.drawable.weather_background_3;
            case 5:
                return R.drawable.weather_background_4;
            case 6:
                return R.drawable.weather_background_5;
            case 7:
                if (isDayTime)
                    return R.drawable.weather_background_6;
                else
                    return R.drawable.weather_background_6_night;
            case 8:
                if (isDayTime)
                    return R.drawable.weather_background_7;
                else
                    return R.drawable.weather_background_7_night;
            case 9:
            case 10:
            case 11:
                if (isDayTime)
                    return R.drawable.weather_background_8;
                else
                    return R.drawable.weather_background_8_night;
            case 12:
                if (isDayTime)
                    return R.drawable.weather_background_9;
                else
                    return R.drawable.weather_background_9_night;
            case 13:
                return R.drawable.weather_background_10;
            case 14:
                return R.drawable.weather_background_11;
            case 15:
                if (isDayTime)
                    return R.drawable.weather_background_12;
                else
                    return R.drawable.weather_background_12_night;
            case 16:
                return R.drawable.weather_background_13;
            case 17:
                return R.drawable.weather_background_14;
            case 18:
                if (isDayTime)
                    return R.drawable.weather_background_15;
                else
                    return R.drawable.weather_background_15_night;
            case 19:
                if (isDayTime)
                    return R.drawable.weather_background_16;
                else
                    return R.drawable.weather_background_16_night;
            case 20:
                return R.drawable.weather_background_17;
            case 21:
                return R.drawable.weather_background_18;
            case 22:
                if (isDayTime)
                    return R.drawable.weather_background_19;
                else
                    return R.drawable.weather_background_19_night;
            case 23:
                return R.drawable.weather_background_20;
            case 24:
                if (isDayTime)
                    return R.drawable.weather_background_21;
                else
                    return R.drawable.weather_background_21_night;
            case 25:
                if (isDayTime)
                    return R.drawable.weather_background_22;
                else
                    return R.drawable.weather_background_22_night;
            case 26:
                if (isDayTime)
                    return R.drawable.weather_background_23;
                else
                    return R.drawable.weather_background_23_night;
            case 27:
            case 28:
            case 29:
                if (isDayTime)
                    return R.drawable.weather_background_24;
                else
                    return R.drawable.weather_background_24_night;
            case 30:
                if (isDayTime)
                    return R.drawable.weather_background_25;
                else
                    return R.drawable.weather_background_25_night;
            case 31:
                if (isDayTime)
                    return R.drawable.weather_background_26;
                else
                    return R.drawable.weather_background_26_night;
            case 32:
                if (isDayTime)
                    return R.drawable.weather_background_27;
                else
                    return R.drawable.weather_background_27_night;
            case 33:
                return R.drawable.weather_background_28;
            case 34:
                return R.drawable.weather_background_29;
            case 35:
                return R.drawable.weather_background_30;
            case 36:
                return R.drawable.weather_background_31;
            case 37:
                return R.drawable.weather_background_32;
            case 38:
                return R.drawable.weather_background_33;
            case 39:
                return R.drawable.weather_background_34;
            case 40:
                return R.drawable.weather_background_35;
            case 41:
                return R.drawable.weather_background_36;
            case 42:
                return R.drawable.weather_background_37;
            case 43:
                return R.drawable.weather_background_38;
            case 44:
                return R.drawable.weather_background_39;
        }
    }

}
