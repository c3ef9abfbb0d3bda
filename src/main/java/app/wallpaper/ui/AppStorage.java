/*
 * Sets up the app's storage folders and records their paths. The constructor creates a data folder
 * under the internal files dir and a wallpaper subfolder inside it, then stores both paths in
 * default SharedPreferences under Tmain_path and Twall_path. The static getters read those entries
 * and fall back to the static fields, so they return null until the constructor has run or the
 * entries were saved earlier. The static prefs is shared by every instance and filled lazily by
 * initPrefs from the application context.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.dranelio.ios.launcher.MyApplication;

import java.io.File;

public class AppStorage {

    /**
     * Shared by all instances and by the static getters; each constructor call rebinds it to the
     * default preferences of the passed context.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static String mainPath;
    public static String wallpaperPath;
    public static String dataFolderName = "IOSLauncherData";

    static {
        // Runs when the class loads, so the static getters have prefs even if no instance was ever
        // built.
        initPrefs();
    }

    public AppStorage(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();

        // Uses the application context rather than the passed one. The trailing slash lets callers
        // append names directly.
        mainPath=MyApplication.getInstance().getApplicationContext().getFilesDir() + "/" + dataFolderName + "/";
        if (!new File(mainPath).exists()) {
            new File(mainPath).mkdir();
        }
        prefsEditor.putString("Tmain_path", mainPath);

        // No trailing slash here, so DownloadClickListener builds file names that start with a
        // slash.
        wallpaperPath= mainPath+"wallpaper";
        prefsEditor.putString("Twall_path", wallpaperPath);
        if (!new File(wallpaperPath).exists()) {
            new File(wallpaperPath).mkdir();
        }
        // commit stores both paths synchronously before the constructor returns.
        prefsEditor.commit();
        prefsEditor.apply();
    }

    public static String getExternalPath(final Context context) {
        try {
            String fullPath;
            // Up to Android 10 the Android/data folder under the shared external root is used; an
            // empty or null root falls back to the app-specific external files dir.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (rootPath != null && rootPath.length() >= 1) {
                    fullPath = rootPath + "/Android/data";
                } else {
                    fullPath = context.getExternalFilesDir(null).getAbsolutePath();
                }
            } else {
                // Newer versions use the app-specific Downloads folder.
                fullPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
            return fullPath;
        } catch (Exception e) {
            // Any failure, for example getExternalFilesDir returning null when storage is
            // unavailable, yields an empty string.
            return "";
        }
    }

    public static String getMainPath() {
        initPrefs();
        return prefs.getString("Tmain_path", AppStorage.mainPath);
    }

    public static String getWallpaperPath() {
        initPrefs();
        return prefs.getString("Twall_path", AppStorage.wallpaperPath);
    }


    /**
     * Fills prefs at most once; if obtaining the context throws, the exception is swallowed and
     * prefs stays null.
     */
    public static void initPrefs() {
        try {
            if (prefs == null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
            }
        } catch (Exception e) { //ignore
        }
    }

}
