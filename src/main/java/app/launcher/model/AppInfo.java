/*
 * Wraps one launchable activity, given either as a ResolveInfo or as a LauncherActivityInfo with
 * its UserHandle, and derives from whichever is set its package and class name, label, search key,
 * initial, icon and launch intent. Most derived values are computed on first request and cached in
 * the public fields. reset clears the text caches and asks the app repository to refresh.
 * LauncherDb is consulted for stored labels and hidden state, and two instances are equal when
 * package and class name match.
 */
package app.launcher.model;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.text.TextUtils;

import com.dranelio.ios.launcher.manager.IconPackManager;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.SplashActivity;

import core.AppContext;
import util.DateFormatter;
import app.settings.LauncherUtils;

public class AppInfo extends Checkable {

    public String className;

    public String label;
    public String searchKey;
    public String initial;
    public LauncherActivityInfo launcherActivityInfo;
    public ResolveInfo resolveInfo;
    public UserHandle userHandle;
    public String packageName;
    public Intent launchIntent;

    public AppInfo(ResolveInfo info) {
        resolveInfo = info;
    }

    public AppInfo(LauncherActivityInfo info, UserHandle userHandle) {
        launcherActivityInfo = info;
        this.userHandle = userHandle;
    }

    /**
     * Prefers the wrapped info objects; only when neither is set does it ask the PackageManager by
     * package name, returning null when that package is not installed.
     */
    public ApplicationInfo getApplicationInfo() {
        if (resolveInfo != null) return resolveInfo.activityInfo.applicationInfo;
        if (launcherActivityInfo != null) return launcherActivityInfo.getApplicationInfo();
        try {
            return AppContext.get().getPackageManager().getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The class name is cached in className; if both sources are set, resolveInfo wins because it
     * is read second, and with neither set the result is null.
     */
    public String getClassName() {
        if (TextUtils.isEmpty(className)) {
            if (launcherActivityInfo != null) className = launcherActivityInfo.getName();
            if (resolveInfo != null) className = resolveInfo.activityInfo.name;

        }
        return className;
    }

    public ComponentName getComponentName(){
        return new ComponentName(getPackageName(), getClassName());
    }

    @Override
    public boolean equals(Object obj) {
        // Compares package and class only, ignoring userHandle, so the same activity under two
        // profiles counts as equal; hashCode is built from the same two values.
        if (!(obj instanceof AppInfo)) return false;
        AppInfo other = (AppInfo)obj;
        return getPackageName().equals(other.getPackageName()) && getClassName().equals(other.getClassName());
    }

    public String getInitial() {
        if (TextUtils.isEmpty(initial)) {
            // Takes the first character of the label and upper-cases it before normalize runs,
            // e.g. a label "maps" yields "M" as the input to normalize.
            initial = DateFormatter.normalize(String.valueOf(getLabel().charAt(0)).toUpperCase(), false, false);
        }
        return initial;
    }

    public synchronized Drawable getIcon() {
        // stored icon for this activity, if any
        Drawable drawable = LauncherUtils.loadIcon(AppContext.get(), getPackageName() + '_' + getClassName());
        if (drawable != null){
            return IconPackManager.getInstance().composeIcon(drawable);
        }
        return loadIcon(true);
    }

    public synchronized Drawable loadIcon(boolean useIconPack) {
        // With useIconPack the icon pack manager decides; otherwise the system icon at default
        // density (0) is used, or null when no info object is set.
        if (useIconPack) return IconPackManager.getInstance().getIconForItem(this, false);
        if (launcherActivityInfo != null) return launcherActivityInfo.getIcon(0);
        if (resolveInfo == null) return null;
        return resolveInfo.loadIcon(AppContext.get().getPackageManager());
    }

    @Override
    public int hashCode() {
        return (getPackageName() + "/" + getClassName()).hashCode();
    }

    /**
     * Built once as an explicit ACTION_MAIN intent and then reused, so every call returns the same
     * Intent object, which also serves as the lookup key for LauncherDb items.
     */
    public Intent getLaunchIntent() {
        if (launchIntent == null) {
            launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.setClassName(getPackageName(), getClassName());
        }
        return launchIntent;
    }

    public String getLabel() {
        // Label sources in order: the title of a matching LauncherDb item, the system label, then
        // a fixed string resource. The result is cached until reset.
        if (TextUtils.isEmpty(label)) {
            LauncherItem item = LauncherDb.getInstance().getItemByIntent(getLaunchIntent());
            if (item != null) label = item.getTitle();
        }
        if (TextUtils.isEmpty(label)) {
            label = loadLabel();
        }
        if (TextUtils.isEmpty(label)) label = AppContext.get().getString(2131755460);
        return label;
    }

    public String loadLabel() {
        // This launcher's own splash activity is labelled from a string resource rather than from
        // its manifest label.
        if (getPackageName().equals(AppContext.get().getPackageName()) && getClassName().equals(SplashActivity.class.getName())) {
            return DateFormatter.normalize(AppContext.get().getString(2131755154));
        }
        if (launcherActivityInfo != null) return DateFormatter.normalize(launcherActivityInfo.getLabel().toString());
        if (resolveInfo != null) return DateFormatter.normalize(resolveInfo.loadLabel(AppContext.get().getPackageManager()).toString());

        return "";
    }

    public String getSearchKey() {
        // Cached like the label; only reset clears it, so setting label directly leaves the old
        // key.
        if (TextUtils.isEmpty(searchKey)) searchKey = DateFormatter.normalize(getLabel(), true, true);
        return searchKey;
    }

    public String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            if (launcherActivityInfo != null ) packageName = launcherActivityInfo.getComponentName().getPackageName();
            if (resolveInfo != null) packageName = resolveInfo.activityInfo.packageName;
        }
        return packageName;
    }

    public UserHandle getUserHandle(){
        return userHandle;
    }

    public boolean isHidden(){
        // Asks LauncherDb on every call; nothing is cached.
        return LauncherDb.getInstance().isActivityHidden(getPackageName(), getClassName());
    }

    public void reset() {
        // Empty strings make the lazy getters recompute on next access; the refresh goes through
        // Home.homeInstance, which must already exist.
        label = "";
        searchKey = "";
        initial = "";
        Home.homeInstance.binding.appRepository.refresh();
    }

    @Override
    public String toString() {
        // Goes through the getters, so printing can trigger a LauncherDb lookup and label loading.
        return "App{" +
                "_label='" + getLabel() + '\'' +
                ", _packageName='" + getPackageName() + '\'' +
                ", _className='" + getClassName() + '\'' +
                '}';
    }
}
