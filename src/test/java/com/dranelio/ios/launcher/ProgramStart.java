/*
 * Runs a first start of the launcher and records each screen it passes through. Each round of
 * start resolves the current intent to an activity class through the package manager, then builds
 * that activity and draws it with show. On a first-run screen, goOn presses through it and the
 * round waits for it to finish and takes the intent it started. On Home, the round lists the
 * desktop pages and the dock, then returns. show and collect walk the view tree for visible texts
 * and images, and titles reads the LauncherItem tag of each cell. screens is set at the top of
 * start, and show relies on it.
 */
package com.dranelio.ios.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.SplashActivity;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.wallpaper.IntroActivity;
import com.dranelio.ios.launcher.wallpaper.PermissionActivity;
import com.dranelio.ios.launcher.wallpaper.WallpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import app.launcher.model.LauncherItem;
import server.ConfigServer;
import testsupport.Device;
import testsupport.LauncherAppsStart;

/**
 * Starts the program in its host (README, "Start the program"): Robolectric creates MyApplication and starts
 * SplashActivity as a device's launcher icon would, with the replacement configuration server running. The run
 * follows a first start through each screen the program opens, pressing the button a user would, to Home; each
 * screen is drawn to target/screens/NN-Name.png and what it shows is printed. Not part of the normal test run
 * (excluded in the pom); run it with: mvn -q test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(ProgramStart.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LauncherAppsStart.class)
public class ProgramStart {
    /**
     * Each entry pairs a package name with a label. All of them are installed before the first
     * screen, so Home has apps to place on its pages and in its dock.
     */
    private static final String[][] DEVICE_APPS = {{"com.android.chrome", "Chrome"}, {"com.android.vending", "Play Store"},
            {"com.google.android.gm", "Gmail"}, {"com.google.android.youtube", "YouTube"}, {"org.example.notes", "Notes"},
            {"org.example.music", "Music"}, {"org.example.camera", "Camera"}};

    /**
     * Robolectric's native graphics copy the system fonts from the class path folder "fonts/", which the program's
     * own Java package "fonts" hides: this runner has that folder looked up in Robolectric's font archive first.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws Exception {
            super(testClass);
            // The context class loader is replaced after super() returns, so the resource lookups
            // Robolectric makes later through that loader see the override.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // fonts/fonts.xml is found only in Robolectric's font archive. Swapping the file name
            // in its URL for the folder name gives the URL of the fonts folder inside that same
            // archive.
            URL archive = loader.getResource("fonts/fonts.xml");
            URL fonts = new URL(archive.toString().replace("fonts/fonts.xml", "fonts/"));
            Thread.currentThread().setContextClassLoader(new ClassLoader(loader) {
                @Override
                public URL getResource(String name) {
                    // Only the exact name "fonts/" is redirected. Every other name, including
                    // files under fonts/, goes to the original loader unchanged.
                    return name.equals("fonts/") ? fonts : super.getResource(name);
                }
            });
        }
    }

    /**
     * This is the folder the PNGs are written to. It stays null until start sets it.
     */
    private File screens;

    @Test
    public void start() throws Exception {
        // the build folder (target/) is where the resource apk is
        Properties build = new Properties();
        // This properties file on the test class path names the resource apk. The apk's parent
        // folder is the build output folder, so the images end up in a screens folder beside it.
        build.load(ProgramStart.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        screens = new File(new File(build.getProperty("android_resource_apk")).getParentFile(), "screens");
        ConfigServer.start(ConfigServer.ADS_ON);
        for (String[] app : DEVICE_APPS) {
            Device.installApp(app[0], app[1]);
        }
        screens.mkdirs();
        // The first intent is what a launcher icon sends. Each later round replaces it with the
        // intent the previous screen started.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        // The run allows at most eight screens. If none of them is Home, the loop ends and the
        // AssertionError below is thrown.
        for (int n = 1; n <= 8; n++) {
            // The intent is resolved through the package manager, so the class comes from the
            // manifest's mapping, as it would when the system starts it.
            String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            // Half a second of looper time lets posted work settle before the screen is drawn.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            if (screen instanceof Home) {
                Home home = (Home) screen;
                // Home fills its dock asynchronously. Drawing waits until the dock has cells, then
                // waits two more seconds for the pages.
                Device.idleUntil(() -> !home.binding.dock.getAllCells().isEmpty());
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                show(screen, n);
                System.out.println("    desktop pages: " + home.binding.desktop.getPages().size());
                for (int page = 0; page < home.binding.desktop.getPages().size(); page++) {
                    System.out.println("      page " + (page + 1) + ": " + titles(home.binding.desktop.getPages().get(page)));
                }
                System.out.println("    dock: " + titles(home.binding.dock));
                // Returning here is the only way the run ends successfully.
                return;
            }
            show(screen, n);
            goOn(screen);
            Device.idleUntil(() -> {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return screen.isFinishing();
            });
            // getNextStartedActivity consumes the recorded intent, so each round takes exactly the
            // screen the previous one opened.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        throw new AssertionError("Home not reached");
    }

    /** Presses what a user presses on each first-run screen. */
    private static void goOn(Activity screen) {
        // On the permission screen, the first click asks for READ_MEDIA_IMAGES. The permission is
        // then granted, the granted result is passed back as the system would pass it, and a
        // second click moves on.
        if (screen instanceof PermissionActivity) {
            PermissionActivity permission = (PermissionActivity) screen;
            permission.grantButton.performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
            permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            permission.grantButton.performClick();
        } else if (screen instanceof IntroActivity) {
            ((IntroActivity) screen).onDonePressed(null);
        } else if (screen instanceof WallpActivity) {
            ((WallpActivity) screen).skipView.performClick();
        } else if (!(screen instanceof SplashActivity)) {
            // Every screen other than the splash, which moves on by itself, is pressed through its
            // imgDone view.
            screen.findViewById(R.id.imgDone).performClick();
        }
    }

    /** Draws the screen to a PNG and prints what it shows. */
    private void show(Activity screen, int n) throws Exception {
        // The decor view spans the whole window, so the bitmap gets the window's laid-out size.
        // With native graphics mode, drawing produces real pixels.
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, round 3 on IntroActivity writes 03-IntroActivity.png.
        File png = new File(screens, String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        // A one-element array lets each recursive collect call add to the same image count.
        int[] images = new int[1];
        collect(root, texts, images);
        System.out.println(n + ". " + screen.getClass().getSimpleName() + " (" + png + ")");
        System.out.println("    texts: " + texts + "; images: " + images[0]);
    }

    private static void collect(View view, List<String> texts, int[] images) {
        // Returning on a view that is not visible also skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews and ImageViews without a drawable are left out of the texts and the
        // image count.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            images[0]++;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, images);
            }
        }
    }

    private static List<String> titles(CellContainer cells) {
        List<String> titles = new ArrayList<>();
        for (View view : cells.getAllCells()) {
            // Each cell carries its LauncherItem as the view tag. A line is the item's type,
            // followed by its title.
            LauncherItem item = (LauncherItem) view.getTag();
            titles.add(item.getType() + " " + item.getTitle());
        }
        return titles;
    }
}
