package com.dranelio.ios.launcher.ui.activity;

import android.app.ActivityOptions;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import app.battery.BatteryStatus;
import app.binding.HomeLayoutBinding;
import app.controlcenter.toggles.SettingsStore;
import app.event.ActionEvent;
import app.event.BatteryEvent;
import app.launcher.model.AppInfo;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import app.settings.LauncherUtils;
import common.Logger;
import event.MessageEvent;

import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WidgetConstants;
import com.dranelio.ios.launcher.manager.WidgetManager;
import com.dranelio.ios.launcher.test.OverlayService;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.util.Constant;

import popup.HomeAnimator;
import popup.HomePopups;
import popup.ItemDragTarget;
import popup.WallpaperBlurManager;

/**
 * The launcher activity. It holds the home layout and wires its parts together: it loads the apps
 * (as AppManager's listener), builds desktop and dock from the database, keeps the edit mode
 * (searchVisible), routes activity results to the widget and icon flows and hands package changes
 * to AppManager.
 */
public class Home extends AppCompatActivity implements AppManager.AppListener {

    public static Home homeInstance;
    // The same instance under the name some screens use.
    public static Home instance;

    public HomeLayoutBinding binding;

    // Edit (jiggle) mode: icons shake, a long press drags and a tap on a widget offers removal.
    public boolean searchVisible = false;

    // Set by settings screens whose change needs the home screen rebuilt; acted on in onResume.
    public boolean needsRecreate = false;

    // True while OverlayHome (rename / icon preview) is shown.
    public boolean overlayShown = false;

