package com.dranelio.ios.launcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.launcher.model.LauncherItem;
import server.ConfigServer;
import testsupport.Device;

/** Home as a later run reaches it through Splash: pages, dock, taps and package changes (J8, J9, J10, J17). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** A later run: the setup steps are done, so Splash opens Home, which is started with Splash's intent. */
    private static Home startHome() throws Exception {
        Device.newProcess();
        ConfigServer.start(ConfigServer.ADS_OFF);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isLanguageSet", true)
                .putBoolean("isIntro", true).putBoolean("isWallpSet", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.idleUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return splash.isFinishing();
        });
        Home home = Robolectric.buildActivity(Home.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Device.idleUntil(() -> !home.binding.dock.getAllCells().isEmpty());
        return home;
    }

    private static List<String> titles(CellContainer cells) {
        List<String> titles = new ArrayList<>();
        for (View view : cells.getAllCells()) {
            titles.add(((LauncherItem) view.getTag()).getTitle());
        }
        return titles;
    }

    private static List<String> desktopTitles(Home home) {
        List<String> titles = new ArrayList<>();
        for (CellContainer page : home.binding.desktop.getPages()) {
            titles.addAll(titles(page));
        }
        return titles;
    }

    private static View desktopIcon(Home home, String title) {
        for (CellContainer page : home.binding.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                if (title.equals(((LauncherItem) view.getTag()).getTitle())) return view;
            }
        }
        throw new AssertionError(title + " not on the desktop");
    }

    @Test
    public void laterRunShowsTheSeededPagesAndTheDock() throws Exception {
        Device.installApp("com.android.chrome", "Chrome");
        Device.installApp("com.android.vending", "Play Store");
        Device.installApp("com.example.notes", "Notes");
        System.out.println("LABEL " + RuntimeEnvironment.getApplication().getSystemService(LauncherApps.class).getActivityList("com.example.notes", android.os.Process.myUserHandle()).get(0).getLabel());
        Home home = startHome();
        System.out.println("desktop " + desktopTitles(home) + " dock " + titles(home.binding.dock));

        assertEquals(List.of("Chrome", "Play Store"), titles(home.binding.dock));
        assertTrue(desktopTitles(home).contains("Notes"));
        assertSame(home.binding.desktop, home.binding.pagerIndicator.viewPager);
    }

    @Test
    public void tapOnAnIconOpensTheAppAndRecordsIt() throws Exception {
        Device.installApp("com.example.notes", "Notes");
        Home home = startHome();

        desktopIcon(home, "Notes").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), started.getComponent());
        try (Cursor recent = LauncherDb.getInstance().database.rawQuery("select className from recent where state = ?",
                new String[]{"" + Constant.RecentState.OPEN.ordinal()})) {
            assertTrue(recent.moveToFirst());
            assertEquals("com.example.notes/com.example.notes.Main", recent.getString(0));
        }
    }

    @Test
    public void removedPackageLeavesTheDesktopAndTheDock() throws Exception {
        Device.installApp("com.android.chrome", "Chrome");
        Device.installApp("com.android.vending", "Play Store");
        Device.installApp("com.example.notes", "Notes");
        Home home = startHome();

        for (String pkg : new String[]{"com.android.vending", "com.example.notes"}) {
            shadowOf(home.getPackageManager()).removePackage(pkg);
            home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null)));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(List.of("Chrome"), titles(home.binding.dock));
        assertFalse(desktopTitles(home).contains("Notes"));
    }
}
