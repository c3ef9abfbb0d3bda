/*
 * Models one home-screen item (app, shortcut, widget, WGC or folder) with its grid position, span,
 * page, state and intent, plus a child list used by folders. Factory methods assign a fresh id
 * from LauncherDb, and equality and hashing use that id alone. Folders lay children out on 3x3
 * pages: placeItem finds the first free cell, sortItems re-packs children in page, row, column
 * order, and findFreePage runs the same search without adding anything. getIcon picks a drawable
 * by type, delegating to AppInfo for apps and shortcuts.
 */
package app.launcher.model;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;
import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.util.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import core.AppContext;
import app.settings.AppSettings;
import app.settings.LauncherUtils;
import launcher.drawable.PairedIconDrawable;
import launcher.drawable.SlidingThumbDrawable;

public class LauncherItem {


    /**
     * Children matter only for folders; getChildren recreates the list when this public field is
     * null.
     */
    public ArrayList<LauncherItem> children = new ArrayList<>();


    public int id;
    public Intent intent;
    public String title = "";
    public Constant.ItemLocation location;
    /**
     * -1 in page, gridX or gridY means not placed; placeItem skips such children when marking
     * taken cells.
     */
    public int page = -1;
    public String shortcutId;
    public int spanX = 1;
    public int spanY = 1;
    public Constant.ItemState state = Constant.ItemState.Visible;
    public Constant.ItemType type;
    public int subtype;
    public int gridX = -1;
    public int gridY = -1;

