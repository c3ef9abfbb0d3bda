/*
 * Checks that WeatherActivity shows one pager page per saved place, filled from a local weather
 * server, and that it adds a current-location page after returning from the places list. setUp
 * starts the server and clears the LauncherDb and AppSettings singletons before each test. The
 * test seeds a network location and a saved place, then reads each page's bindings after idling
 * until the asynchronous fetches have filled them. page finds a WeatherFragment by its database
 * id, where -1 is the current location's page.
 */
package com.dranelio.ios.launcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dranelio.ios.launcher.manager.CacheStore;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WeatherManager;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsWeatherList;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.launcher.adapter.HourlyWeatherAdapter;
import app.settings.AppSettings;
import app.ui.WeatherFragment;
import server.WeatherServer;
import testsupport.Device;
import util.DateFormatter;

/** The weather screen: a page per place with its conditions and forecasts. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @Before
    public void setUp() throws Exception {
        WeatherServer.start();
        // Cleared so that instances holding state from an earlier test are not reused.
        LauncherDb.instance = null;
        AppSettings.instance = null;
    }

    /**
     * Returns the attached pager fragment whose dbId matches id, or null when none is attached
     * yet.
     */
    private static WeatherFragment page(WeatherActivity activity, long id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WeatherFragment && ((WeatherFragment) fragment).dbId == id) {
                return (WeatherFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void showsAPagePerPlaceWithItsWeather() {
        Application app = RuntimeEnvironment.getApplication();
        // Coarse location permission plus an enabled network provider with a last known fix give
        // the activity a current position without a live location update.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(52.5);
        here.setLongitude(13.4);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // a place saved earlier, as the places list saves it
        String parisJson = "{\"Key\":\"1003\",\"LocalizedName\":\"Paris\",\"Country\":{\"LocalizedName\":\"France\"}}";
        // The place is stored both as a database row, whose returned id keys its page, and as
        // cached JSON under its key 1003.
        long paris = LauncherDb.getInstance().insertWeatherLocation(new Gson().fromJson(parisJson, WeatherManager.WeatherLocation.class));
        CacheStore.writeWeatherLocation("1003", parisJson);

        ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class).setup();
        WeatherActivity activity = controller.get();
        // At first only the saved place has a page; the current location is not among the pages.
        assertEquals(1, activity.weatherPagerAdapter.getCount());
        WeatherFragment parisPage = page(activity, paris);
        // Waits both for the page's first section to show and for the current-location row (id -1)
        // to record an update time, so both fetches have ended before anything is read.
        Device.idleUntil(() -> parisPage.binding.layoutOne.getVisibility() == View.VISIBLE
                && LauncherDb.getInstance().getWeatherLocation(-1).timeUpdate > 0);
        // The expected temperature and UV values come from the cached current conditions rather
        // than from fixed numbers.
        WeatherManager.WeatherCurrent current = CacheStore.readWeatherCurrent("1003");
        assertEquals("Paris", parisPage.binding.textFour.getText().toString());
        assertEquals(current.getTemperature() + "°", parisPage.binding.textTwo.getText().toString());
        assertEquals("Partly sunny", parisPage.binding.textThree.getText().toString());
        assertEquals(current.UVIndex + "", parisPage.binding.uvBlock.binding.subtitleText.getText().toString());
        assertEquals("1016\nhPa", parisPage.binding.pressureBlock.binding.footerText.getText().toString());
        assertEquals(View.VISIBLE, parisPage.binding.layoutThree.getVisibility());
        assertEquals(View.VISIBLE, parisPage.binding.layoutFour.getVisibility());
        WeatherManager.WeatherHourly hour = CacheStore.readWeatherHourly("1003").get(0);
        Device.idleUntil(() -> parisPage.binding.recyclerTwo.findViewHolderForAdapterPosition(0) != null);
        HourlyWeatherAdapter.HourlyViewHolder first = (HourlyWeatherAdapter.HourlyViewHolder) parisPage.binding.recyclerTwo.findViewHolderForAdapterPosition(0);
        // EpochDateTime is in seconds, so it is multiplied by 1000 to get milliseconds before it
        // is formatted as the hour of the day with kk.
        assertEquals(DateFormatter.format(hour.EpochDateTime * 1000L, "kk"), first.binding.subtitle.getText().toString());
        assertEquals(hour.getTemperature() + "°", first.binding.title.getText().toString());
        // The activity's background must end up as the one WeatherManager picks for the current
        // icon and the day or night flag.
        Device.idleUntil(() -> activity.backgroundResId == WeatherManager.getBackground(current.WeatherIcon, current.IsDayTime));

        // back from the places list: the current location now leads the pages
        activity.binding.image2.performClick();
        // The places list is started for a result, and the click may only post that start, hence
        // the wait.
        Device.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent list = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsWeatherList.class.getName(), list.getComponent().getClassName());
        // Returning position 0 from the list puts the current location first, which raises the
        // page count to 2.
        shadowOf(activity).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("position", 0));
        assertEquals(2, activity.weatherPagerAdapter.getCount());
        Device.idleUntil(() -> page(activity, -1) != null && page(activity, -1).binding.layoutOne.getVisibility() == View.VISIBLE);
        assertEquals("Berlin", page(activity, -1).binding.textFour.getText().toString());
        assertEquals("Cloudy", page(activity, -1).binding.textThree.getText().toString());
        assertNotNull(page(activity, -1).binding.recyclerOne.getAdapter());
        // Destroyed explicitly so that the activity does not outlive the test.
        controller.destroy();
    }
}