    /**
     * The press armed by startLongPress: moving the finger past the touch slop closes the icon
     * menu, enters edit mode and starts dragging this view.
     */
    public View longPressView;
    public LauncherItem longPressItem;
    public ItemDragTarget longPressTarget;
    public float longPressX = -1;
    public float longPressY = -1;

    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() == null) return;
            String packageName = intent.getData().getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            switch (intent.getAction()) {
                case Intent.ACTION_PACKAGE_ADDED:
                    // An update sends ADDED with EXTRA_REPLACING before REPLACED: only REPLACED counts
                    if (!replacing) AppManager.getInstance().addPackage(packageName);
                    break;
                case Intent.ACTION_PACKAGE_REMOVED:
                    if (!replacing) AppManager.getInstance().removePackage(packageName);
                    break;
                case Intent.ACTION_PACKAGE_REPLACED:
                case Intent.ACTION_PACKAGE_CHANGED:
                    AppManager.getInstance().replacePackage(packageName);
                    break;
            }
        }
    };

    // The battery widgets read BatteryStatus and redraw on BatteryEvent.
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BatteryStatus.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            BatteryStatus.charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
            EventBus.getDefault().post(new BatteryEvent());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeInstance = this;
        instance = this;

        binding = HomeLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.dockPanel.updateLayoutSize();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        AppManager.getInstance().setListener(this);
        AppManager.getInstance().reloadApps();

        initComponents();
    }

    @Override
    protected void onStart() {
        super.onStart();
        WidgetManager.getInstance().getAppWidgetHost().startListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRecreate) {
            needsRecreate = false;
            recreate();
            return;
        }
        WallpaperBlurManager.getInstance().updateWallpaperBlur(this);
        EventBus.getDefault().post(new MessageEvent("action_home_resume"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().post(new ActionEvent("action_home_stop"));
        WidgetManager.getInstance().getAppWidgetHost().stopListening();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new ActionEvent("action_home_destroy"));
        unregisterReceiver(packageReceiver);
        unregisterReceiver(batteryReceiver);
        binding.library.unregister();
        if (homeInstance == this) {
            AppManager.getInstance().setListener(null);
            homeInstance = null;
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        handleBackAction(true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case WidgetConstants.REQUEST_CREATE_APPWIDGET:
                WidgetManager.getInstance().configureWidget(data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
                break;
            case WidgetConstants.REQUEST_CREATE_WIDGET:
                WidgetManager.getInstance().createWidget(data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
                break;
            case 1238: // camera
                if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    binding.overlayHome.loadBitmapIcon((Bitmap) data.getExtras().get("data"));
                }
                break;
            case 1239: // gallery
                if (data.getData() != null) binding.overlayHome.loadUriIcon(data.getData());
                break;
            case 1240: // another app's icon, picked in SelectAppActivity
                AppInfo app = AppManager.getInstance().getAppByComponent(data.getStringExtra("packageName"), data.getStringExtra("className"));
                if (app != null) binding.overlayHome.applyItemData(app);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A drag in progress takes the whole gesture, wherever the finger is.
        if (binding.itemOption.handleDragEvent(ev)) return true;
        if (longPressView != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (longPressX < 0) {
                longPressX = ev.getRawX();
                longPressY = ev.getRawY();
            } else if (Math.hypot(ev.getRawX() - longPressX, ev.getRawY() - longPressY) > ViewConfiguration.get(this).getScaledTouchSlop()) {
                View view = longPressView;
                LauncherItem item = longPressItem;
                ItemDragTarget target = longPressTarget;
                cancelLongPress();
                HomePopups.hideAppMenu();
                showSearch();
                binding.itemOption.startDrag(view, item);
                if (target != null) target.setLastItem(view);
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            cancelLongPress();
        }
        return super.dispatchTouchEvent(ev);
    }

    // AppManager.AppListener: loadApps runs on a background thread, the others on the caller's

    @Override
    public void onAppsLoaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initLauncherState();
            }
        });
    }

    @Override
    public void onAppRemoved(String packageName) {
        binding.desktop.removeAppByPackage(packageName);
        binding.dock.removePackage(packageName);
        binding.library.refresh();
    }

    @Override
    public void onAppAdded(AppInfo app) {
        if (LauncherDb.getInstance().getItemByIntent(app.getLaunchIntent()) == null) {
            binding.desktop.placeItemOnLastPage(LauncherItem.createApp(app));
        }
    }

    @Override
    public void onAppReplaced(AppInfo app) {
        binding.desktop.updateAppIcons(app);
        binding.dock.updateAppIcon(app);
    }

    /**
     * Builds the desktop pages and then the dock from the database.
     */
    public void initLauncherState() {
        // The first run seeds the left page's widgets only once the apps have loaded
        binding.slideMenu.loadItems(0);
        binding.desktop.initDesktop(new Runnable() {
            @Override
            public void run() {
                binding.dock.initDock(null);
            }
        });
    }

    /**
     * Applies the control-center settings: the edge overlay service runs while the control
     * center is switched on.
     */
    public void initComponents() {
        Intent intent = new Intent(this, OverlayService.class);
        try {
            if (new SettingsStore(this).isKeyStatusControl()) {
                startService(intent);
            } else {
                stopService(intent);
            }
        } catch (Exception e) {
            Logger.error("initComponents " + e.getMessage());
        }
    }

    /**
     * Starts the app, animated from the tapped view, and records the launch for the recent apps.
     */
    public void launchAppItem(Context context, AppInfo app, View view) {
        if (app == null) return;
        Bundle options = null;
        Rect bounds = null;
        if (view != null) {
            options = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        }
        try {
            // the launcher's own icon on Home stands for Settings: the splash's "isFrom" route opens it
            boolean settings = app.getComponentName().equals(new ComponentName(context, SplashActivity.class));
            if (app.getUserHandle() != null && !settings) {
                LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                launcherApps.startMainActivity(app.getComponentName(), app.getUserHandle(), bounds, options);
            } else {
                Intent intent = new Intent(app.getLaunchIntent());
                if (settings) intent.putExtra("isFrom", true);
                intent.setSourceBounds(bounds);
                context.startActivity(intent, options);
            }
            LauncherDb.getInstance().insertRecentApp(app, Constant.RecentState.OPEN);
        } catch (Exception e) {
            Logger.error("launchAppItem " + e.getMessage());
        }
    }

    // Enters edit mode
    public void showSearch() {
        searchVisible = true;
        for (int i = 0; i < binding.desktop.getPages().size(); i++) {
            refreshPageAnimations(i);
        }
        binding.dockPanel.startAllAnimations();
    }

    public void enterEditMode() {
        showSearch();
    }

    // Leaves edit mode
    public void hideSearch() {
        if (!searchVisible) return;
        searchVisible = false;
        for (int i = 0; i < binding.desktop.getPages().size(); i++) {
            refreshPageAnimations(i);
        }
        binding.dockPanel.startAllAnimations();
    }

    /**
     * Starts the edit-mode jiggle on the children of a desktop page, or stops it outside edit
     * mode.
     */
    public void refreshPageAnimations(int page) {
        if (page < 0 || page >= binding.desktop.getPages().size()) return;
        CellContainer cellContainer = binding.desktop.getPages().get(page);
        for (View child : cellContainer.getAllCells()) {
            if (searchVisible) {
                child.startAnimation(LauncherUtils.getAnimationFor(child.getTag()));
            } else {
                child.clearAnimation();
            }
            child.invalidate();
        }
    }

    public void startLongPress(View view, LauncherItem item, ItemDragTarget target) {
        longPressView = view;
        longPressItem = item;
        longPressTarget = target;
        longPressX = -1;
        longPressY = -1;
    }

    public void cancelLongPress() {
        longPressView = null;
        longPressItem = null;
        longPressTarget = null;
    }

    /**
     * Takes the item's view off the desktop, dock, folder or widget page it sits on.
     */
    public void addItemToLocation(LauncherItem item) {
        switch (item.getLocation()) {
            case Desktop:
                binding.desktop.onItemSelected(item, true);
                break;
            case Dock:
                binding.dock.onItemSelected(item, true);
                break;
            case Folder:
                binding.desktop.removeItemFromFolders(item);
                binding.dock.removeItemFromFolders(item);
                break;
            case SM:
                for (View view : binding.slideMenu.content.cellContainer.getAllCells()) {
                    if (item.equals(view.getTag())) binding.slideMenu.content.cellContainer.removeItemAnimated(view, true, null);
                }
                break;
        }
    }

    /**
     * Rebuilds the item's view so it shows the item's new title and icon.
     */
    public void removeItemFromLocation(LauncherItem item) {
        switch (item.getLocation()) {
            case Desktop:
                binding.desktop.onItemSelected(item, false);
                binding.desktop.canMoveTo(item, item.getPage());
                break;
            case Dock:
                binding.dock.onItemSelected(item, false);
                binding.dock.canDropAt(item, item.getGridX(), item.getGridY());
                break;
            case Folder:
                binding.desktop.refreshFoldersContaining(item);
                binding.dock.refreshFolder(item);
                break;
        }
    }

    /**
     * Closes the open layers: overlay, icon menu, folder, search bar and side pages. With oneLayer
     * only the topmost one; edit mode ends when nothing else was open, unless keepEditMode.
     */
    public void handleBackAction(boolean oneLayer, boolean keepEditMode) {
        boolean closed = false;
        if (overlayShown) {
            binding.overlayHome.hideOverlay();
            closed = true;
        }
        HomePopups.hideAppMenu();
        if (!(closed && oneLayer) && binding.dockPanel.hideFolder()) closed = true;
        if (!(closed && oneLayer) && HomeAnimator.hideSearchBar()) closed = true;
        if (!(closed && oneLayer) && HomeAnimator.hideLeftPage()) closed = true;
        if (!(closed && oneLayer) && HomeAnimator.hideRightPage()) closed = true;
        if (!closed && !keepEditMode) hideSearch();
    }

    /**
     * Keeps the home content clear of display cutouts at the sides.
     */
    public void applyMargins() {
        binding.constraintPanel.setPadding(AppSettings.getInstance().getMarginLeft(), 0,
                AppSettings.getInstance().getMarginRight(), 0);
    }
}
