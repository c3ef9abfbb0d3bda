/*
 * Robolectric tests drive Home through its touch dispatch, long-press menus, overlays and dialogs,
 * and check LauncherDb rows and the desktop and dock views after each action. startHome installs
 * apps and waits for the desktop to fill. find and icon locate cells by their LauncherItem tag,
 * and at and center turn a cell into screen coordinates. touch and drag feed MotionEvents to
 * Home.dispatchTouchEvent. A drag needs an item picked up by performLongClick first; drag then
 * sends only moves and the final up. Each test starts from Device.newProcess, so stored items and
 * singletons from an earlier test do not carry over.
 */
package com.dranelio.ios.launcher.ui.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.HomeReset;
import com.dranelio.ios.launcher.ui.widget.AppItemViewLite;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.ui.widget.RequestDefault;
import com.dranelio.ios.launcher.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import app.launcher.adapter.PopupMenuAdapter;
import app.launcher.model.LauncherItem;
import app.launcher.model.PopupEntry;
import core.AppContext;
import popup.HomeAnimator;
import popup.HomePopups;
import popup.WallpaperBlurManager;
import testsupport.Device;

/** Home interactions: icon menu, edit mode, drag and drop, folders, rename, remove, blur, default launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeInteractionTest {

    @Before
    public void newProcess() {
        Device.newProcess();
    }

    /** Installs the apps and starts Home with its desktop and dock built. */
    private static Home startHome(String... packages) {
        // Labels each app with the last part of its package, so "com.example.alpha" becomes
        // "alpha".
        for (String pkg : packages) Device.installApp(pkg, pkg.substring(pkg.lastIndexOf('.') + 1));
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Waits for the first app's view or for any folder; the two com.google packages in the
        // folder test are found inside a folder, not as icons.
        Device.idleUntil(() -> find(home, item -> packages[0].equals(item.getPackageName())
                || item.getType() == Constant.ItemType.FOLDER) != null);
        return home;
    }

    /** The desktop view whose item matches. */
    private static View find(Home home, Predicate<LauncherItem> matches) {
        // Searches every desktop page, but not the dock, and returns the first match; views
        // without a LauncherItem tag are skipped.
        for (CellContainer page : home.binding.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                if (view.getTag() instanceof LauncherItem && matches.test((LauncherItem) view.getTag())) return view;
            }
        }
        return null;
    }

    private static View icon(Home home, String pkg) {
        return find(home, item -> item.getType() == Constant.ItemType.APP && pkg.equals(item.getPackageName()));
    }

    private static LauncherItem stored(View view) {
        // Reads the row again by id, so checks see what was saved rather than the view's tag.
        return LauncherDb.getInstance().getItemById(((LauncherItem) view.getTag()).getId());
    }

    private static void openMenu(View view) {
        view.performLongClick();
        // Waits until the menu window exists and is showing, since the long press opens it
        // asynchronously.
        Device.idleUntil(() -> HomePopups.appMenuWindow != null && HomePopups.appMenuWindow.isShowing());
    }

    private static void clickMenuRow(Constant.PopupItemType type) {
        RecyclerView rows = HomePopups.appMenuWindow.getContentView().findViewById(R.id.monitorsContainer);
        PopupMenuAdapter adapter = (PopupMenuAdapter) rows.getAdapter();
        // Finds the row by type rather than position, so a change in menu order does not break
        // callers; the test fails if no row has that type.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).getType() == type) {
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        fail("no menu row " + type);
    }

    /** Screen point inside a cell of a page, at (dx, dy) from its top-left corner. */
    private static PointF at(CellContainer page, Point cell, int dx, int dy) {
        // Adds the page's screen origin to the cell's rectangle; for example, a page at (0, 100)
        // and a cell at left 30, top 40, with dx 2 and dy 50, gives (32, 190).
        int[] origin = new int[2];
        page.getLocationOnScreen(origin);
        Rect rect = page.cellRects[cell.x][cell.y];
        return new PointF(origin[0] + rect.left + dx, origin[1] + rect.top + dy);
    }

    private static PointF center(CellContainer page, Point cell) {
        Rect rect = page.cellRects[cell.x][cell.y];
        return at(page, cell, rect.width() / 2, rect.height() / 2);
    }

    private static void touch(Home home, int action, PointF p) {
        long time = SystemClock.uptimeMillis();
        // Uses the same down time and event time and no meta state, since Home only needs the
        // action and the position.
        home.dispatchTouchEvent(MotionEvent.obtain(time, time, action, p.x, p.y, 0));
    }

    /** Moves the finger over each point and lifts it at the last one. */
    private static void drag(Home home, PointF... points) {
        // Sends no ACTION_DOWN, because the long click that picked up the item began the drag.
        for (PointF p : points) touch(home, MotionEvent.ACTION_MOVE, p);
        touch(home, MotionEvent.ACTION_UP, points[points.length - 1]);
        // dragItem is null once the up has ended the drag, whatever the drop did.
        assertNull(home.binding.itemOption.dragItem);
        // Runs a second of delayed tasks so drop animations and database saves finish before the
        // caller checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static Point cell(LauncherItem item) {
        return new Point(item.getGridX(), item.getGridY());
    }

    @Test
    public void iconMenuItemsDoWhatTheySay() {
        Home home = startHome("com.example.alpha");
        View alpha = icon(home, "com.example.alpha");
        openMenu(alpha);
        // An open icon menu also raises Home's overlay.
        assertTrue(home.overlayShown);
        RecyclerView rows = HomePopups.appMenuWindow.getContentView().findViewById(R.id.monitorsContainer);
        List<Constant.PopupItemType> types = new ArrayList<>();
        for (PopupEntry entry : ((PopupMenuAdapter) rows.getAdapter()).items) types.add(entry.getType());
        // An app icon's menu has exactly these five rows, in this order.
        assertEquals(Arrays.asList(Constant.PopupItemType.Edit, Constant.PopupItemType.EditHome,
                Constant.PopupItemType.AppInfo, Constant.PopupItemType.Share, Constant.PopupItemType.Remove), types);

        clickMenuRow(Constant.PopupItemType.Share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps an inner intent whose text is the store link for the app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.alpha",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        openMenu(alpha);
        clickMenuRow(Constant.PopupItemType.EditHome);
        // Edit Home Screen sets searchVisible, the same flag a long press on empty space sets.
        assertTrue(home.searchVisible);
    }

    @Test
    public void longPressOnEmptySpaceEntersEditModeAndATapLeavesIt() {
        Home home = startHome("com.example.alpha");
        View alpha = icon(home, "com.example.alpha");
        CellContainer page = home.binding.desktop.getCurrentPage();
        // Aims at the centre of a free 1×1 region, so the touch lands on no icon.
        PointF empty = center(page, page.findEmptyRegion(1, 1));

        touch(home, MotionEvent.ACTION_DOWN, empty);
        // Holding the finger down for a second of simulated time makes the touch a long press.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(home, MotionEvent.ACTION_UP, empty);
        assertTrue(home.searchVisible);
        // In edit mode icons carry an animation, and leaving edit mode removes it.
        assertNotNull(alpha.getAnimation());

        // A quick tap with no idle in between is not a long press, so it leaves edit mode.
        touch(home, MotionEvent.ACTION_DOWN, empty);
        touch(home, MotionEvent.ACTION_UP, empty);
        ShadowLooper.idleMainLooper();
        assertFalse(home.searchVisible);
        assertNull(alpha.getAnimation());
    }

    @Test
    public void dragMovesIconsAcrossCellsAndIntoAndOutOfTheDock() {
        Home home = startHome("com.example.alpha", "com.example.beta");
        CellContainer page = home.binding.desktop.getCurrentPage();
        LauncherItem alpha = (LauncherItem) icon(home, "com.example.alpha").getTag();
        LauncherItem beta = (LauncherItem) icon(home, "com.example.beta").getTag();
        Point alphaCell = cell(alpha);
        Point betaCell = cell(beta);
        home.showSearch();

        // hovering at beta's left edge pulls beta into alpha's cell; alpha lands in beta's
        icon(home, "com.example.alpha").performLongClick();
        // Points 2 px inside beta's cell at half a cell's height, using cell [0][0]'s height on
        // the basis that all cells match; repeating the point hovers there before the up.
        PointF edge = at(page, betaCell, 2, page.cellRects[0][0].height() / 2);
        drag(home, edge, edge);
        assertEquals(betaCell, cell(LauncherDb.getInstance().getItemById(alpha.getId())));
        assertEquals(alphaCell, cell(LauncherDb.getInstance().getItemById(beta.getId())));
        // The view now in beta's old cell carries alpha's item.
        assertEquals(alpha, page.getItemViewAt(betaCell).getTag());

        icon(home, "com.example.alpha").performLongClick();
        drag(home, center(home.binding.dock, new Point(0, 0)));
        LauncherItem docked = LauncherDb.getInstance().getItemById(alpha.getId());
        assertEquals(Constant.ItemLocation.Dock, docked.getLocation());
        assertEquals(alpha, home.binding.dock.getItemViewAt(cell(docked)).getTag());
        // Once docked, alpha is no longer on any desktop page.
        assertNull(icon(home, "com.example.alpha"));

        // dropped onto another icon it makes no folder: it goes back to the dock
        home.binding.dock.getItemViewAt(cell(docked)).performLongClick();
        // Aims at alpha's old cell, where beta now sits.
        drag(home, center(page, alphaCell));
        assertEquals(Constant.ItemLocation.Dock, LauncherDb.getInstance().getItemById(alpha.getId()).getLocation());
        assertNull(find(home, item -> item.getType() == Constant.ItemType.FOLDER));

        // and out of the dock onto a free cell
        Point free = page.findEmptyRegion(1, 1);
        home.binding.dock.getItemViewAt(cell(docked)).performLongClick();
        drag(home, center(page, free));
        LauncherItem back = LauncherDb.getInstance().getItemById(alpha.getId());
        assertEquals(Constant.ItemLocation.Desktop, back.getLocation());
        assertEquals(free, cell(back));
    }

    @Test
    public void folderRenamesOpensAndDissolvesWhenOneIsDraggedOut() {
        Home home = startHome("com.google.maps", "com.google.mail");
        View folderView = find(home, item -> item.getType() == Constant.ItemType.FOLDER);
        LauncherItem folder = (LauncherItem) folderView.getTag();
        assertEquals(2, folder.getChildren().size());

        openMenu(folderView);
        clickMenuRow(Constant.PopupItemType.Rename);
        // subtitleText confirms the overlay and saves the typed title.
        home.binding.overlayHome.binding.editText.setText("Maps");
        home.binding.overlayHome.binding.subtitleText.performClick();
        assertEquals("Maps", stored(folderView).getTitle());
        // Waits until the desktop shows a different view titled "Maps", meaning the folder view
        // was rebuilt with the new title.
        Device.idleUntil(() -> find(home, item -> "Maps".equals(item.getTitle())) != folderView
                && find(home, item -> "Maps".equals(item.getTitle())) != null);

        find(home, item -> item.getType() == Constant.ItemType.FOLDER).performClick();
        FolderView open = home.binding.dockPanel;
        assertEquals(View.VISIBLE, open.getVisibility());
        CellContainer folderPage = open.getCurrentPage();
        // The open folder page holds just the two apps.
        assertEquals(2, folderPage.getChildCount());

        home.showSearch();
        View child = folderPage.getChildAt(0);
        LauncherItem moved = (LauncherItem) child.getTag();
        child.performLongClick();
        CellContainer page = home.binding.desktop.getCurrentPage();
        // Drops on the bottom-left cell of the current page.
        drag(home, center(page, new Point(0, page.rows - 1)));

        // Dragging one of two apps out deletes the folder, and the app left behind takes the
        // folder's cell.
        assertNull(LauncherDb.getInstance().getItemById(folder.getId()));
        assertNull(find(home, item -> item.getType() == Constant.ItemType.FOLDER));
        assertEquals(Constant.ItemLocation.Desktop, LauncherDb.getInstance().getItemById(moved.getId()).getLocation());
        assertEquals(new Point(0, page.rows - 1), cell(LauncherDb.getInstance().getItemById(moved.getId())));
        String other = "com.google.maps".equals(moved.getPackageName()) ? "com.google.mail" : "com.google.maps";
        assertEquals(cell(folder), cell((LauncherItem) icon(home, other).getTag()));
    }

    /** Opens alpha's Edit overlay and, in its icon menu, taps button. */
    private static void editIcon(Home home, int button) {
        // Waits for any earlier overlay to close before opening the menu again.
        Device.idleUntil(() -> !home.overlayShown);
        openMenu(icon(home, "com.example.alpha"));
        clickMenuRow(Constant.PopupItemType.Edit);
        home.binding.overlayHome.binding.iconImage.performClick();
        // The icon-source buttons are looked up in the same menu window, whose content now holds
        // them.
        HomePopups.appMenuWindow.getContentView().findViewById(button).performClick();
    }

    @Test
    public void renameAndIconsFromCameraOrAnotherAppAreSavedAndResetRemovesThem() {
        Home home = startHome("com.example.alpha", "com.example.beta");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers a camera activity so the capture intent resolves and can be started.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        OverlayHome overlay = home.binding.overlayHome;
        // The custom icon is saved under icons/ as the package and the activity class joined by
        // "_".
        File iconFile = new File(home.getFilesDir(), "icons/com.example.alpha_com.example.alpha.Main.png");

        editIcon(home, R.id.camera_btn);
        overlay.binding.editText.setText("Mail");
        // Answers the capture with a 48×48 bitmap in the "data" extra.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("data", Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        // currentIcon differs from icon once the captured image has been applied.
        Device.idleUntil(() -> overlay.currentIcon != overlay.icon);
        overlay.binding.subtitleText.performClick();
        Device.idleUntil(iconFile::exists);
        assertEquals("Mail", stored(icon(home, "com.example.alpha")).getTitle());
        Device.idleUntil(() -> "Mail".equals(((AppItemViewLite) icon(home, "com.example.alpha")).getLabel()));

        // The refresh button resets the icon, and saving deletes the custom file.
        editIcon(home, R.id.refresh_icon_btn);
        overlay.binding.subtitleText.performClick();
        Device.idleUntil(() -> !iconFile.exists());

        editIcon(home, R.id.select_app_btn);
        // Answers the app picker with a package and class extras; saving that choice writes the
        // icon file again.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("packageName", "com.example.beta").putExtra("className", "com.example.beta.Main"));
        overlay.binding.subtitleText.performClick();
        Device.idleUntil(iconFile::exists);
    }

    @Test
    public void removeHidesUninstallsAndDeletesWidgets() {
        Home home = startHome("com.example.alpha", "com.example.beta");
        View alpha = icon(home, "com.example.alpha");
        openMenu(alpha);
        clickMenuRow(Constant.PopupItemType.Remove);
        // The rem button hides the app from Home: it stays stored with state HiddenHome, but its
        // view goes away.
        ShadowDialog.getLatestDialog().findViewById(R.id.rem).performClick();
        assertEquals(Constant.ItemState.HiddenHome, stored(alpha).getState());
        Device.idleUntil(() -> icon(home, "com.example.alpha") == null);

        openMenu(icon(home, "com.example.beta"));
        clickMenuRow(Constant.PopupItemType.Remove);
        // The delete button asks the system to uninstall through ACTION_DELETE with a package:
        // URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        Intent uninstall = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.beta", uninstall.getDataString());

        // The WGC item is found on the default desktop; in edit mode a tap on it opens a dialog
        // whose ok button deletes both its row and its view.
        View widget = find(home, item -> item.getType() == Constant.ItemType.WGC);
        LauncherItem widgetItem = (LauncherItem) widget.getTag();
        home.showSearch();
        widget.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertNull(LauncherDb.getInstance().getItemById(widgetItem.getId()));
        Device.idleUntil(() -> find(home, widgetItem::equals) == null);
    }

    /** The device's wallpaper: what setBitmap stored, as the platform hands it out. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // Wraps the bitmap stored for FLAG_SYSTEM, or returns null when none was set.
            Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
            return bitmap == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void wallpaperIsBlurredHomeBlursDuringGesturesAndPagesUseTheChosenTransition() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // commit writes synchronously, so Home reads the Accordion transition when it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("currTrans", "Accordion").commit();
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(
                Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
        Home home = startHome("com.example.alpha");
        Device.idleUntil(() -> WallpaperBlurManager.getInstance().blurredBitmap != null);
        // The transformer sits in a private field and is read through reflection.
        Object transformer = ReflectionHelpers.getField(home.binding.desktop, "mPageTransformer");
        assertEquals("AccordionTransition", transformer.getClass().getSimpleName());

        HomeAnimator.handleDrag(-AppContext.getScreenWidth() / 2f);
        // The blur layer shows while a page drag is in progress and hides when the drag returns to
        // 0.
        assertEquals(View.VISIBLE, home.binding.homeBlur.getVisibility());
        HomeAnimator.handleDrag(0);
        assertEquals(View.GONE, home.binding.homeBlur.getVisibility());
    }

    @Test
    public void defaultLauncherBannerHidesWhenDefaultAndItsTapBringsUpTheChooserThroughHomeReset() {
        Home home = startHome("com.example.alpha");
        // The banner is the library's folderView, a RequestDefault.
        RequestDefault banner = home.binding.library.binding.folderView;
        HomeAnimator.handleDrag(-AppContext.getScreenWidth() / 2f);
        HomeAnimator.settlePages(false, true);
        // Before any HOME resolver is registered, the banner is hidden once the library opens.
        Device.idleUntil(() -> banner.getVisibility() == View.GONE);

        // no default chosen: HOME resolves to the system chooser, and a tap on the banner brings it up
        ResolveInfo resolver = new ResolveInfo();
        resolver.activityInfo = new ActivityInfo();
        resolver.activityInfo.packageName = "android";
        resolver.activityInfo.name = "com.android.internal.app.ResolverActivity";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), resolver);
        // Closes the library and reopens it so the banner is checked again with the resolver in
        // place.
        HomeAnimator.hideLeftPage();
        Device.idleUntil(() -> home.binding.library.getVisibility() == View.GONE);
        HomeAnimator.handleDrag(-AppContext.getScreenWidth() / 2f);
        HomeAnimator.settlePages(false, true);
        Device.idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        // peek does not consume the intent, so the started chooser can still be taken by
        // getNextStartedActivity.
        Device.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        // HomeReset, enabled for the start, goes back to its manifest state (disabled)
        Device.idleUntil(() -> home.getPackageManager().getComponentEnabledSetting(new ComponentName(home, HomeReset.class))
                == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
    }
}
