/*
 * Walks the language choice twice. On the first run, Splash leads to AppLanguageActivity; picking
 * a language and pressing Done saves the isLanguageSet flag and opens PermissionActivity in the
 * chosen locale. Opened as from Settings, Done shows a confirm dialog, then restarts through
 * Splash in a cleared task with the new locale. The choose helper does the tapping for both paths.
 */
package com.dranelio.ios.launcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.wallpaper.PermissionActivity;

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

/** Choosing the app language, on the first run and from Settings. */
@RunWith(RobolectricTestRunner.class)
public class AppLanguageTest {

    private static void choose(AppLanguageActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.languageList);
        // Without a measure and layout pass the RecyclerView binds no view holders, so
        // findViewHolderForAdapterPosition would return null. The list is therefore laid out by
        // hand at 1080x1920.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        screen.findViewById(R.id.imgDone).performClick();
        // One second of main-looper time lets work posted by the Done click, such as starting the
        // next screen, run before the caller checks it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void theChosenLanguageIsSavedAndEveryScreenFollowsIt() throws Exception {
        ConfigServer.start(ConfigServer.ADS_OFF);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each wait step also advances the main looper by a second, so Splash's delayed work keeps
        // running until it finishes.
        Device.idleUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return splash.isFinishing();
        });
        Intent first = shadowOf(splash).getNextStartedActivity();

        // The language screen is built with the intent Splash started, as a first run reaches it.
        AppLanguageActivity screen = Robolectric.buildActivity(AppLanguageActivity.class, first).setup().get();
        choose(screen, 2); // French
        Intent next = shadowOf(screen).getNextStartedActivity();
        // A second started activity here would mean Done opened the next screen twice.
        assertNull("opened twice", shadowOf(screen).getNextStartedActivity());
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs.getBoolean(screen.getString(R.string.isLanguageSet), false));
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
        assertEquals("fr", permission.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // From Settings: Done asks first, then restarts the launcher from Splash in the new language.
        AppLanguageActivity fromSettings = Robolectric.buildActivity(AppLanguageActivity.class).setup().get();
        choose(fromSettings, 3); // German
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent restart = shadowOf(fromSettings).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK drops the old task on restart, so no screen in the old locale
        // stays behind.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        assertEquals("de", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
