/*
 * Robolectric tests that start the Home launcher with one installed app and check its widgets on
 * the desktop pages and the left page. Each test drives the UI through direct touch events, popup
 * menu rows and the widget picker activity, then checks both the views and the rows LauncherDb
 * keeps. The helpers share two pieces of state: the controller field, which closeHome tears down
 * after each test, and the static HomePopups.appMenuWindow, which newProcess clears before each
 * test. startHome must run before any test reads views from Home.
 */
package com.dranelio.ios.launcher.ui.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import com.dranelio.ios.launcher.manager.CacheStore;
import com.dranelio.ios.launcher.manager.WeatherManager;
import com.dranelio.ios.launcher.manager.WidgetManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import app.settings.AppSettings;
import app.weather.widget.AnalogClockWidget;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.model.PickWidgetItem;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.PickWidgetActivity;
import com.dranelio.ios.launcher.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.launcher.adapter.PopupMenuAdapter;
import app.launcher.model.LauncherItem;
import app.weather.widget.AnalogClockWidgetVariant;
import app.weather.widget.BatteryWidget;
import app.weather.widget.WeatherLargeWidget;
import app.weather.widget.WeatherSmallWidget;
import app.weather.widget.WgcPhotoWidget;
import popup.HomePopups;
import server.WeatherServer;
import testsupport.Device;

