/*
 * Drives SplashActivity through each first-run stage against a local configuration server,
 * changing one stored flag or granted permission between runs so that each launch opens the next
 * screen. runSplash builds the activity, idles the main looper until Splash finishes, and then
 * takes exactly one started intent. The forced-update case instead waits for a dialog and checks
 * that Splash stays open. Both stages share the app's default SharedPreferences, so the order of
 * steps in the first test matters: each later assertion depends on the flags written before it.
 */
package com.dranelio.ios.launcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.wallpaper.IntroActivity;
import com.dranelio.ios.launcher.wallpaper.PermissionActivity;
import com.dranelio.ios.launcher.wallpaper.WallpActivity;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.ConfigServer;
import testsupport.Device;

/** The start: remote configuration, then Splash opens the first unfinished setup step or Home. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /** Starts Splash as the launcher icon does, lets it run to its end and returns the one screen it opened. */
    private static Intent runSplash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Idles one simulated second at a time until Splash calls finish, so navigation that waits
        // on a delay only fires as the looper clock advances.
        Device.idleUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return splash.isFinishing();
        });
        // Five more seconds after finishing, so that a second, late navigation would already be
        // queued and caught by the check below.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started-activity queue must now be empty, because Splash has to open exactly one
        // screen per launch.
        assertNull("opened twice", shadowOf(splash).getNextStartedActivity());
        return next;
    }

    @Test
    public void firstRunGoesThroughTheSetupStepsToHome() throws Exception {
        // Serves the ADS_OFF configuration for every run in this test.
        ConfigServer.start(ConfigServer.ADS_OFF);
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

        assertEquals(AppLanguageActivity.class.getName(), runSplash(launch).getComponent().getClassName());
        // Reaching the language screen also leaves "none" stored under isSplash.
        assertEquals("none", prefs.getString("isSplash", null));
        prefs.edit().putBoolean("isLanguageSet", true).commit();
        assertEquals(PermissionActivity.class.getName(), runSplash(launch).getComponent().getClassName());
        // With the media-images permission granted, the permission screen is passed over and the
        // intro comes next.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        assertEquals(IntroActivity.class.getName(), runSplash(launch).getComponent().getClassName());
        prefs.edit().putBoolean("isIntro", true).commit();
        assertEquals(WallpActivity.class.getName(), runSplash(launch).getComponent().getClassName());
        prefs.edit().putBoolean("isWallpSet", true).commit();
        Intent home = runSplash(launch);
        // Home is opened through a CATEGORY_HOME intent rather than by class, so the test resolves
        // that intent through the package manager to check that it lands on Home.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(Home.class.getName(), app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        // With isFrom set and every flag already done, Splash opens settings instead of Home.
        assertEquals(SettingsActivity.class.getName(),
                runSplash(new Intent(launch).putExtra("isFrom", true)).getComponent().getClassName());
    }

    @Test
    public void forcedUpdateStopsAtTheUpdateDialog() throws Exception {
        ConfigServer.start(ConfigServer.FORCE_UPDATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The update dialog takes the place of navigation; ten more idle seconds show that no
        // timer moves on past it.
        Device.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Tapping yes starts a view intent whose data is a market details URI for the given
        // package.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals("market://details?id=com.dranelio.ios.launcher.next",
                shadowOf(splash).getNextStartedActivity().getDataString());
    }
}
