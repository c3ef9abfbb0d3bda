/*
 * Static helpers for a home-screen launcher: keyboard and toast helpers, view animations, bitmap
 * and icon-file handling, intent serialisation, permission checks, and detection or request of the
 * default home app. Icons live as PNG files under the app's files directory in an "icons" folder
 * named after a component string, and saveIcon, loadIcon and removeIcon all build that same path.
 * checkDefaultLauncher and requestDefaultLauncher do their work inside a task handed to
 * BackgroundExecutor rather than in the calling method. animationCount is the only mutable static
 * state and is shared by every call to bounceView.
 */
package app.settings;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.provider.Telephony;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.HomeReset;
import com.dranelio.ios.launcher.util.Constant;

import app.launcher.model.LauncherItem;
import core.AppContext;
import common.BackgroundExecutor;
import common.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LauncherUtils {

    /**
     * Counter shared by all bounceView calls on every view; each call increments it, so bounces on
     * different views advance the same count.
     */
    public static int animationCount = 0;

    // 0: this app is the default home, 1: not the default, 2: another launcher is the default, -1: error
    public interface DefaultLauncherCallback {
        /**
         * A null callback is allowed everywhere it is passed; the check still runs and its result
         * is simply dropped.
         */
        void onResult(int result);
    }

    /**
     * The soft keyboard is shown for the focused view, so focus is requested first when the field
     * lacks it.
     */
    public static void showKeyboard(Context context, EditText editText) {
        if (!editText.hasFocus()) editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Nothing is started when getHomeIntent returns null, which happens only if building both of
     * its intents throws.
     */
    public static void goHome(Context context) {
        Intent intent = getHomeIntent(context);
        if (intent != null) context.startActivity(intent);
    }

    public static void showToastResId(Context context, int resId) {
        Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    /*hex = 466a4a*/
    public static String hexKey = "466a4a";

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the default HOME handler inside a BackgroundExecutor task and reports 0, 1, 2 or -1
     * through the callback from within that task, not from this method's caller.
     */
    public static void checkDefaultLauncher(final Context context, final DefaultLauncherCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageManager pm = context.getPackageManager();
                    Intent filter = new Intent(Intent.ACTION_MAIN);
                    filter.addCategory(Intent.CATEGORY_HOME);
                    // With MATCH_DEFAULT_ONLY this yields the chosen default if one is set; when
                    // none is set the system resolver may come back instead, which the later
                    // checks map to 1.
                    ResolveInfo info = pm.resolveActivity(filter, PackageManager.MATCH_DEFAULT_ONLY);
                    if (info == null || info.activityInfo == null) {
                        if (callback != null) callback.onResult(1);
                        return;
                    }
                    // Guards against a resolved activity that is not among the real HOME handlers,
                    // which is treated as no default.
                    if (!containsActivity(info, pm.queryIntentActivities(filter, PackageManager.MATCH_DEFAULT_ONLY))) {
                        if (callback != null) callback.onResult(1);
                        return;
                    }
                    String packageName = info.activityInfo.packageName;
                    // The package "android" or one without a dot is taken to be the system chooser
                    // rather than a launcher, so it reports 1.
                    if (packageName.equals("android") || !packageName.contains(".")) {
                        if (callback != null) callback.onResult(1);
                        return;
                    }
                    if (packageName.equals(context.getPackageName())) {
                        if (callback != null) callback.onResult(0);
                        return;
                    }
                    if (callback != null) callback.onResult(2);
                } catch (Exception e) {
                    // Any failure while querying, such as a PackageManager error, is logged and
                    // reported as -1.
                    Logger.logException("checkDefaultLauncher", e);
                    if (callback != null) callback.onResult(-1);
                }
            }
        });
    }

    public static boolean hasStoragePermission(Context context) {
        // On API 33 and later only READ_MEDIA_IMAGES is checked; earlier versions need both the
        // write and the read storage permission granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            boolean writeStorage = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean readStorage = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            return writeStorage && readStorage;
        }
    }

    public static boolean hasRequiredPermissions(Context context) {
        return hasStoragePermission(context);
    }

    /**
     * Clamps by taking the smaller of value and max, then the larger of that and min; for example
     * 1.5 with range 0..1 gives 1. If min exceeds max the result is always min.
     */
    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Converts a point given in targetView's coordinates into view's coordinates using the
     * on-screen origins of both views.
     */
    public static Point getRelativePosition(Point position, View targetView, View view) {
        int[] origin = {0, 0};
        targetView.getLocationOnScreen(origin);

        int[] fragemntOrigin = {0, 0};
        view.getLocationOnScreen(fragemntOrigin);

        // Example: targetView on screen at (100, 300), view at (0, 200) and position (10, 5) give
        // (100, 100) plus (10, 5) = (110, 105).
        Point point = new Point(origin[0] - fragemntOrigin[0], origin[1] - fragemntOrigin[1]);
        point.x += position.x;
        point.y += position.y;

        return point;
    }

    // Bounces the view up and down, skipping every fifth run
    public static void bounceView(final View view) {
        // Repeats itself via the end listener: lift 24 px, return to 0, then call again. On a call
        // where the incremented counter is a multiple of 5 no animation starts, which ends the
        // chain; for example with the counter starting at 0 the first call makes it 1 and bounces,
        // and the fifth call makes it 5 and stops.
        if (view != null) {
            animationCount++;
            if (animationCount % 5 != 0)
                view.animate().translationY(-24F)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(Constant.ANIMATOR_DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // The return leg gets its own listener, which replaces the outer
                                // one on this view's animator, so the recursive call fires only
                                // after the view is back at rest.
                                view.animate().translationY(0F)
                                        .setInterpolator(new AccelerateDecelerateInterpolator())
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                bounceView(view);
                                            }
                                        });
                            }
                        })
                        .start();
        }
    }

    /**
     * Shrinks the view to 84 percent and restores it, each leg taking half of ANIMATOR_DURATION,
     * and runs listener only after the restore finishes; listener must not be null.
     */
    public static void animateTap(final View view, final Runnable listener) {
        final long duration = Constant.ANIMATOR_DURATION / 2;
        final float scale = 0.84f;
        view.animate().scaleX(scale).scaleY(scale)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.animate().scaleX(1F).scaleY(1F)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        listener.run();
                                    }
                                })
                                .setDuration(duration)
                                .start();
                    }
                })
                .setDuration(duration)
                .start();
    }

    /**
     * A bounds-only pass fills the image dimensions in options, then the file is decoded fully
     * with a sample size of 1; null comes back if the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns null for null input; a BitmapDrawable with a bitmap yields that same Bitmap
     * instance, so callers that recycle or mutate it affect the drawable too.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) return bitmapDrawable.getBitmap();
        }
        Bitmap bitmap;
        // Drawables with no intrinsic size, such as plain colours that report -1, are rendered
        // into a 1x1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the canvas size so the drawable fills the whole bitmap when drawn.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns an empty string rather than null when the lookup throws, so callers can compare it
     * without a null check.
     */
    public static String getDefaultSmsPackage(Context context) {
        try {
            return Telephony.Sms.getDefaultSmsPackage(context);
        } catch (Exception e) {
            Logger.log("get default packageName sms: " + e.getMessage());
            return "";
        }
    }

    public static Intent getLauncherIntent(Context context) {
        return getHomeIntent(context);
    }

    /**
     * Builds a HOME intent limited to this app's own package; if building it throws, an explicit
     * intent for Home is tried, and null is returned only when both fail.
     */
    public static Intent getHomeIntent(Context context) {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // setFlags replaces any flags before the following addFlags calls combine theirs with
            // NEW_TASK, which startActivity from a non-activity context requires.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Limiting to this package keeps the HOME intent from reaching another installed
            // launcher.
            intent.setPackage(context.getPackageName());
            return intent;
        } catch (Exception e) {
        }
        try {
            intent = new Intent(context, Home.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Decodes the cached icon at the grid's cell height, returning null when the file is absent or
     * cannot be decoded.
     */
    public static Drawable loadIcon(Context context, String name) {
        String path = context.getFilesDir() + "/icons/" + name + ".png";
        File file = new File(path);
        if (file.exists()) {
            Bitmap bitmap = decodeSampledBitmap(path, AppSettings.getInstance().getCellHeight(), AppSettings.getInstance().getCellHeight());
            if (bitmap != null)
                return new BitmapDrawable(context.getResources(), bitmap);
        }
        return null;
    }

    /**
     * A null intent becomes an empty string; otherwise toUri(0) output can be turned back into an
     * Intent by stringToIntent.
     */
    public static String intentToString(Intent intent) {
        return (intent == null ? "" : intent.toUri(0));
    }

    /**
     * Parse failures are logged and return null instead of throwing, so callers must check the
     * result.
     */
    public static Intent stringToIntent(String intentString) {
        try {
            return Intent.parseUri(intentString, 0);
        } catch (Exception e) {
            Logger.log("getIntentFromString " + e.getMessage());
            return null;
        }
    }

    /**
     * Picks an exit animation by the item's larger span: 1 gives alpha_out, 2 alpha_out_2, 3
     * alpha_out_3, and any other value, including 0 or 4 and above, alpha_out_4. Items that are
     * not a LauncherItem get alpha_out; for example a 2x4 item has span 4 and gets alpha_out_4.
     */
    public static Animation getAnimationFor(Object item) {
        if (!(item instanceof LauncherItem)) {
            return AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.alpha_out);
        }
        LauncherItem model = (LauncherItem) item;
        int cells = Math.max(model.getSpanX(), model.getSpanY());
        return cells == 1 ? AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.alpha_out) :
                cells == 2 ? AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.alpha_out_2) :
                        cells == 3 ? AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.alpha_out_3) :
                                AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.alpha_out_4);
    }

    /**
     * Focus is cleared before the window token is used to hide the keyboard.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        if (editText.hasFocus()) editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @SuppressLint("MissingPermission")
    public static void vibrateShort() {
        // No vibration happens unless the search-bar-visible setting is on.
        if (!AppSettings.getInstance().isSearchBarVisible()) return;
        Vibrator vibe = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 a 10 ms one-shot effect with the device's default amplitude (-1) is used;
        // older versions get the plain 10 ms call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibe.vibrate(VibrationEffect.createOneShot(10, -1));
        } else {
            vibe.vibrate(10);
        }
    }

    public static void hideSystemUi(Window window) {
        try {
            View decorView = window.getDecorView();
            int flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            // New flags are ORed into the current visibility so bits already set stay set; any
            // exception here is swallowed.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flag);
        } catch (Exception e) {
        }
    }

    /**
     * Matches on both class name and package name, returning false for an empty list.
     */
    public static boolean containsActivity(ResolveInfo info, List<ResolveInfo> resolveInfoList) {
        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo.activityInfo.name.equals(info.activityInfo.name) &&
                    resolveInfo.activityInfo.packageName.equals(info.activityInfo.packageName))
                return true;
        }
        return false;
    }

    /**
     * Substring matching, so any package name containing either text counts.
     */
    public static boolean isGooglePackage(String packageName) {
        return packageName.contains("com.google") || packageName.contains("com.android.chrome");
    }

    /**
     * True when at least one activity handles the bare action with the default category.
     */
    public static boolean hasActivityFor(Context context, String action) {
        Intent intent = new Intent(action);
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Synchronous check that reports true only if this package appears among the user's preferred
     * HOME activities; a default picked without a stored preference is not seen here.
     */
    public static boolean isDefaultLauncher(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        filters.add(filter);
        final String myPackageName = context.getPackageName();
        List<ComponentName> activities = new ArrayList<ComponentName>();
        final PackageManager packageManager = context.getPackageManager();

        packageManager.getPreferredActivities(filters, activities, null);

        for (ComponentName activity : activities) {
            if (myPackageName.equals(activity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes the cached PNG for the component if present; a missing file is a no-op.
     */
    public static void removeIcon(Context context, String componentName) {
        File file = new File(context.getFilesDir() + "/icons/" + componentName + ".png");
        if (file.exists())
            try {
                file.delete();
            } catch (Exception e) {
                Logger.logException("removeIcon", e);
            }
    }

    /**
     * Inside a BackgroundExecutor task, optionally triggers the HOME chooser, then opens the
     * system screen for picking the default home app.
     */
    public static void requestDefaultLauncher(final Context context, final boolean showHome) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (showHome) {
                    PackageManager packageManager = context.getPackageManager();
                    // Enabling HomeReset adds a second HOME handler, so the HOME intent that
                    // follows shows the chooser instead of going straight to the current default.
                    ComponentName componentName = new ComponentName(context, HomeReset.class);
                    packageManager.setComponentEnabledSetting(componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                    Intent selector = new Intent(Intent.ACTION_MAIN);
                    selector.addCategory(Intent.CATEGORY_HOME);
                    selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(selector);

                    // The component goes back to its manifest-declared state right after the start
                    // call, so the extra handler is present only briefly.
                    packageManager.setComponentEnabledSetting(componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
                }

                try {
                    // Falls back to the default-apps settings screen when no home-settings screen
                    // resolves, and starts nothing if neither resolves.
                    Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS);
                    if (intent.resolveActivity(context.getPackageManager()) == null) {
                        intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.log("error request default: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Writes the bitmap as a PNG at the path loadIcon reads, removing any earlier file for the
     * same component first.
     */
    public static void saveIcon(Context context, Bitmap bitmap, String componentName) {
        File dir = new File(context.getFilesDir() + "/icons/");
        // mkdir creates only the last folder level, which is enough because the files directory
        // already exists.
        if (!dir.exists()) dir.mkdir();
        File imageFile = new File(context.getFilesDir() + "/icons/" + componentName + ".png");
        removeIcon(context, componentName);
        try {
            imageFile.createNewFile();
        } catch (Exception e) {
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            Logger.logException("saveIcon", e);
        }
    }

    /**
     * Always yields a square size by size image, so aspect ratio is not kept; a 96x48 drawable
     * with size 48 becomes 48x48.
     */
    public static Drawable scaleDrawable(Drawable drawable, int size) {
        if (drawable == null) return null;
        Bitmap bitmap = drawableToBitmap(drawable);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
        return new BitmapDrawable(AppContext.getContext().getResources(), scaled);
    }

}
