/*
 * Walks the program's screens by simulated touches, using native graphics and the 360 x 740 dp
 * qualifiers. The test goes from screen to screen through leave, which checks the screen, runs the
 * touches it is given, waits until the screen finishes, and builds the next one with next. tap
 * sends a down and an up event at a view's centre through its root view, so each touch goes
 * through normal dispatch and hit testing. check walks the window with collect and fails on any
 * shown view that has zero size or lies outside the window, unless one of its ancestors scrolls.
 * withText finds a visible text by its exact content, for controls that have no field to reach
 * them by.
 */
package com.dranelio.ios.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranelio.ios.launcher.ui.activity.AppLanguageActivity;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.SplashActivity;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsAL;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsActivity;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsDisplay;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsGeneral;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsHideApp;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsHomeScreen;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsIconStyle;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsSearch;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.wallpaper.IntroActivity;
import com.dranelio.ios.launcher.wallpaper.PermissionActivity;
import com.dranelio.ios.launcher.wallpaper.WallpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.launcher.model.LauncherItem;
import server.ConfigServer;
import testsupport.Device;
import testsupport.LauncherAppsStart;

/**
 * Walks a first start on a 360 x 740 dp phone by touch, from the launcher icon through the onboarding screens to
 * Home, then to Settings and each of its screens; on every screen each control and text shows with a size, inside
 * the screen (or a list that scrolls to it), and each touch lands on what it is meant for.
 */
