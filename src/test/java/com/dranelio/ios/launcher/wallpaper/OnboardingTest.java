/*
 * Drives the onboarding chain that SplashActivity opens and checks which screen comes next at each
 * step. Splash's choice depends on the default SharedPreferences and on whether READ_MEDIA_IMAGES
 * is granted. With neither, it opens PermissionActivity; with the permission only, IntroActivity;
 * with the permission and isIntro, WallpActivity. fromSplash runs Splash until it finishes and
 * builds the one screen it started. continued then runs that screen to its end and requires
 * exactly one further start.
 */
package com.dranelio.ios.launcher.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.activity.SplashActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.ConfigServer;
import testsupport.Device;

/** The onboarding screens that Splash opens: storage permission, intro, first wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same store that tests seed with isIntro and read back for isIntro and isWallpSet.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void placementsOn() throws Exception {
        ConfigServer.start(ConfigServer.ADS_ON);
        // commit() writes synchronously, so the value is stored before any test builds Splash.
        prefs.edit().putBoolean("isLanguageSet", true).commit();
    }

    /** Starts Splash as the launcher icon does and starts the one screen it opens. */
    private <T extends Activity> T fromSplash(Class<T> expected) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each round moves the main looper clock on by a second. idleUntil adds its own short
        // idles and real sleeps, so both delayed posts and background work can end; it fails after
        // 30 s of wall time.
        Device.idleUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return splash.isFinishing();
        });
        // This consumes the first recorded start, so a later call sees only starts made after it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building with Splash's own intent gives the screen whatever extras Splash put in it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Lets the screen's ad run its course and returns the one screen it went on to. */
    private static Intent continued(Activity screen) {
        Device.idleUntil(screen::isFinishing);
        // The extra five seconds catch any start posted after the screen began finishing, so a
        // second start can be detected just below.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNull("opened twice", shadowOf(screen).getNextStartedActivity());
        return next;
    }

    @Test
    public void permissionIsAskedThenTheIntroFollows() {
        PermissionActivity screen = fromSplash(PermissionActivity.class);
        screen.grantButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity; reading it here
        // removes it, so continued() later does not count it as a second start.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());

        // The shadow app is granted first, so any permission check made inside the callback sees
        // it as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, the same button is relabelled with the intro title, and a second click
        // moves on.
        assertEquals(screen.getString(R.string.title_activity_intro), screen.grantButton.getText().toString());
        screen.grantButton.performClick();
        assertEquals(IntroActivity.class.getName(), continued(screen).getComponent().getClassName());
    }

    @Test
    public void introShowsItsPagesAndTheAdPageThenGoesOn() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        IntroActivity intro = fromSplash(IntroActivity.class);
        // The pager is reached by position: the first child of the first child of the content
        // view.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
        // Showing page 2 makes the pager create that page, so its nativehelper slot can be found.
        // The wait ends once an ad view has been placed in it.
        pager.setCurrentItem(2);
        Device.idleUntil(() -> {
            RelativeLayout slot = pager.findViewById(R.id.nativehelper);
            return slot != null && slot.getChildCount() > 0 && slot.getChildAt(0) instanceof NativeAdView;
        });

        intro.onDonePressed(null);
        assertEquals(WallpActivity.class.getName(), continued(intro).getComponent().getClassName());
        assertTrue(prefs.getBoolean("isIntro", false));
    }

    @Test
    public void wallpaperIsAppliedOrSkippedThenHome() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        prefs.edit().putBoolean("isIntro", true).commit();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);

        WallpActivity skipped = fromSplash(WallpActivity.class);
        // Skipping still ends on a home intent and still sets isWallpSet, but leaves thumb_4_wide
        // unapplied.
        skipped.skipView.performClick();
        assertTrue(continued(skipped).hasCategory(Intent.CATEGORY_HOME));
        assertTrue(prefs.getBoolean("isWallpSet", false));
        assertFalse(wallpapers.hasResourceWallpaper(R.drawable.thumb_4_wide));

        // A second screen is built directly, because the prefs now hold isWallpSet after the skip.
        WallpActivity screen = Robolectric.buildActivity(WallpActivity.class).setup().get();
        RecyclerView list = screen.wallpaperList;
        // Without a measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would give null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        assertEquals(6, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.thumbnail).performClick();
        screen.applyButton.performClick();
        // set in the background: the main thread is not needed for it
        long end = System.currentTimeMillis() + 5000;
        // The main looper is not idled in this loop, so only work done on another thread can make
        // the wallpaper appear. The check polls every 20 ms until the 5 s deadline.
        while (!wallpapers.hasResourceWallpaper(R.drawable.thumb_3_wide)) {
            assertTrue("wallpaper not set off the main thread", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        assertTrue(continued(screen).hasCategory(Intent.CATEGORY_HOME));
    }
}
