/*
 * Static helpers for the wallpaper screens: preference keys and names, screen size lookup, a
 * FileProvider uri for a file path, a validated-network check, and choice of a ViewPager page
 * transformer from the currTrans preference. The methods share no state. baseUrlKey names the
 * preference that WallpaperListAdapter and DownloadClickListener read to prefix relative wallpaper
 * urls.
 */
package app.wallpaper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

import n4.AccordionTransition;
import n4.AntiClockSpinTransition;
import n4.BackgroundToForegroundTransition;
import n4.ClockSpinTransition;
import n4.CubeInDepthTransition;
import n4.CubeInRotationTransition;
import n4.CubeInScalingTransition;
import n4.CubeInTransition;
import n4.CubeOutDepthTransition;
import n4.CubeOutRotationTransition;
import n4.CubeOutScalingTransition;
import n4.CubeOutTransition;
import n4.DefaultTransition;
import n4.DepthTransition;
import n4.FadeOutTransition;
import n4.FanTransition;
import n4.FidgetSpinTransition;
import n4.FlipHorizontalTransition;
import n4.FlipVerticalTransition;
import n4.ForegroundToBackgroundTransition;
import n4.GateTransition;
import n4.HingeTransition;
import n4.ParallaxTransition;
import n4.RotateDownTransition;
import n4.RotateUpTransition;
import n4.ScaleInOutTransition;
import n4.StackTransition;
import n4.TabletTransition;
import n4.ZoomInTransition;
import n4.ZoomOutSlideTransition;
import n4.ZoomOutTransition;

public class WallpaperUtils {

    /**
     * Key under which the base url is kept in default SharedPreferences; when it is absent,
     * readers use an empty prefix and so get relative paths.
     */
    public static String baseUrlKey = "BASE_URL";
    public static String wallpaperJsonFile = "wallpaper.json";
    public static String scriptExtension= "php";
    public static String baseUrl;

    public static int getScreenHeight(Activity act) {
        // A new DisplayMetrics is filled on each call, so the result follows the current rotation
        // and is in pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Activity act) {
        // Same lookup as getScreenHeight, returning the width, which swaps with the height when
        // the device rotates.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static Uri getFileUri(Context context, String path) {
        File imageFile = new File(path);
        // The authority is the package name plus ".provider", so a FileProvider must be declared
        // with that authority and a path that covers the file; otherwise getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
    }

    /**
     * Returns true only when the active network has the validated capability, which means the
     * platform confirmed internet access on it.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;
        try {

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetwork needs API 23 or higher; when no capabilities are available, nc is
            // null and the check below gives false.
            NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());

            isConnected = null != nc && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Exception e) {
        }
        // Any exception, such as a SecurityException when the network state permission is missing,
        // is swallowed and reported as no network.
        return isConnected;
    }

    /**
     * Maps the currTrans preference to one of 31 transformers from n4 and installs it with
     * reverseDrawingOrder true, so the pager draws pages from last to first.
     */
    public static void applyPageTransition(final SharedPreferences prefs, final ViewPager pager) {

        // A missing key falls back to "Default"; a stored name matching no case leaves the pager's
        // current transformer in place.
        switch (prefs.getString("currTrans", "Default")) {

            // Names match exactly and case-sensitively, so "cubein" matches nothing and changes
            // nothing.
            case "Default":

                // Each case creates a new transformer instance, so calling this again after the
                // preference changes replaces the earlier one.
                pager.setPageTransformer(true, new DefaultTransition());
                break;

            case "Accordion":

                pager.setPageTransformer(true, new AccordionTransition());
                break;

            case "AntiClockSpin":

                pager.setPageTransformer(true, new AntiClockSpinTransition());
                break;

            case "ClockSpin":

                pager.setPageTransformer(true, new ClockSpinTransition());
                break;

            case "BackgroundToForeground":

                pager.setPageTransformer(true, new BackgroundToForegroundTransition());
                break;

            case "ForegroundToBackground":

                pager.setPageTransformer(true, new ForegroundToBackgroundTransition());
                break;

            // The cube family covers eight names: In and Out, each plain or with Depth, Scaling or
            // Rotation.
            case "CubeIn":

                pager.setPageTransformer(true, new CubeInTransition());
                break;

            case "CubeInDepth":

                pager.setPageTransformer(true, new CubeInDepthTransition());
                break;

            case "CubeInScaling":

                pager.setPageTransformer(true, new CubeInScalingTransition());
                break;

            case "CubeInRotation":

                pager.setPageTransformer(true, new CubeInRotationTransition());
                break;

            case "CubeOut":

                pager.setPageTransformer(true, new CubeOutTransition());
                break;

            case "CubeOutDepth":

                pager.setPageTransformer(true, new CubeOutDepthTransition());
                break;

            case "CubeOutScaling":

                pager.setPageTransformer(true, new CubeOutScalingTransition());
                break;

            case "CubeOutRotation":

                pager.setPageTransformer(true, new CubeOutRotationTransition());
                break;

            case "Depth":

                pager.setPageTransformer(true, new DepthTransition());
                break;

            case "FadeOut":

                pager.setPageTransformer(true, new FadeOutTransition());
                break;

            case "Fan":

                pager.setPageTransformer(true, new FanTransition());
                break;

            case "FlipHorizontal":

                pager.setPageTransformer(true, new FlipHorizontalTransition());
                break;

            case "FlipVertical":

                pager.setPageTransformer(true, new FlipVerticalTransition());
                break;

            case "Gate":

                pager.setPageTransformer(true, new GateTransition());
                break;

            case "Hinge":

                pager.setPageTransformer(true, new HingeTransition());
                break;

            case "Parallax":

                pager.setPageTransformer(true, new ParallaxTransition());
                break;

            case "RotateDown":

                pager.setPageTransformer(true, new RotateDownTransition());
                break;

            case "RotateUp":

                pager.setPageTransformer(true, new RotateUpTransition());
                break;

            case "Stack":

                pager.setPageTransformer(true, new StackTransition());
                break;

            case "Tablet":

                pager.setPageTransformer(true, new TabletTransition());
                break;

            case "ZoomIn":

                pager.setPageTransformer(true, new ZoomInTransition());
                break;

            case "ZoomOut":

                pager.setPageTransformer(true, new ZoomOutTransition());
                break;

            case "ZoomOutSlide":

                pager.setPageTransformer(true, new ZoomOutSlideTransition());
                break;

            case "FidgetSpin":

                pager.setPageTransformer(true, new FidgetSpinTransition());
                break;

            // Adding a transition takes both a class in n4 and a case here whose string equals the
            // value stored under currTrans.
            case "ScaleInOut":

                pager.setPageTransformer(true, new ScaleInOutTransition());
                break;
        }
    }
}