@RunWith(ProgramStart.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LauncherAppsStart.class, qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void firstStartToEachSettingsScreenByTouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigServer.start(ConfigServer.ADS_ON);
        Device.installApp("com.example.notes", "Notes");
        // Registering SplashActivity as a launcher activity gives Home the program's own icon. The
        // test later taps that icon to reach Settings.
        Device.listInLauncher(shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, SplashActivity.class)));

        Activity screen = next(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class));
        // The splash moves on by itself, so it gets no touches.
        screen = leave(screen, () -> { });
        assertTrue(screen instanceof AppLanguageActivity);
        Activity language = screen;
        screen = leave(screen, () -> {
            // Picks the first language row, then taps the done control.
            tap(((AppLanguageActivity) language).languageList.getChildAt(0));
            tap(language.findViewById(R.id.imgDone));
        });
        PermissionActivity permission = (PermissionActivity) screen;
        screen = leave(screen, () -> {
            tap(permission.grantButton);
            // The first tap requests the permission. The request is answered as granted, and a
            // second tap moves on.
            ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
            permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            tap(permission.grantButton);
        });
        IntroActivity intro = (IntroActivity) screen;
        screen = leave(screen, () -> {
            String done = intro.getString(R.string.done);
            // Taps the "›" control until the done text shows, checking each intro page on the way.
            while (withText(intro.getWindow().getDecorView(), done) == null) {
                tap(withText(intro.getWindow().getDecorView(), "\u203A"));
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                check(intro);
            }
            tap(withText(intro.getWindow().getDecorView(), done));
        });
        WallpActivity wallpaper = (WallpActivity) screen;
        screen = leave(screen, () -> tap(wallpaper.skipView));

        Home home = (Home) screen;
        View[] own = new View[1];
        // Waits until a desktop page holds a cell whose LauncherItem names SplashActivity, which
        // is the program's own icon.
        Device.idleUntil(() -> {
            for (CellContainer page : home.binding.desktop.getPages()) {
                for (View view : page.getAllCells()) {
                    if (SplashActivity.class.getName().equals(((LauncherItem) view.getTag()).getClassName())) own[0] = view;
                }
            }
            return own[0] != null;
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        check(home);
        tap(own[0]);
        // The icon opens a screen that finishes by itself and starts the next one. That next
        // screen must be SettingsActivity, or the cast fails.
        SettingsActivity settings = (SettingsActivity) leave(next(shadowOf(app).getNextStartedActivity()), () -> { });
        check(settings);
        // Each row and the screen it opens are paired by index, so the two arrays must keep the
        // same length and order.
        View[] rows = {settings.binding.rowLayout4, settings.binding.rowLayout7, settings.binding.rowLayout13,
                settings.binding.rowAppLibrary, settings.binding.rowLayout8, settings.binding.rowLayout3, settings.binding.rowLayout6};
        Class<?>[] opened = {SettingsGeneral.class, SettingsHomeScreen.class, SettingsSearch.class, SettingsAL.class,
                SettingsIconStyle.class, SettingsDisplay.class, SettingsHideApp.class};
        for (int i = 0; i < rows.length; i++) {
            // The row is scrolled into view first, because tap rejects a centre that lies past the
            // window.
            settings.binding.scrollView.requestChildRectangleOnScreen(rows[i], new Rect(0, 0, rows[i].getWidth(), rows[i].getHeight()), true);
            ShadowLooper.idleMainLooper();
            tap(rows[i]);
            // Each settings row only starts an activity. The started screen is built and checked
            // but not left.
            Intent started = shadowOf(settings).getNextStartedActivity();
            assertEquals(opened[i].getName(), started.getComponent().getClassName());
            check(next(started));
        }
    }

    /** Starts the activity that intent names, as the system would, and lets it settle. */
    private static Activity next(Intent intent) {
        // resolveActivity picks the class the manifest maps the intent to, as the system would
        // when it starts the intent.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return screen;
        } catch (ClassNotFoundException e) {
            // The checked exception is rethrown as an AssertionError, so callers need no throws
            // clause and the test fails with the cause.
            throw new AssertionError(e);
        }
    }

    /** Checks the screen, does what a user does on it, and hands back the screen it opens as it finishes. */
    private static Activity leave(Activity screen, Runnable touches) {
        check(screen);
        touches.run();
        // Advances the looper one second per round until the screen finishes.
        Device.idleUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return screen.isFinishing();
        });
        // Robolectric records started activities instead of running them, so the next screen is
        // built here from the recorded intent.
        return next(shadowOf(screen).getNextStartedActivity());
    }

    /** A touch down and up at the middle of the view, dispatched to its window as the screen would. */
    private static void tap(View view) {
        int[] at = new int[2];
        // Window coordinates match the coordinate space of the root view that receives the events.
        view.getLocationInWindow(at);
        // For example, a 100 x 40 px view at (20, 300) is tapped at (70, 320).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        // The test fails, naming the view, if the view has zero size or its centre lies at or past
        // the window's right or bottom edge.
        assertTrue("tap outside the screen: " + describe(view), view.getWidth() > 0 && view.getHeight() > 0
                && x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the same down time, so they form one gesture. The up event comes 50 ms
        // later.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second of looper time lets click handlers, and anything they post, run before the
        // next step.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Every control and every text that shows has a size, and lies inside the screen unless a list scrolls it. */
    private static void check(Activity screen) {
        View window = screen.getWindow().getDecorView();
        List<String> faults = new ArrayList<>();
        // Starts with scrolled set to false at the decor view, so the bounds rule applies until a
        // scrolling container is met.
        collect(window, window, false, faults);
        assertTrue(screen.getClass().getSimpleName() + ": " + faults, faults.isEmpty());
    }

    private static void collect(View view, View window, boolean scrolled, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view counts as shown if it is clickable, is a CompoundButton or SeekBar, or is a
        // TextView with text. Containers and images that take no clicks are not checked
        // themselves.
        boolean shows = view.isClickable() || view instanceof CompoundButton || view instanceof SeekBar
                || (view instanceof TextView && ((TextView) view).getText().length() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A zero size is reported even inside scrolling containers. The bounds check applies only
        // outside them.
        if (shows && (view.getWidth() == 0 || view.getHeight() == 0)) {
            faults.add("0 px: " + describe(view));
        } else if (shows && !scrolled && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > window.getWidth()
                || at[1] + view.getHeight() > window.getHeight())) {
            faults.add("off the screen: " + describe(view));
        }
        if (view instanceof ViewGroup) {
            // Once any ancestor is a scrolling container, everything below it is exempt from the
            // bounds check, because it may lie outside the window until scrolled into view.
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof HorizontalScrollView
                    || view instanceof AdapterView || view instanceof RecyclerView || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), window, scrolls, faults);
            }
        }
    }

    private static String describe(View view) {
        // A view with no id gets an empty id in the description. The description reads like
        // "TextView title 'Done' 120x48".
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + " " + id + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "")
                + " " + view.getWidth() + "x" + view.getHeight();
    }

    private static View withText(View view, String text) {
        // contentEquals compares the characters, so styled text matches a plain string. Only the
        // matched view's own visibility is checked, not its parents'.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                // The search is depth-first, and the first match in child order is returned.
                if (found != null) return found;
            }
        }
        return null;
    }
}
