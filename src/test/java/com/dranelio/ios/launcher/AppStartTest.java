/*
 * Checks the application's start-up under Robolectric. The first part covers what MyApplication
 * has set up by the time Robolectric hands it over. The second covers what SplashActivity stores
 * after it fetches the remote configuration from the replacement server. The onboarding flags and
 * the media permission are set first, so the splash skips its first-run screens and ends by
 * starting a home activity.
 */
package com.dranelio.ios.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.dranelio.ios.launcher.receivers.InterNetReceiver;
import com.dranelio.ios.launcher.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import core.AppContext;
import server.ConfigServer;
import testsupport.Device;

/** The application's start: its shared parts and the remote configuration the splash fetches. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsUpTheAppAndFetchesTheConfiguration() throws Exception {
        ConfigServer.start(ConfigServer.ADS_ON);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // AppContext and adManager must already be filled when Robolectric creates the
        // application, before the test body runs.
        assertTrue(AppContext.getContext() == app && app.adManager != null);
        // The check matches the receiver by the intent it accepts (the connectivity action), not
        // by its class.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the three flags are in place before the splash reads
        // them.
        prefs.edit().putBoolean("isLanguageSet", true).putBoolean("isIntro", true).putBoolean("isWallpSet", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each round advances the main looper by one second, until the splash finishes on its own.
        Device.idleUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return splash.isFinishing();
        });

        // These values are the ones the splash stored from the served configuration. AFull must
        // equal the app's own admob_full_id string resource.
        assertEquals("admob", prefs.getString("isSplash", null));
        assertEquals(app.getString(R.string.admob_full_id), prefs.getString("AFull", null));
        assertEquals(2, prefs.getInt("ClickCount", 0));
        assertTrue(prefs.getBoolean("isShowAppOpenInSplash", false));
        assertEquals(app.getPackageName(), prefs.getString("UPDATE_PKG", null));
        // The splash's only started activity carries CATEGORY_HOME. The null check after it shows
        // that nothing else was started.
        assertTrue(shadowOf(splash).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
