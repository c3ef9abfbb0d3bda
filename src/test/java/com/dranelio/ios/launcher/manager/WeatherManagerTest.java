/*
 * Checks weather fetching against the local weather server under Robolectric. One test fakes a
 * device location, opens WeatherActivity and waits until the current-location row (id -1) and its
 * cached files are filled. It then checks the cached conditions and forecasts, and that a second
 * request inside the refresh interval leaves the row's update time unchanged. The other test seeds
 * a saved place with cached data and shows that requestData refetches it only once the data's age
 * passes the configured number of hours.
 */
package com.dranelio.ios.launcher.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.dranelio.ios.launcher.ui.activity.WeatherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import app.launcher.model.LocationEntry;
import app.settings.AppSettings;
import server.WeatherServer;
import testsupport.Device;

/** Weather for the device's location and for saved places, from the local weather server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {

    @Before
    public void setUp() throws Exception {
        WeatherServer.start();
        // Nulling the static instances makes the next getInstance calls build new ones, so a
        // database row or an update-hours value from an earlier test cannot carry into this one.
        LauncherDb.instance = null;
        AppSettings.instance = null;
    }

    /** Puts the device near (lat, lon), with coarse location granted. */
    static void deviceAt(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        // Coarse location is granted, the network provider is enabled and it is given a last known
        // fix, so the app can read a location without a real provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        // The fix is stamped with the current time, so it counts as recent instead of dating from
        // epoch zero.
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @Test
    public void theWeatherScreenFetchesTheCurrentLocationsWeather() {
        deviceAt(52.49, 13.37);
        Robolectric.buildActivity(WeatherActivity.class).setup();
        // A finished fetch shows two ways here: the current-location row has a nonzero update
        // time, and the daily forecast for key 1001 is cached. Waiting on the daily file as well
        // covers the last of the fetches.
        Device.idleUntil(() -> LauncherDb.getInstance().getWeatherLocation(-1).timeUpdate > 0
                && CacheStore.readWeatherDaily("1001").size() > 0);

        // the nearest city of the server's list became the current-location row, with its files
        LocationEntry here = LauncherDb.getInstance().getWeatherLocation(-1);
        assertEquals("1001", here.getKey());
        assertEquals("Germany", CacheStore.readWeatherLocation("1001").Country.LocalizedName);
        WeatherManager.WeatherCurrent current = CacheStore.readWeatherCurrent("1001");
        assertEquals("Cloudy", current.WeatherText);
        assertEquals(8, current.getTemperature());
        // EpochTime is in seconds, so the millisecond clock is divided by 1000 first; it only has
        // to fall within a minute of now.
        assertTrue(System.currentTimeMillis() / 1000 - current.EpochTime < 60);
        // after current conditions, the 24-hour and the 10-day forecasts
        assertEquals(24, CacheStore.readWeatherHourly("1001").size());
        assertEquals(10, CacheStore.readWeatherDaily("1001").size());
        // timeUpdate, by contrast, is in milliseconds, so the limit is 60_000.
        assertTrue(System.currentTimeMillis() - here.timeUpdate < 60_000);
        // within the refresh interval, the next open fetches nothing
        WeatherManager.requestData(RuntimeEnvironment.getApplication(), -1, false);
        // The row was updated moments ago, so an unchanged timeUpdate shows that this call made no
        // fetch.
        assertEquals(here.timeUpdate, LauncherDb.getInstance().getWeatherLocation(-1).timeUpdate);
    }

    @Test
    public void aPlaceIsRefreshedOnlyAfterItsOwnIntervalInHours() {
        Application app = RuntimeEnvironment.getApplication();
        // A saved place needs only its Key for the insert; the row id returned is what requestData
        // and the update-time calls take.
        WeatherManager.WeatherLocation paris = new Gson().fromJson("{\"Key\":\"1003\"}", WeatherManager.WeatherLocation.class);
        long id = LauncherDb.getInstance().insertWeatherLocation(paris);
        // All four cache files are pre-filled so the place already has data. The current
        // conditions read "Earlier", so a refetch shows as a change of that text.
        CacheStore.writeWeatherLocation("1003", "{\"Key\":\"1003\"}");
        CacheStore.writeWeatherCurrent("1003", "{\"WeatherText\":\"Earlier\"}");
        CacheStore.writeWeatherHourly("1003", "[]");
        CacheStore.writeWeatherDaily("1003", "{\"DailyForecasts\":[]}");
        // The last update is set 90 minutes back. With a 2-hour interval, 90 < 120 and no update
        // is due; with 1 hour, 90 > 60 and one is.
        LauncherDb.getInstance().updateWeatherTime(id, System.currentTimeMillis() - 90 * 60_000);

        AppSettings.getInstance().setWeatherUpdateHours(2);
        assertFalse(LauncherDb.getInstance().needsWeatherUpdate(id));
        // fresh: no request, whatever the current-location row says
        WeatherManager.requestData(app, id, false);
        assertEquals("Earlier", CacheStore.readWeatherCurrent("1003").WeatherText);

        AppSettings.getInstance().setWeatherUpdateHours(1);
        assertTrue(LauncherDb.getInstance().needsWeatherUpdate(id));
        WeatherManager.requestData(app, id, false);
        // The new text can only come from the weather server, so the stale place was refetched and
        // its current-conditions file rewritten.
        assertEquals("Partly sunny", CacheStore.readWeatherCurrent("1003").WeatherText);
    }
}
