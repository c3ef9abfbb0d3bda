package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the tests need of the device: installed apps, and time for the program's background work. */
public final class Device {
    private Device() {}

    /** Installs an app with one launcher activity, pkg + ".Main", labelled label. */
    public static ComponentName installApp(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.name = label;
        app.nonLocalizedLabel = label;
        app.flags = ApplicationInfo.FLAG_INSTALLED;
        app.enabled = true;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        pm.installPackage(info);
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        activity.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        listInLauncher(activity);
        return component;
    }

    /** Lists the activity in LauncherApps, as the system lists a launcher activity of the device's user. */
    public static void listInLauncher(ActivityInfo activity) {
        Context context = RuntimeEnvironment.getApplication();
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(
                activity, new IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle());
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, internal));
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherInfo);
    }

    /**
     * Runs the main looper, its clock keeping pace with the wall clock, and lets background threads work
     * until done() holds; fails after 30 s.
     */
    public static void idleUntil(BooleanSupplier done) {
        long wallEnd = System.currentTimeMillis() + 30_000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > wallEnd) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Clears the program's singletons as a new process starts without them: Robolectric gives each test a new
     * Application but keeps static fields from the test before.
     */
    public static void newProcess() {
        if (com.dranelio.ios.launcher.manager.LauncherDb.instance != null) {
            com.dranelio.ios.launcher.manager.LauncherDb.instance.database.close();
        }
        for (Class<?> singleton : new Class<?>[]{com.dranelio.ios.launcher.manager.LauncherDb.class,
                com.dranelio.ios.launcher.manager.AppManager.class, app.settings.AppSettings.class,
                com.dranelio.ios.launcher.manager.WidgetManager.class, com.dranelio.ios.launcher.manager.IconPackManager.class,
                popup.WallpaperBlurManager.class, com.dranelio.ios.launcher.ui.activity.Home.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        com.dranelio.ios.launcher.ui.activity.Home.homeInstance = null;
    }
}