    public void setId(int id) {
        this.id = id;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocation(Constant.ItemLocation location) {
        this.location = location;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setShortcutId(String shortcutId) {
        this.shortcutId = shortcutId;
    }

    public void setSpanX(int spanX) {
        this.spanX = spanX;
    }

    public void setSpanY(int spanY) {
        this.spanY = spanY;
    }

    public void setState(Constant.ItemState state) {
        this.state = state;
    }

    public void setType(Constant.ItemType type) {
        this.type = type;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public void setGridX(int gridX) {
        this.gridX = gridX;
    }

    public void setGridY(int gridY) {
        this.gridY = gridY;
    }

    public boolean addItem(LauncherItem item) {

        return placeItem(item, true);

    }

    public boolean placeItem(LauncherItem item, boolean add) {
        // Only a non-folder item can go into a folder; every other combination returns false
        // without touching the item.
        if (getType() == Constant.ItemType.FOLDER && item.getType() != Constant.ItemType.FOLDER) {
            ArrayList<LauncherItem> children1 = new ArrayList<>(getChildren());

            // page ends one past the highest child page and is at least 1, so pages 0..page are
            // searched; page number page holds no marked child, so a free cell is always found.
            // E.g. children only on page 0 give page 1 and a 3x3x2 grid.
            int page = 1;
            for (LauncherItem child : children1) {
                if (child.getPage() >= page) page = child.getPage() + 1;
            }
            boolean[][][] slots = new boolean[3][3][page + 1];
            // mark the slots already taken in the 3x3 pages
            for (LauncherItem child : children1) {
                // Cells outside the 3x3 grid or with any -1 coordinate are not marked, so they can
                // be handed out again.
                if (child.getGridX() != -1 && child.getGridY() != -1 && child.getPage() != -1 && child.getGridX() < 3 && child.getGridY() < 3)
                    slots[child.getGridX()][child.getGridY()][child.getPage()] = true;
            }
            // Scans page first, then row, then column: with (0,0) and (1,0) taken on page 0, the
            // item gets x 2, y 0, page 0.
            for (int p = 0; p < page + 1; p++) {
                for (int y = 0; y < slots[0].length; y++) {
                    for (int x = 0; x < slots.length; x++) {
                        if (!slots[x][y][p]) {
                            item.setGridX(x);
                            item.setGridY(y);
                            item.setPage(p);
                            // With add false the item still receives the found coordinates, which
                            // findFreePage relies on.
                            if (add) getChildren().add(item);
                            return true;
                        }
                    }
                }
            }
        }
        return false;

    }




    public boolean sortItems() {
        // Does nothing and returns false when grid sorting is off in settings.
        if ( ! AppSettings.getInstance().isGridSortEnabled()) return false;
        ArrayList<LauncherItem> children1 = new ArrayList<>(getChildren());
        Collections.sort(children1, new Comparator<LauncherItem>() {
            @Override
            public int compare(LauncherItem item1, LauncherItem item2) {
                // Sort key is page*9 + y*3 + x, the cell's linear index across 3x3 pages; e.g.
                // page 1, y 0, x 0 gives 9 and sorts after page 0, y 2, x 2, which gives 8.
                return Integer.compare(item1.getPage() * 9 + item1.getGridY() * 3 + item1.getGridX(), item2.getPage() * 9 + item2.getGridY() * 3 + item2.getGridX());
            }
        });
        // Children are cleared and re-added in sorted order through addItem, which gives each the
        // next free cell, so gaps close: children keyed 2 and 9 end up at x 0 and x 1 of page 0,
        // row 0.
        getChildren().clear();
        for (LauncherItem item : children1) {
            addItem(item);
        }
        return true;
    }

    @Override
    public LauncherItem clone() {
        // Copies by a Gson round trip, so children are copied deeply and the id is kept, making
        // the clone equal to the original; the intent is then set to this item's own Intent object
        // instead of the JSON result.
        LauncherItem json = new Gson().fromJson(new Gson().toJson(this), LauncherItem.class);
        json.setIntent(getIntent());
        return json;
    }

    public int findFreePage() {
        if (getType() != Constant.ItemType.FOLDER) return -1;
        // A throwaway item made without an id, so no LauncherDb call, is placed with add false,
        // and only its page is read back.
        LauncherItem item = new LauncherItem(false);
        placeItem(item, false);
        return item.getPage();
    }


    @Override
    public boolean equals(Object obj) {
        // Two items are equal whenever their ids match, whatever their other fields.
        return obj instanceof LauncherItem && id == ((LauncherItem)obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public LauncherItem(boolean assignId) {
        // Only with assignId does the constructor ask LauncherDb for a unique id; otherwise id
        // stays 0.
        if (assignId)  id = LauncherDb.getInstance().generateUniqueId();
    }

    public static LauncherItem createWgc(Constant.WGCTYPE type) {
        LauncherItem item = new LauncherItem(true);
        item.setType(Constant.ItemType.WGC);
        // Title, span, intent and subtype all come from the WGC type; subtype stores its ordinal,
        // so it depends on the order of the enum constants.
        item.setTitle(AppContext.get().getString(type.getLabel()));
        item.setSpanX(type.getSpanX());
        item.setSpanY(type.getSpanY());
        item.setIntent(type.getIntent());
        item.setSubtype(type.ordinal());
        return item;
    }

    public static LauncherItem createWidget(String title, int appWidgetProviderId, ComponentName componentName) {
        LauncherItem item = new LauncherItem(true);
        item.setType(Constant.ItemType.WIDGET);
        item.setTitle(title);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        item.setIntent(intent);
        // For widgets, subtype holds the app widget provider id and the intent only names the
        // provider component.
        item.setSubtype(appWidgetProviderId);
        return item;
    }

    public static LauncherItem createApp(AppInfo appInfo) {
        // An item already stored for this launch intent is returned as is, with its existing id
        // and position; only otherwise is a new APP item made.
        LauncherItem item = LauncherDb.getInstance().getItemByIntent(appInfo.getLaunchIntent());
        if (item != null) return item;
        item = new LauncherItem(true);
        item.setType(Constant.ItemType.APP);
        item.setTitle(appInfo.getLabel());
        item.setIntent(appInfo.getLaunchIntent());
        return item;
    }

    public static LauncherItem createFolder() {
        LauncherItem item = new LauncherItem(true);
        item.setType(Constant.ItemType.FOLDER);
        item.setTitle("");
        item.setSpanX(1);
        item.setSpanY(1);
        return item;
    }

    public static LauncherItem createShortcut(Intent intent, String title) {
        LauncherItem item = new LauncherItem(true);
        item.setType(Constant.ItemType.SHORTCUT);
        item.setTitle(title);
        item.setSpanX(1);
        item.setSpanY(1);
        item.setIntent(intent);
        return item;
    }
@SuppressLint({"WrongConstant", "NewApi"})
    public static LauncherItem createShortcutInfo(ShortcutInfo shortcutInfo, String title) {
        LauncherItem item = new LauncherItem(true);
        item.setType(Constant.ItemType.SHORTCUT);
        item.setTitle(title);
        item.setSpanX(1);
        item.setSpanY(1);
        Intent intent = new Intent();
        // The shortcut is stored as an intent to its owning activity and package, launched in a
        // new task, with the ShortcutInfo id kept alongside in shortcutId.
        intent.setComponent(shortcutInfo.getActivity());
        intent.setPackage(shortcutInfo.getPackage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        item.setIntent(intent);
        item.setShortcutId(shortcutInfo.getId());
        return item;
    }

    /**
     * Synchronized so concurrent callers get the same list when it is recreated.
     */
    public synchronized ArrayList<LauncherItem> getChildren() {
        if (children == null) children = new ArrayList<>();
        return children;
    }




    public String getClassName() {
        // Returns an empty string when there is no intent or no component, e.g. a shortcut whose
        // ShortcutInfo has no activity.
        return getIntent() != null &&  getIntent().getComponent() != null ? getIntent().getComponent().getClassName() : "";
    }
    public Drawable getIcon() {
        if (getType() == Constant.ItemType.APP) {
            AppInfo appInfo = AppManager.getInstance().getAppByItem(this);
            if (appInfo != null ) return appInfo.getIcon();
        }
        else if (getType() == Constant.ItemType.SHORTCUT) {
            AppInfo appInfo = AppManager.getInstance().getAppByItem(this);
            // A shortcut's own stored icon is keyed by id, package and class and is paired with
            // the app's icon when one exists; without it, the app icon is paired with itself.
            Drawable drawable = LauncherUtils.loadIcon(AppContext.get(), getId() + "_" + getPackageName() + "_" + getClassName());
            if (drawable != null ) return new PairedIconDrawable(drawable, appInfo != null ? appInfo.getIcon() : null);
            else if (appInfo != null ) return new PairedIconDrawable(appInfo.getIcon(), appInfo.getIcon());
        }
        else if (getType() == Constant.ItemType.FOLDER) {
            // Folders get a drawable built from this item; any other type, or an app that
            // AppManager no longer finds, yields null.
            return new SlidingThumbDrawable(this);
        }
        return null;
    }




    public Integer getId() {
        return id;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getTitle() {
        return title;
    }

    public Constant.ItemLocation getLocation() {
        return location;
    }

    public String getPackageName() {
        return getIntent() != null &&  getIntent().getComponent() != null ? getIntent().getComponent().getPackageName() : "";
    }




    public int getPage() {
        return page;
    }

    public String getShortcutId() {
        return shortcutId;
    }

    public int getSpanX() {
        return spanX;
    }

    public int getSpanY() {
        return spanY;
    }

    public Constant.ItemState getState() {
        return state;
    }


    public Constant.ItemType getType() {
        return type;
    }

    public int getSubtype() {
        return subtype;
    }

    @Override
    public String toString() {
        return "Item{" +
                "_label='" + title + '\'' +
                ", _type=" + type +
                ", _location=" + location +
                ", _x=" + gridX +
                ", _y=" + gridY +
                ", _page=" + page +
                ", _state=" + state +

                ", _spanX=" + spanX +
                ", _spanY=" + spanY +

                '}';
    }

    public int getGridX() {
        return gridX;
    }

    public int getGridY() {
        return gridY;
    }
}
