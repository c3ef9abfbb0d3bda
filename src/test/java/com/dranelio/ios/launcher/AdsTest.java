/*
 * Drives the ad placements through the launcher's screens with Robolectric, using the replacement
 * configuration server. runSplash starts SplashActivity and advances the main looper until the
 * activity finishes. The first test uses it twice: on a first start, when the configuration is
 * fetched and the splash ads run, and again later, when the stored configuration should put a
 * banner on the splash. Between those two runs, the language screen is built from the splash's
 * next intent and is sent to the background and back. Both tests seed and read the default
 * SharedPreferences that the app itself uses; the second test runs with no network.
 */
package com.dranelio.ios.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.dranelio.ios.launcher.ui.activity.AppLanguageActivity;
import com.dranelio.ios.launcher.ui.activity.SplashActivity;
import com.dranelio.ios.launcher.wallpaper.IntroActivity;
import com.dranelio.ios.launcher.wallpaper.PermissionActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.ConfigServer;
import testsupport.Device;

/** Ads as the remote configuration places them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * These are the same default preferences the app reads and writes, so the tests can both
     * preset values and check what the app stored.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Device.idleUntil repeats the lambda. Each round advances the main looper by one second, so
     * the splash's timers and posted work keep running until the activity finishes.
     */
    private static ActivityController<SplashActivity> runSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Device.idleUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return splash.get().isFinishing();
        });
        // Five more seconds after the finish let callbacks queued while the splash was finishing
        // run before the caller inspects it.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return splash;
    }

    @Test
    public void placementsOnShowEachFormatAndEachScreenGoesOnOnce() throws Exception {
        ConfigServer.start(ConfigServer.ADS_ON);
        // The host creates no manifest providers; this one lets ProcessLifecycleOwner follow the activities.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // First start: the configuration arrives, the app-open ad and the splash interstitial are shown and closed.
        ActivityController<SplashActivity> splash = runSplash();
        // lastTime is written when the app-open ad shows. The background-and-back step below
        // resets it to 0 and then waits for it to be set again.
        assertEquals("admob", prefs.getString("isSplash", null));
        assertTrue(prefs.getLong("lastTime", 0) > 0);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The first started intent was consumed just above, so any second one means the splash
        // started a screen twice.
        assertNull("opened twice", shadowOf(splash.get()).getNextStartedActivity());
        // Taking the splash through its full shutdown keeps it from staying in the resumed state
        // while the next screen runs.
        splash.pause().stop().destroy();

        // A native ad in the language screen ("CopyBanner").
        ActivityController<AppLanguageActivity> language = Robolectric.buildActivity(AppLanguageActivity.class, next).setup();
        // relAd is the slot the native ad goes into. The wait ends once its first child is a
        // NativeAdView.
        RelativeLayout nativeSlot = language.get().findViewById(R.id.relAd);
        Device.idleUntil(() -> nativeSlot.getChildCount() > 0 && nativeSlot.getChildAt(0) instanceof NativeAdView);

        // Back from the background: the app-open ad shows again.
        prefs.edit().putLong("lastTime", 0).commit();
        // Stopping and then restarting the only activity moves the process to the background and
        // back as ProcessLifecycleOwner sees it. This is why its provider is set up at the start
        // of the test.
        language.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        language.start().resume();
        // lastTime becoming nonzero again shows that the app-open ad ran on the return to the
        // foreground.
        Device.idleUntil(() -> prefs.getLong("lastTime", 0) > 0);
        language.pause().stop().destroy();

        // Later starts have the configuration at once: the splash banner ("SplashBanner").
        SplashActivity again = runSplash().get();
        RelativeLayout banner = again.findViewById(R.id.containerChild);
        // containerChild holds the splash banner, and its first child must be an AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void offlineAPlacementAlternatingNetworksStillGoesOnOnce() {
        // With a null active network, the device reports that it is offline, so no configuration
        // or ad can be fetched.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Because the permission is already granted, one click on grantButton moves on instead of
        // opening a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The CopyFull placement value is written directly, because no configuration is fetched
        // while offline.
        prefs.edit().putString("CopyFull", "ad-adx").commit();
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        screen.grantButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(IntroActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Only IntroActivity may be started, and only once, even though the full-screen ad cannot
        // load.
        assertNull("opened twice", shadowOf(screen).getNextStartedActivity());
    }
}