/** Widgets on the home pages and the left page. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Set only by startHome, so it stays null in a test that never starts Home, and closeHome then
     * has nothing to destroy.
     */
    private ActivityController<Home> controller;

    @Before
    public void newProcess() {
        Device.newProcess();
        // The popup window is static, and clickMenuRow waits for it to be non-null and showing, so
        // a window left over from an earlier test could satisfy that wait before this test's menu
        // opens.
        HomePopups.appMenuWindow = null;
    }

    @After
    public void closeHome() {
        // Home's onDestroy takes its widgets and the App Library off the EventBus, which outlives the test
        if (controller != null) controller.pause().stop().destroy();
    }

    private Home startHome() {
        // The same package receives the widget provider from installProvider in the resize test.
        Device.installApp("com.example.alpha", "Alpha");
        controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        // Waits until the left page holds exactly three cells and the desktop has at least one
        // page. Before that, find can return null for the seeded widgets.
        Device.idleUntil(() -> home.binding.slideMenu.content.cellContainer.getAllCells().size() == 3
                && !home.binding.desktop.getPages().isEmpty());
        return home;
    }

    /**
     * Sends the gesture straight to the given view, not through the window as touch does. There is
     * one down event, then five moves 10 ms apart that each cover a fifth of the distance, then an
     * up event at 60 ms. For example, fromX 10 and toX 300 produce moves at 68, 126, 184, 242 and
     * 300.
     */
    private static void drag(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Keeps only the widget cells, in the order getAllCells returns them. Other kinds of cell are
     * skipped.
     */
    private static List<WidgetCellView> widgets(CellContainer container) {
        List<WidgetCellView> result = new ArrayList<>();
        for (View view : container.getAllCells()) {
            if (view instanceof WidgetCellView) result.add((WidgetCellView) view);
        }
        return result;
    }

    /**
     * Finds the first adapter row whose type matches and clicks that row's view. The test fails
     * with the type in its message when no row matches.
     */
    private static void clickMenuRow(Constant.PopupItemType type) {
        Device.idleUntil(() -> HomePopups.appMenuWindow != null && HomePopups.appMenuWindow.isShowing());
        RecyclerView rows = HomePopups.appMenuWindow.getContentView().findViewById(R.id.monitorsContainer);
        PopupMenuAdapter adapter = (PopupMenuAdapter) rows.getAdapter();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).getType() == type) {
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        fail("no menu row " + type);
    }

    /**
     * Opens the picker from the started intent, searches for query when given (the list then holds only the
     * matching group), picks the group named name (label or package) and adds its first size.
     */
    public static void pickAndAdd(Intent picker, String name, String query) {
        // Robolectric only records the intent that Home starts, so the picker is built here from
        // that recorded intent.
        PickWidgetActivity pick = Robolectric.buildActivity(PickWidgetActivity.class, picker).setup().get();
        // More than one group means the list has loaded. The test also waits for any opening
        // animation to end before it touches rows.
        Device.idleUntil(() -> pick.widgetAdapter.getItemCount() > 1 && !pick.animating);
        if (query != null) {
            pick.binding.searchInput.setText(query);
            // A search is expected to narrow the list to exactly one group.
            Device.idleUntil(() -> pick.widgetAdapter.getItemCount() == 1);
        }
        int position = -1;
        // Every group is checked against both its label and its package name. If several match,
        // the last matching index wins.
        for (int i = 0; i < pick.widgetAdapter.items.size(); i++) {
            PickWidgetItem group = pick.widgetAdapter.items.get(i);
            if (name.equals(group.getLabel()) || name.equals(group.getPackageName())) position = i;
        }
        assertTrue("no group " + name, position >= 0);
        final int row = position;
        // A click is only possible once the row has a view holder bound, so this waits for one.
        Device.idleUntil(() -> pick.binding.pageList.findViewHolderForAdapterPosition(row) != null);
        pick.binding.pageList.findViewHolderForAdapterPosition(row).itemView.performClick();
        // a tap on another group while the sheet still opens changes neither the sheet nor what is added
        if (pick.widgetAdapter.getItemCount() > 1) pick.binding.pageList.findViewHolderForAdapterPosition(row == 0 ? 1 : 0).itemView.performClick();
        Device.idleUntil(() -> !pick.animating);
        // The sheet for the chosen group must hold at least one size page before the top bar is
        // clicked.
        assertTrue(pick.binding.viewPager.getAdapter().getCount() > 0);
        pick.binding.topBar.performClick();
        // The picker finishing is the signal that the add has gone through.
        Device.idleUntil(pick::isFinishing);
    }

    /** A widget provider of the installed app pkg, with a configure activity when configure is set. */
    public static AppWidgetProviderInfo installProvider(String pkg, boolean configure) {
        // The provider class is the package plus ".NotesWidget", so "com.example.alpha" gives
        // "com.example.alpha.NotesWidget". The configure activity is named the same way with
        // ".NotesSetup".
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(pkg, pkg + ".NotesWidget");
        if (configure) info.configure = new ComponentName(pkg, pkg + ".NotesSetup");
        info.minWidth = 100;
        info.minHeight = 100;
        // providerInfo carries the package, class name and the label "Notes", so callers reading
        // the label or package from the provider info get values.
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = pkg;
        info.providerInfo.name = info.provider.getClassName();
        info.providerInfo.nonLocalizedLabel = "Notes";
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = pkg;
        // The provider is registered on the shadow of the application's AppWidgetManager, so later
        // lookups through that manager list it.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addInstalledProvider(info);
        return info;
    }

    /** Touches the screen at (x, y) as a finger would, through the activity's window. */
    private static void touch(Home home, int action, float x, float y) {
        // x and y are window coordinates. The tests pass values based on getLocationOnScreen, and
        // the decor view's own dispatch picks which child receives the event.
        long t = SystemClock.uptimeMillis();
        home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Matches on the hosted view, not the cell. isInstance means a subclass of kind matches too,
     * and the first match in cell order is returned, or null if there is none.
     */
    private static WidgetCellView find(CellContainer container, Class<?> kind) {
        for (WidgetCellView cell : widgets(container)) {
            if (kind.isInstance(cell.hostView)) return cell;
        }
        return null;
    }

    @Test
    public void leftPageHoldsItsWidgetsAndTakesAReplacement() {
        Home home = startHome();
        // A rightward swipe from x 10 to 300 at y 200 on the desktop opens the left page. The wait
        // then requires it to be visible and fully slid in, at translationX 0.
        drag(home.binding.desktop, 10, 300, 200);
        Device.idleUntil(() -> home.binding.slideMenu.getVisibility() == View.VISIBLE
                && home.binding.slideMenu.getTranslationX() == 0);

        CellContainer left = home.binding.slideMenu.content.cellContainer;
        WidgetCellView battery = null;
        List<Class<?>> kinds = new ArrayList<>();
        for (WidgetCellView cell : widgets(left)) {
            kinds.add(cell.hostView.getClass());
            if (cell.hostView instanceof BatteryWidget) battery = cell;
        }
        assertTrue(kinds.toString(), kinds.contains(BatteryWidget.class) && kinds.contains(WgcPhotoWidget.class)
                && kinds.contains(WeatherLargeWidget.class));

        // A long press on the battery widget opens the popup that holds the ReplaceWidget row.
        battery.onLongPress();
        clickMenuRow(Constant.PopupItemType.ReplaceWidget);
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(PickWidgetActivity.class.getName(), picker.getComponent().getClassName());
        // Picks the group whose label is the clock string. No query is given, so the full list is
        // searched.
        pickAndAdd(picker, home.getString(R.string.clock), null);
        Device.idleUntil(() -> true);

        // The replacement is expected in the top-left cell, (0, 0).
        WidgetCellView clock = (WidgetCellView) left.getItemViewAt(new android.graphics.Point(0, 0));
        assertTrue(String.valueOf(clock), clock != null && clock.hostView instanceof AnalogClockWidgetVariant);
        List<Constant.WGCTYPE> stored = new ArrayList<>();
        for (Object o : LauncherDb.getInstance().getSmItems()) {
            // For these built-in widgets the stored subtype is an index into WGCTYPE. Finding
            // ClockCurrent without Battery22 shows the replace took the battery row out of the
            // store as well as adding the clock.
            stored.add(Constant.WGCTYPE.values()[((LauncherItem) o).getSubtype()]);
        }
        assertTrue(stored.toString(), stored.contains(Constant.WGCTYPE.ClockCurrent) && !stored.contains(Constant.WGCTYPE.Battery22));
    }

    @Test
    public void builtInWidgetsShowTheirData() {
        Home home = startHome();
        CellContainer left = home.binding.slideMenu.content.cellContainer;

        // battery: level and charging from the system's broadcast
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        BatteryWidget battery = (BatteryWidget) find(left, BatteryWidget.class).hostView;
        // Level 57 of scale 100 must show as "57%". The plugged extra set to AC is what selects
        // the charging icon checked next.
        Device.idleUntil(() -> "57%".equals(battery.binding.percentText.getText().toString()));
        assertEquals(R.drawable.ic_battery_charging, shadowOf(battery.binding.iconImage.getDrawable()).getCreatedFromResId());

        // clock: the seeded analog clock on the first page shows the time of each frame drawn
        AnalogClockWidgetVariant clock = (AnalogClockWidgetVariant) find(home.binding.desktop.getPages().get(0), AnalogClockWidgetVariant.class).hostView;
        // The bitmap matches the clock's own size, so drawing covers the whole view. seconds is
        // read after each draw, which is when the clock records the time.
        Canvas frame = new Canvas(Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888));
        clock.draw(frame);
        int second = clock.seconds;
        Device.idleUntil(() -> {
            clock.draw(frame);
            // The modulo handles the wrap: if the first draw shows 59, the wait ends on a draw
            // that shows 0.
            return clock.seconds == (second + 1) % 60;
        });

        // calendar and the wide clock, added to the left page
        home.binding.slideMenu.addItem(LauncherItem.createWgc(Constant.WGCTYPE.Calendar22));
        // Clock42 is the wide clock and is hosted by AnalogClockWidget, unlike the
        // AnalogClockWidgetVariant used for the seeded clock.
        home.binding.slideMenu.addItem(LauncherItem.createWgc(Constant.WGCTYPE.Clock42));
        WidgetCellView calendar = find(left, widgets.CalendarWidget.class);
        assertNotNull(find(left, AnalogClockWidget.class));
        // A tap on the calendar starts a view intent for the calendar provider's time URI. The
        // recorded intent is read back through the shadow.
        calendar.hostView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().startsWith("content://com.android.calendar/time/"));
    }

    /** The device's image collection as the photo widget reads it: one picture. */
    public static class OnePhoto extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor uses whatever projection the caller asks for. The five values in the row
            // are only valid when the widget requests five columns in this order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The first value, 7, is the image id. The test expects it back as the last segment of
            // the media URI.
            cursor.addRow(new Object[]{7L, "beach.jpg", 1000L, 0L, "/sdcard/beach.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void photoWidgetOpensThePhotoItShows() {
        // The provider is registered under the MediaStore authority and the permission is granted
        // before Home starts, so the photo widget can read the one image when it is created.
        Robolectric.setupContentProvider(OnePhoto.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Home home = startHome();
        WgcPhotoWidget photo = (WgcPhotoWidget) find(home.binding.slideMenu.content.cellContainer, WgcPhotoWidget.class).hostView;

        photo.binding.secondaryImage.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The widget starts a chooser, and the intent that opens the photo is wrapped in its
        // EXTRA_INTENT.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://media/external/images/media/7"), view.getData());
    }

    @Test
    public void widgetIsResizedByItsHandleMovedAndDeleted() {
        AppWidgetProviderInfo provider = installProvider("com.example.alpha", false);
        // Allowing the bind lets bindWidget add the widget without a permission prompt. The
        // provider has no configure activity, so no setup screen is started either.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setAllowedToBindAppWidgets(true);
        Home home = startHome();
        WidgetManager.getInstance().bindWidget(provider);
        Device.idleUntil(() -> true);
        CellContainer page = home.binding.desktop.getPages().get(home.binding.desktop.getCurrentItem());
        WidgetCellView widget = find(page, AppWidgetHostView.class);
        LauncherItem item = widget.item;
        int[] at = new int[2];
        // Screen coordinates of the widget. Every touch below is computed from them plus offsets
        // inside the widget.
        widget.getLocationOnScreen(at);

        // hold the widget, lift the finger, choose Resize
        touch(home, MotionEvent.ACTION_DOWN, at[0] + widget.getWidth() / 2f, at[1] + widget.getHeight() / 2f);
        Device.idleUntil(() -> HomePopups.appMenuWindow != null && HomePopups.appMenuWindow.isShowing());
        // Releasing the finger only after the menu shows keeps the hold from becoming a drag.
        touch(home, MotionEvent.ACTION_UP, at[0] + widget.getWidth() / 2f, at[1] + widget.getHeight() / 2f);
        clickMenuRow(Constant.PopupItemType.Resize);
        // Resize takes effect once the overlay has closed, and only then is the widget in edit
        // mode with its handles.
        Device.idleUntil(() -> !home.overlayShown);
        assertTrue(widget.inEditMode);

        // drag the bottom handle one row down
        float x = at[0] + widget.getWidth() / 2f;
        // handleInset above the widget's bottom edge puts the touch on the bottom handle.
        float y = at[1] + widget.getHeight() - widget.handleInset;
        int spanY = item.getSpanY();
        touch(home, MotionEvent.ACTION_DOWN, x, y);
        // A small move comes first, then a full cell height. The widget should grow by exactly one
        // row, in the item and in the stored row alike.
        touch(home, MotionEvent.ACTION_MOVE, x, y + 2);
        touch(home, MotionEvent.ACTION_MOVE, x, y + page.getCellHeight());
        touch(home, MotionEvent.ACTION_UP, x, y + page.getCellHeight());
        assertEquals(spanY + 1, item.getSpanY());
        assertEquals(spanY + 1, LauncherDb.getInstance().getItemById(item.getId()).getSpanY());
        // For a bound provider widget the subtype is used as the app widget id when reading its
        // options.
        Bundle options = AppWidgetManager.getInstance(home).getAppWidgetOptions(item.getSubtype());
        // The expected minimum height is the new span times the cell height, minus twice the top
        // padding and once the bottom padding. With a span of 3, cells of 200, a top padding of 10
        // and a bottom padding of 8, that is 600 − 20 − 8 = 572.
        assertEquals((spanY + 1) * page.getCellHeight() - 2 * (int) widget.cellPaddingTop - (int) widget.cellPaddingBottom,
                options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT));

        // in edit mode, once the handles are gone, hold it and drag it one column to the right
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(widget.inEditMode);
        home.enterEditMode();
        int gridX = item.getGridX();
        float cx = at[0] + widget.getWidth() / 2f, cy = at[1] + widget.getHeight() / 2f;
        touch(home, MotionEvent.ACTION_DOWN, cx, cy);
        // The drag has started once the item option view holds a drag bitmap. Only then is it
        // moved.
        Device.idleUntil(() -> home.binding.itemOption.getDragBitmap() != null);
        // Seven moves of one seventh of a cell width each, so the finger ends exactly one column
        // to the right.
        for (int i = 1; i <= 7; i++) touch(home, MotionEvent.ACTION_MOVE, cx + i * page.getCellWidth() / 7f, cy);
        touch(home, MotionEvent.ACTION_UP, cx + page.getCellWidth(), cy);
        Device.idleUntil(() -> true);
        WidgetCellView moved = find(page, AppWidgetHostView.class);
        CellContainer.LayoutParams cell = (CellContainer.LayoutParams) moved.getLayoutParams();
        LauncherItem stored = LauncherDb.getInstance().getItemById(item.getId());
        assertEquals(gridX + 1, cell.getCellX());
        // The stored grid position must match the cell the view now occupies, in both x and y.
        assertEquals(cell.getCellX(), stored.getGridX());
        assertEquals(cell.getCellY(), stored.getGridY());

        // a tap in edit mode offers to delete it
        moved.performClick();
        // In edit mode a click shows a confirmation dialog. Its ok button removes both the view
        // and the stored row.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Device.idleUntil(() -> find(page, AppWidgetHostView.class) == null);
        assertNull(LauncherDb.getInstance().getItemById(item.getId()));
    }

    @Test
    public void weatherWidgetsShowTheWeatherHereOnceLocationIsAllowed() throws Exception {
        WeatherServer.start();
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(52.5);
        here.setLongitude(13.4);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The network provider is enabled and given a last known position, 52.5 latitude and 13.4
        // longitude. Location permission is not granted yet.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Home home = startHome();
        WeatherSmallWidget small = (WeatherSmallWidget) find(home.binding.desktop.getPages().get(0), WeatherSmallWidget.class).hostView;
        WeatherLargeWidget large = (WeatherLargeWidget) find(home.binding.slideMenu.content.cellContainer, WeatherLargeWidget.class).hostView;
        // Without permission the small widget's title asks for access, not for weather.
        assertEquals(home.getString(R.string.access_permission), small.binding.title.getText().toString());

        // the user has allowed the location; a tap fetches the weather here
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The permission is granted before the tap, so the tap fetches weather from the started
        // WeatherServer for the known location.
        small.performClick();
        Device.idleUntil(() -> small.binding.layout.getVisibility() == View.VISIBLE && large.binding.layout.getVisibility() == View.VISIBLE);
        // The expected values come from the same cache the widgets are filled from: the stored
        // location key leads to the location record, and its Key leads to current and hourly data.
        WeatherManager.WeatherLocation place = CacheStore.readWeatherLocation(LauncherDb.getInstance().getWeatherLocation(-1L).getLocationKey());
        WeatherManager.WeatherCurrent now = CacheStore.readWeatherCurrent(place.Key);
        assertEquals(place.LocalizedName, small.binding.subtitle.getText().toString());
        assertEquals(now.getTemperature() + home.getString(R.string.degrees_celsius), small.binding.count.getText().toString());
        assertEquals(place.LocalizedName, large.binding.localizedName.getText().toString());
        assertEquals(now.WeatherText, large.binding.weatherText.getText().toString());
        // The large widget's first hour shows the first hourly entry's temperature with a degree
        // sign, while the small widget adds the Celsius string to the current temperature.
        assertEquals(CacheStore.readWeatherHourly(place.Key).get(0).getTemperature() + "°", large.binding.hour1.temperature.getText().toString());
    }
}
