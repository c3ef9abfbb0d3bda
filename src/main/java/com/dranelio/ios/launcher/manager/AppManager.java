/*
 * Keeps the launcher's in-memory list of launchable activities, sorted by label with a locale
 * Collator, and keeps it in step with package events. loadApps rebuilds the whole list from the
 * system. While a one-time setting is on, it also seeds a default home layout of widgets, dock
 * apps and folders into LauncherDb. addPackage, removePackage and replacePackage patch the list
 * for a single package, update LauncherDb where needed, call the single AppListener and refresh
 * the home library view. The lookup methods scan a snapshot copy of the shared list rather than
 * the list itself.
 */
package com.dranelio.ios.launcher.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import app.binding.HomeLayoutBinding;
import core.AppContext;
import app.launcher.model.AppCategory;
import app.launcher.model.AppInfo;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import app.settings.LauncherUtils;
import common.BackgroundExecutor;
import common.Logger;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.SplashActivity;
import com.dranelio.ios.launcher.ui.activity.WeatherActivity;
import com.dranelio.ios.launcher.util.Constant;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AppManager {
    public static String buildHash = "95e2a94";
    public static AppManager instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static AppManager getInstance() {
        if (instance == null) instance = new AppManager();
        return instance;
    }

    /**
     * appAdded
     */
    public void addPackage(String name) {
        // Each launcher activity of the package becomes its own entry. A package with no launcher
        // activities changes nothing and skips the library refresh.
        ArrayList<AppInfo> apps = queryLauncherActivities(name);
        if (apps.size() == 0) return;
        for (AppInfo app : apps) {
            Logger.info("appAdded " + app.toString());
            // Records the activity in LauncherDb as a recent app with the ADD state before the
            // in-memory list is touched.
            LauncherDb.getInstance().insertRecentApp(app, Constant.RecentState.ADD);
            // Iterates a copy because the loop inserts into the real list. Insertion keeps label
            // order: with labels Alpha, Camera, Maps and a new Calc, Alpha collates before Calc
            // and Camera after it, so Calc goes in at index 1.
            ArrayList<AppInfo> arr = new ArrayList<>(getApps());
            for (int i = 0; i < arr.size(); i++) {
                AppInfo target = arr.get(i);
                String title = target.getLabel();
                String newTitle = app.getLabel();
                // so sánh hai chuỗi
                int result = Collator.getInstance().compare(title, newTitle);
                if (result >= 0) {
                    getApps().add(i, app);
                    break;
                }
            }
            // Appends at the end when no existing label collates at or after the new one, which
            // includes the empty list.
            if (!getApps().contains(app)) getApps().add(app);
            if (listener != null) listener.onAppAdded(app);
        }

        // Refreshes the library view once, after all activities are added, and only when the home
        // screen's binding exists.
        HomeLayoutBinding binding = Home.homeInstance.binding;
        if (binding != null) {
            binding.library.refresh();
        }
    }

    /**
     * appRemoved
     */
    public void removePackage(String name) {
        // Deletes the package's saved home items from the database first. Then every in-memory
        // entry with that package is dropped, whatever its activity class.
        LauncherDb.getInstance().removeItemsByPackage(name);
        // remove library apps
        for (Iterator<AppInfo> iterator = getApps().iterator(); iterator.hasNext(); ) {
            AppInfo app = iterator.next();
            if (app.getPackageName().equals(name)) {
                Logger.warn("remove app " + app);
                // Removing through the iterator keeps the loop valid while the list shrinks.
                iterator.remove();
            }
        }

        // Unlike add and replace, this path does not refresh the library view, and the listener
        // gets only the package name.
        if (listener != null) listener.onAppRemoved(name);
    }

    /**
     * appReplaced
     */
    public void replacePackage(String name) {
        ArrayList<AppInfo> apps = queryLauncherActivities(name);
        if (apps.size() == 0) return;
        for (AppInfo app : apps) {
            Logger.debug("appReplaced ----------- " + app.toString());
            ArrayList<AppInfo> arr = new ArrayList<>(getApps());
            // Replaces the first entry with the same package and activity class in place, so the
            // entry keeps its position even if its label changed.
            for (AppInfo existing : arr) {
                if (existing.getPackageName().equals(app.getPackageName()) && existing.getClassName().equals(app.getClassName())) {
                    getApps().set(getApps().indexOf(existing), app);
                    break;
                }
            }
            // If this activity had no matching entry, it is inserted as in addPackage, before the
            // first label that collates at or after its own.
            if (!getApps().contains(app)) {
                int i = 0;
                while (i < getApps().size() && Collator.getInstance().compare(getApps().get(i).getLabel(), app.getLabel()) < 0) i++;
                getApps().add(i, app);
            }
            // The listener fires for every queried activity, whether it replaced an entry or was
            // newly inserted.
            if (listener != null) listener.onAppReplaced(app);
        }

        HomeLayoutBinding binding = Home.homeInstance.binding;
        if (binding != null) {
            binding.library.refresh();
        }
    }

    public AppInfo getAppByIntent(Intent intent) {
        // Returns null for a null intent or for one without an explicit component, such as an
        // implicit action intent.
        if (intent == null || intent.getComponent() == null) return null;
        return getAppByComponent(intent.getComponent().getPackageName(), intent.getComponent().getClassName());
    }

    public AppInfo getAppByItem(LauncherItem item) {
        return getAppByIntent(item.getIntent());
    }

    /**
     * Returns the first entry in list order for the package. When a package has several launcher
     * activities, the later ones are not reachable here.
     */
    public AppInfo getAppByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (AppInfo app : new ArrayList<>(getApps())) {
            if (app.getPackageName().equals(packageName)) {
                return app;
            }
        }

        return null;
    }

    public AppInfo getAppByComponent(String packageName, String className) {
        // Both names must be non-empty; otherwise the result is null without any scan.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
            for (AppInfo app : new ArrayList<AppInfo>(this.getApps())) {
                if (app.getClassName().equals(className) && app.getPackageName().equals(packageName)) {
                    return app;
                }
            }
        }

        return null;
    }

    public ArrayList<AppInfo> queryLauncherActivities(String packageName) {
        ArrayList<AppInfo> items = new ArrayList<>();

        // On Android O and newer, every user profile (work profiles included) is queried through
        // LauncherApps, and duplicates are dropped by AppInfo equality.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            final LauncherApps launcher = (LauncherApps) AppContext.getContext().getSystemService(Context.LAUNCHER_APPS_SERVICE);
            List<UserHandle> profiles = launcher.getProfiles();

            for (UserHandle user : profiles) {
                List<LauncherActivityInfo> lais= launcher.getActivityList(packageName, user);

                for (final LauncherActivityInfo launcherActivityInfo : lais) {
                    AppInfo appInfo = new AppInfo(launcherActivityInfo, user);
                    if (!items.contains(appInfo)){
                        items.add(appInfo);
                    }

                }

            }
        } else {
            // Older releases resolve the package's MAIN/LAUNCHER activities through
            // PackageManager, for the calling user only and without a duplicate check.
            Intent queryIntent = new Intent(Intent.ACTION_MAIN, (Uri)null);
            queryIntent.setPackage(packageName);
            queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> apps = AppContext.getContext().getPackageManager().queryIntentActivities(queryIntent, 0);

            for (ResolveInfo app: apps){
                AppInfo appInfo = new AppInfo(app);
                items.add(appInfo);
            }
        }

        return items;
    }

    /**
     * The shared list that every method reads and mutates in place. loadApps swaps its contents
     * rather than the reference, so holders of getApps() see the new data.
     */
    public final ArrayList<AppInfo> apps = new ArrayList<>();

    public ArrayList<AppInfo> getApps() {
        return apps;
    }

    /**
     * Builds a new list of the entries not marked hidden, taken from a snapshot, so the caller may
     * modify the result freely.
     */
    public synchronized ArrayList<AppInfo> getVisibleApps() {
        ArrayList<AppInfo> list = new ArrayList<>();
        for (AppInfo app : new ArrayList<>(getApps())) {
            if (!app.isHidden()) list.add(app);
        }
        return list;
    }

    public void reloadApps() {
        // Runs the full reload off the calling thread; on releases before O the task does nothing.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    loadApps();
                }
            }
        });
    }

    @SuppressLint("ResourceType")
    @RequiresApi(api = 26)
    public void loadApps() {
        // Builds the new list in a local variable. It is copied into the shared list only after
        // sorting and any layout seeding.
        ArrayList<AppInfo> list = new ArrayList<>();
        // Below Android 7.1, activities come from a PackageManager query. Otherwise they come from
        // LauncherApps over all profiles, which are listed by LauncherApps on O and newer and by
        // UserManager on 7.1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> activities = AppContext.getContext().getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo info : activities) {
                AppInfo app = new AppInfo(info);
                if (!list.contains(app)) list.add(app);
            }
        } else {
            final LauncherApps launcher = (LauncherApps) AppContext.getContext().getSystemService(Context.LAUNCHER_APPS_SERVICE);
            final List<UserHandle> profiles = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? launcher.getProfiles() : ((UserManager) AppContext.getContext().getSystemService(Context.USER_SERVICE)).getUserProfiles();
            for (UserHandle user : profiles) {
                List<LauncherActivityInfo> lais = launcher.getActivityList(null, user);
                for (final LauncherActivityInfo lai : lais) {
                    AppInfo app = new AppInfo(lai, user);
                    if (!list.contains(app)) list.add(app);
                }
            }
        }

        // sắp xếp
        long time = System.currentTimeMillis();

        // sắp xếp theo abc
        try {
            // Sorts by label with the default-locale Collator, the same order the incremental
            // inserts rely on. If sorting throws, the list stays in query order.
            Collections.sort(list, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo o1, AppInfo o2) {
                    // title
                    return Collator.getInstance().compare(o1.getLabel(), o2.getLabel());
                }
            });
        } catch (Exception e) {
        }
        Logger.debug("thời gian sort all apps " + (System.currentTimeMillis() - time));

        // Seeds a default layout only while this setting is on. It is switched off before the
        // first save, so a later load does not seed again.
        if (AppSettings.getInstance().isWidgetsEnabled()) {
            // đã load mà ko có item nào thì thêm demo
            AppSettings.getInstance().setWidgetsEnabled(false);

            // Thời tiết
            LauncherItem item;
            // The weather and clock widgets fill row 0 of desktop page 0 at columns 0 and 2. The
            // next three widgets go to the SM location.
            item = LauncherItem.createWgc(Constant.WGCTYPE.Weather22);
            item.setGridX(0);
            item.setGridY(0);
            item.setPage(0);
            item.setLocation(Constant.ItemLocation.Desktop);
            item.setState(Constant.ItemState.Visible);
            LauncherDb.getInstance().saveItemWithChildren(item);

            // Đồng hồ
            item = LauncherItem.createWgc(Constant.WGCTYPE.ClockCurrent);
            item.setGridX(2);
            item.setGridY(0);
            item.setPage(0);
            item.setLocation(Constant.ItemLocation.Desktop);
            item.setState(Constant.ItemState.Visible);
            LauncherDb.getInstance().saveItemWithChildren(item);

            // Pin máy
            item = LauncherItem.createWgc(Constant.WGCTYPE.Battery22);
            item.setGridX(0);
            item.setGridY(0);
            item.setPage(0);
            item.setLocation(Constant.ItemLocation.SM);
            item.setState(Constant.ItemState.Visible);
            LauncherDb.getInstance().saveItemWithChildren(item);

            // Favorite Images widget
            item = LauncherItem.createWgc(Constant.WGCTYPE.Photos22);
            item.setGridX(2);
            item.setGridY(0);
            item.setPage(0);
            item.setLocation(Constant.ItemLocation.SM);
            item.setState(Constant.ItemState.Visible);
            LauncherDb.getInstance().saveItemWithChildren(item);

            // Thời tiết
            item = LauncherItem.createWgc(Constant.WGCTYPE.Weather44);
            item.setGridX(0);
            item.setGridY(2);
            item.setPage(0);
            item.setLocation(Constant.ItemLocation.SM);
            item.setState(Constant.ItemState.Visible);
            LauncherDb.getInstance().saveItemWithChildren(item);

            // thêm 2 cái app
            for (AppInfo info : list) {
                if (info.getPackageName().equals(AppContext.getContext().getPackageName())) {
                    if (info.getClassName().equals(SplashActivity.class.getName())) {
                        item = LauncherItem.createApp(info);
                        item.setGridX(0);
                        item.setGridY(2);
                        item.setPage(0);
                        item.setLocation(Constant.ItemLocation.Desktop);
                        item.setState(Constant.ItemState.Visible);
                        LauncherDb.getInstance().saveItemWithChildren(item);
                    } else if (info.getClassName().equals(WeatherActivity.class.getName())) {
                        item = LauncherItem.createApp(info);
                        item.setGridX(1);
                        item.setGridY(2);
                        item.setPage(0);
                        item.setLocation(Constant.ItemLocation.Desktop);
                        item.setState(Constant.ItemState.Visible);
                        LauncherDb.getInstance().saveItemWithChildren(item);
                    }
                }
            }

            // thêm phần dock
            ArrayList<String> arr = new ArrayList<>();
            ArrayList<String> arrExist = new ArrayList<>();
            List<ResolveInfo> resolved = new ArrayList<>();
            PackageManager pm = AppContext.getContext().getPackageManager();

            // phone
            {
                // Each block below resolves a sample intent and takes the package of the first
                // matching activity, so the dial, settings, camera and similar roles map to
                // whatever app handles them on this device. Blocks with no match add nothing.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+15555550100", null));
                resolved.clear();
                resolved.addAll(pm.queryIntentActivities(intent, 0));
                if (resolved.size() > 0) arr.add(resolved.get(0).activityInfo.packageName);
            }

            // chrome
            arr.add("com.android.chrome");

            // messager
            {
                String defaultSmsPackageName = LauncherUtils.getDefaultSmsPackage(AppContext.getContext());
                if (!TextUtils.isEmpty(defaultSmsPackageName)) arr.add(defaultSmsPackageName);
            }

            // gg play
            arr.add("com.android.vending");

            // setting
            {
                Intent intent = new Intent("android.settings.SETTINGS");
                resolved.clear();
                resolved.addAll(pm.queryIntentActivities(intent, 0));
                if (resolved.size() > 0) arr.add(resolved.get(0).activityInfo.packageName);
            }

            // camera
            {
                Intent callCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                resolved.clear();
                resolved.addAll(pm.queryIntentActivities(callCameraIntent, 0));
                if (resolved.size() > 0) arr.add(resolved.get(0).activityInfo.packageName);
            }

            // gallery
            {
                Intent galleryIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/internal/images/media"));
                resolved.clear();
                resolved.addAll(pm.queryIntentActivities(galleryIntent, 0));
                if (resolved.size() > 0) arr.add(resolved.get(0).activityInfo.packageName);
            }

            // trình duyệt mặc định
            {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("http://www.example.com"));
                resolved.clear();
                resolved.addAll(pm.queryIntentActivities(browserIntent, 0));
                if (resolved.size() > 0) arr.add(resolved.get(0).activityInfo.packageName);
            }

            // calculator
            {
                Intent CalculatorIntent = new Intent();
                CalculatorIntent.setAction(Intent.ACTION_MAIN);
                CalculatorIntent.addCategory(Intent.CATEGORY_APP_CALCULATOR);
                resolved.clear();
                resolved.addAll(pm.queryIntentActivities(CalculatorIntent, 0));
                if (resolved.size() > 0) arr.add(resolved.get(0).activityInfo.packageName);
            }

            // calendar
            {
                Intent calIntent = new Intent(Intent.ACTION_EDIT);
                calIntent.setType("vnd.android.cursor.item/event");
                calIntent.putExtra("title", "Some title");
                calIntent.putExtra("description", "Some description");
                resolved.clear();
                resolved.addAll(pm.queryIntentActivities(calIntent, 0));
                if (resolved.size() > 0) arr.add(resolved.get(0).activityInfo.packageName);
            }

            // clock
            {
                Intent alarmIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
                resolved.clear();
                resolved.addAll(pm.queryIntentActivities(alarmIntent, 0));
                if (resolved.size() > 0) arr.add(resolved.get(0).activityInfo.packageName);
            }

            // mail
            {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, "user@mail.example");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "I'm email body.");
                resolved.clear();
                resolved.addAll(pm.queryIntentActivities(emailIntent, 0));
                if (resolved.size() > 0) arr.add(resolved.get(0).activityInfo.packageName);
            }

            // For each candidate package, places the first app in sorted order at the next dock
            // column. Packages with no installed app use no column. With four dock columns, the
            // loop stops once the fourth app is placed and ignores the remaining candidates.
            int index = 0;
            for (String packageName : arr) {
                for (AppInfo info : list) {
                    if (info.getPackageName().equals(packageName)) {
                        item = LauncherItem.createApp(info);
                        item.setGridX(index++);
                        item.setGridY(0);
                        item.setSpanX(1);
                        item.setSpanY(1);
                        item.setPage(0);
                        item.setLocation(Constant.ItemLocation.Dock);
                        item.setState(Constant.ItemState.Visible);
                        LauncherDb.getInstance().saveItemWithChildren(item);
                        arrExist.add(info.getPackageName() + "/" + info.getClassName());
                        break;
                    }
                }
                if (index >= AppSettings.getInstance().getDockColumns()) break;
            }

            // apps folder
            LauncherItem itemFolder = LauncherItem.createFolder();
            itemFolder.setTitle(AppContext.getContext().getString(R.string.default_apps_folder_title));
            itemFolder.setPage(0);
            itemFolder.setGridX(2);
            itemFolder.setGridY(2);
            itemFolder.setLocation(Constant.ItemLocation.Desktop);
            itemFolder.setState(Constant.ItemState.Visible);

            ArrayList<AppCategory> appCategories = LauncherDb.getInstance().getCategories();

            // Every app not in the dock either joins that folder or is sorted into a category.
            // Sorting happens only while the status-bar-tint setting is on and the app is not this
            // launcher; other apps get no folder.
            for (AppInfo appInfo : list) {
                if (!arrExist.contains(appInfo.getPackageName() + "/" + appInfo.getClassName())) {
                    if (LauncherUtils.isGooglePackage(appInfo.getPackageName())) {
                        item = LauncherItem.createApp(appInfo);
                        item.setLocation(Constant.ItemLocation.Folder);
                        item.setState(Constant.ItemState.InFolder);
                        itemFolder.addItem(item);
                    } else if (AppSettings.getInstance().isStatusBarTinted() && !appInfo.getPackageName().equals(AppContext.getContext().getPackageName())) {
                        boolean boo = false;

                        ApplicationInfo ai = appInfo.getApplicationInfo();

                        // system app
                        if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            for (AppCategory appCategory : appCategories) {
                                if (appCategory.getId() == -1) {
                                    appCategory.getApps().add(appInfo);
                                    boo = true;
                                    break;
                                }
                            }
                        }
                        if (boo) continue;

                        // Android O
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            // On O and newer, the manifest category from ApplicationInfo is
                            // matched against category ids. -1, the platform's undefined category,
                            // is not matched here.
                            int category = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? ai.category : 0;
                            if (category != -1) {
                                for (AppCategory appCategory : appCategories) {
                                    if (appCategory.getId() == category) {
                                        appCategory.getApps().add(appInfo);
                                        boo = true;
                                        break;
                                    }
                                }
                            }
                            if (boo) continue;
                        }

                        // db category.category
                        String category = LauncherDb.getInstance().getChildUsingId(appInfo.getPackageName());
                        for (AppCategory appCategory : appCategories) {
                            if (appCategory.getDefaultName().equals(category)) {
                                appCategory.getApps().add(appInfo);
                                break;
                            }
                        }
                    }
                }
            }

            // Folder apps google
            if (itemFolder.getChildren().size() >= 2) {
                LauncherDb.getInstance().saveItemWithChildren(itemFolder);
            }

            // Category folders
            for (AppCategory appCategory : appCategories) {
                // Each category with at least two apps becomes a desktop folder titled with its
                // default name. No grid position is set here; the folder goes to placeItem before
                // its children are attached, and then the whole folder is saved.
                if (appCategory.getApps().size() >= 2) {
                    LauncherItem categoryFolder = LauncherItem.createFolder();
                    categoryFolder.setTitle(appCategory.getDefaultName());
                    categoryFolder.setLocation(Constant.ItemLocation.Desktop);
                    categoryFolder.setState(Constant.ItemState.Visible);
                    LauncherDb.getInstance().placeItem(categoryFolder, false);

                    // Iterates a copy of the category's app list while building the folder's
                    // children.
                    for (AppInfo info : new ArrayList<>(appCategory.getApps())) {
                        item = LauncherItem.createApp(info);
                        item.setLocation(Constant.ItemLocation.Folder);
                        item.setState(Constant.ItemState.InFolder);
                        categoryFolder.addItem(item);
                    }

                    LauncherDb.getInstance().saveItemWithChildren(categoryFolder);
                }
            }
        }

        // Clears and refills the shared list instead of reassigning it, because apps is final and
        // shared.
        getApps().clear();
        getApps().addAll(list);

        if (listener != null) listener.onAppsLoaded();

        // A failing refresh is only logged; the loaded list and listener callback stay in effect.
        try {
            HomeLayoutBinding binding = Home.homeInstance.binding;
            if (binding != null) {
                binding.library.refresh();
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

    }

    /**
     * Callbacks for list changes. Only one listener is held, set through setListener, and each
     * callback runs on whichever thread changed the list, which for reloadApps is the background
     * executor.
     */
    public interface AppListener {
        void onAppsLoaded();

        void onAppRemoved(String packageName);

        void onAppAdded(AppInfo app);

        void onAppReplaced(AppInfo app);
    }

    public AppListener listener = null;

    public void setListener(AppListener listener) {
        this.listener = listener;
    }

}
