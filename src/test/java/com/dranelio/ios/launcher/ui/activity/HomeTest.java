/*
 * Drives Home under Robolectric with a LauncherApps shadow, reaching it the way a later run does,
 * through Splash. Tests install fake apps, then check the dock, the desktop pages and the App
 * Library. They also check that a tap launches an app and records it in the recent table, and that
 * package-removed broadcasts drop items at once. A rebuild after apps vanished while the launcher
 * was down must skip empty folders and put a sole remaining app where its folder stood. Helpers
 * read each cell's LauncherItem tag to compare items by package.
 */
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
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsActivity;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.util.Constant;
import com.google.common.collect.Multimap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.launcher.model.LauncherItem;
import server.ConfigServer;
import testsupport.Device;
import testsupport.LauncherAppsStart;

/** Home as a later run reaches it through Splash: pages, dock, taps and package changes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LauncherAppsStart.class)
public class HomeTest {

    /** A later run: the setup steps are done, so Splash opens Home, which is started with Splash's intent. */
    private static Home startHome() throws Exception {
        Device.newProcess();
        ConfigServer.start(ConfigServer.ADS_OFF);
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the three setup flags synchronously, so they are stored before Splash
        // reads them to decide this is a later run.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isLanguageSet", true)
                .putBoolean("isIntro", true).putBoolean("isWallpSet", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.idleUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return splash.isFinishing();
        });
        // Home is built with the exact intent Splash started, so it gets what a real launch passes
        // it.
        Home home = Robolectric.buildActivity(Home.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The pages fill after setup returns, so the wait lasts until the first page holds at
        // least one cell.
        Device.idleUntil(() -> !home.binding.desktop.getPages().isEmpty() && !home.binding.desktop.getPages().get(0).getAllCells().isEmpty());
        return home;
    }

    // Icons are told apart by package: under Robolectric's legacy graphics an app's label reads as its package.
    private static List<String> packages(CellContainer cells) {
        List<LauncherItem> items = new ArrayList<>();
        for (View view : cells.getAllCells()) {
            // Every cell's tag is cast to LauncherItem; a cell tagged with anything else would
            // throw ClassCastException.
            items.add((LauncherItem) view.getTag());
        }
        // in the order they stand, row by row
        items.sort(java.util.Comparator.comparingInt(LauncherItem::getGridY).thenComparingInt(LauncherItem::getGridX));
        List<String> packages = new ArrayList<>();
        for (LauncherItem item : items) {
            packages.add(item.getPackageName());
        }
        return packages;
    }

    private static List<String> desktopPackages(Home home) {
        List<String> packages = new ArrayList<>();
        for (CellContainer page : home.binding.desktop.getPages()) {
            packages.addAll(packages(page));
        }
        // The list is sorted so two desktops compare as lists whatever their pages or positions,
        // as before and after a rebuild.
        Collections.sort(packages);
        return packages;
    }

    private static View desktopIcon(Home home, String pkg) {
        for (CellContainer page : home.binding.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                if (pkg.equals(((LauncherItem) view.getTag()).getPackageName())) return view;
            }
        }
        // The first match is returned, searching pages in order; if no cell matches, the test
        // fails here instead of getting null.
        throw new AssertionError(pkg + " not on the desktop");
    }

    @Test
    public void laterRunShowsTheSeededPagesAndTheDock() throws Exception {
        Device.installApp("com.android.chrome", "Chrome");
        Device.installApp("com.android.vending", "Play Store");
        Device.installApp("com.example.notes", "Notes");
        Home home = startHome();

        // The dock holds Chrome, then Play Store, in that order, while Notes is placed on the
        // desktop.
        assertEquals(List.of("com.android.chrome", "com.android.vending"), packages(home.binding.dock));
        List<String> desktop = desktopPackages(home);
        assertTrue(desktop.contains("com.example.notes"));
        // The pager indicator must be bound to this very desktop instance, checked by identity.
        assertSame(home.binding.desktop, home.binding.pagerIndicator.viewPager);

        // a settings change asks for a rebuild: Home recreates itself on resume, without seeding again
        home.needsRecreate = true;
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        // homeInstance switches to the recreated activity; waiting until it has cells avoids
        // comparing against an empty desktop.
        Device.idleUntil(() -> Home.homeInstance != home && !desktopPackages(Home.homeInstance).isEmpty());
        // Equal sorted lists mean the rebuild placed the same apps with none doubled, so nothing
        // was seeded a second time.
        assertEquals(desktop, desktopPackages(Home.homeInstance));
    }

    @Test
    public void tapOnAnIconOpensTheAppAndRecordsIt() throws Exception {
        Device.installApp("com.example.notes", "Notes");
        Application app = RuntimeEnvironment.getApplication();
        // Listing the launcher's own SplashActivity in LauncherApps makes it an app the first run
        // can place on Home.
        Device.listInLauncher(shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, SplashActivity.class)));
        Home home = startHome();

        desktopIcon(home, "com.example.notes").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), started.getComponent());
        // The recent row stores the component as package/class. The OPEN state is bound by its
        // ordinal as a string argument, and try-with-resources closes the cursor.
        try (Cursor recent = LauncherDb.getInstance().database.rawQuery("select className from recent where state = ?",
                new String[]{"" + Constant.RecentState.OPEN.ordinal()})) {
            assertTrue(recent.moveToFirst());
            assertEquals("com.example.notes/com.example.notes.Main", recent.getString(0));
        }

        // the launcher's own icon, which the first run puts on Home, opens Settings through the splash
        View own = null;
        for (CellContainer page : home.binding.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                if (SplashActivity.class.getName().equals(((LauncherItem) view.getTag()).getClassName())) own = view;
            }
        }
        // If no cell's class is SplashActivity, own stays null and this click throws
        // NullPointerException, failing the test.
        own.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The intent started by the icon is given to a new Splash, which finishes by handing on to
        // SettingsActivity instead of Home.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Device.idleUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return splash.isFinishing();
        });
        assertEquals(SettingsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removedPackageLeavesTheDesktopAndTheDock() throws Exception {
        Device.installApp("com.android.chrome", "Chrome");
        Device.installApp("com.android.vending", "Play Store");
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.example.todo", "Todo");
        // the first run puts the Google apps in one folder and the two audio apps in a 'Music & Audio' folder
        Device.installApp("com.google.maps", "Maps");
        Device.installApp("com.google.mail", "Mail");
        for (String pkg : new String[]{"com.example.tuner", "com.example.podcasts"}) {
            Device.installApp(pkg, pkg);
            // After install, both packages get CATEGORY_AUDIO on their listed ApplicationInfo,
            // which is what groups them into the audio folder.
            RuntimeEnvironment.getApplication().getSystemService(LauncherApps.class)
                    .getActivityList(pkg, Process.myUserHandle()).get(0).getApplicationInfo().category = ApplicationInfo.CATEGORY_AUDIO;
        }
        Home home = startHome();
        // This also waits for the App Library to list Notes, so its later removal from the library
        // can be seen.
        Device.idleUntil(() -> libraryPackages(home).contains("com.example.notes"));
        LauncherItem audio = null;
        for (CellContainer page : home.binding.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                // The folder is found by its title and its item is kept, so its page and grid cell
                // can later be compared with the app that takes its place.
                if ("Music & Audio".equals(((LauncherItem) view.getTag()).getTitle())) audio = (LauncherItem) view.getTag();
            }
        }
        assertTrue(desktopPackages(home).contains("com.example.todo"));

        for (String pkg : new String[]{"com.android.vending", "com.example.notes"}) {
            // Each package leaves the package manager before its broadcast is sent, so any lookup
            // made on receiving the broadcast finds it gone.
            shadowOf(home.getPackageManager()).removePackage(pkg);
            home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null)));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(List.of("com.android.chrome"), packages(home.binding.dock));
        assertFalse(desktopPackages(home).contains("com.example.notes"));
        // The App Library is polled here instead of asserted directly, allowing it to update later
        // than the desktop.
        Device.idleUntil(() -> !libraryPackages(home).contains("com.example.notes"));
        assertTrue(libraryPackages(home).contains("com.android.chrome"));

        // removed while the launcher was down: an app, the dock's app, both apps of one folder and one of the other
        Multimap<?, LauncherActivityInfo> listed = ReflectionHelpers.getStaticField(ShadowLauncherApps.class, "activityList");
        // Play Store and Notes are already gone, so after this, only com.example.podcasts stays
        // listed among the apps installed here.
        List<String> gone = List.of("com.example.todo", "com.android.chrome", "com.google.maps", "com.google.mail", "com.example.tuner");
        listed.values().removeIf(activity -> gone.contains(activity.getComponentName().getPackageName()));
        home.needsRecreate = true;
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        Device.idleUntil(() -> Home.homeInstance != home && !Home.homeInstance.binding.desktop.getPages().isEmpty()
                && !Home.homeInstance.binding.desktop.getPages().get(0).getAllCells().isEmpty());
        // Home built again places neither the app nor a folder without apps; the one app left stands once,
        // where its folder stood, and is stored there
        List<String> desktop = desktopPackages(Home.homeInstance);
        assertFalse(desktop.contains("com.example.todo"));
        // Chrome was the dock's only remaining app, so the dock is now empty.
        assertEquals(List.of(), packages(Home.homeInstance.binding.dock));
        for (CellContainer page : Home.homeInstance.binding.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                LauncherItem item = (LauncherItem) view.getTag();
                // Every folder must hold at least two children. The Google folder lost both apps
                // and the audio folder kept one, so neither may remain a folder.
                assertTrue(item.getType() != Constant.ItemType.FOLDER || item.getChildren().size() >= 2);
            }
        }
        // Exactly once: the lone app is not also placed somewhere else.
        assertEquals(1, Collections.frequency(desktop, "com.example.podcasts"));
        LauncherItem podcasts = (LauncherItem) desktopIcon(Home.homeInstance, "com.example.podcasts").getTag();
        // Reading the row back by id checks that the new position was written to LauncherDb, not
        // only shown on screen.
        LauncherItem stored = LauncherDb.getInstance().getItemById(podcasts.getId());
        for (LauncherItem item : new LauncherItem[]{podcasts, stored}) {
            // Both the shown item and the stored row must carry the audio folder's page, grid x
            // and grid y, with location Desktop.
            assertEquals(List.of(audio.getPage(), audio.getGridX(), audio.getGridY(), Constant.ItemLocation.Desktop),
                    List.of(item.getPage(), item.getGridX(), item.getGridY(), item.getLocation()));
        }
    }

    /** The apps that the App Library lists (its A-Z list and its category folders). */
    private static List<String> libraryPackages(Home home) {
        List<String> packages = new ArrayList<>();
        home.binding.library.searchAdapter.getItems().forEach(app -> packages.add(app.getPackageName()));
        // Packages from the search list and from every category are gathered into one list, so a
        // package can appear more than once; the tests only check whether a package is contained.
        home.binding.library.gridAdapter.getCategories().forEach(category -> category.getApps().forEach(app -> packages.add(app.getPackageName())));
        return packages;
    }
}
