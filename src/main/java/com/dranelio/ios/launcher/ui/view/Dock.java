/*
 * Dock is a one-row grid of launcher items, sized from the configured dock column count, that also
 * acts as a drag-and-drop target. initDock rebuilds the cells from LauncherDb, drops entries whose
 * apps AppManager no longer knows, and turns folders with one child or none into that child or
 * nothing. During a drag, onDragOver marks free cells or rounds the icon under the pointer, using
 * currentCell and lastCell. onItemDrop and placeDraggedItem then add the new view transparent and
 * let the home overlay fly it into its cell. The remaining public methods keep existing cells,
 * folder contents and icons in step with package and folder changes.
 */
package com.dranelio.ios.launcher.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.widget.AppItemViewLite;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.util.Constant;

import launcher.drawable.SlidingThumbDrawable;
import common.Logger;
import app.launcher.model.AppInfo;
import app.launcher.model.LauncherItem;
import popup.ItemDragTarget;
import popup.ItemViewFactory;
import app.settings.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Items are placed only through canDropAt, canMoveTo or onItemDrop, and each of them accepts 1x1
 * items only.
 */
public final class Dock extends CellContainer implements ItemDragTarget {

    /**
     * Starts at (-1, -1), meaning no cell yet. It is passed to updateDragState on each drag
     * update, then read as the cell under the pointer.
     */
    public final Point currentCell = new Point(-1, -1);
    /**
     * Cell handled by the previous onDragOver call; clearHighlight un-rounds the icon found there.
     */
    public final Point lastCell = new Point();
    /**
     * View handed over by setLastItem and added by placeDraggedItem, which clears it afterwards;
     * onItemsChanged also clears it.
     */
    public View pendingView;

    public Dock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialized = true;
    }

    /**
     * Runs on every cell. Plain items of the package are removed animated, and folders lose
     * matching children. Example: a folder with three children, two of them from the package, is
     * left with one child and is replaced by that child in the same cell.
     */
    public synchronized void removePackage(String packageName) {
        for (View view : getAllCells()) {
            if (view instanceof AppItemViewLite && view.getTag() instanceof LauncherItem) {
                LauncherItem li = (LauncherItem) view.getTag();
                if (li.getType() == Constant.ItemType.FOLDER) {
                    boolean removed = false;
                    // Folders with null children are skipped entirely.
                    if (li.getChildren() != null) {
                        Iterator<LauncherItem> it = li.getChildren().iterator();
                        while (it.hasNext()) {
                            LauncherItem child = it.next();
                            if (child.getPackageName().equals(packageName)) {
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException from changing the list during
                                // the loop.
                                it.remove();
                                removed = true;
                            }
                        }
                        if (removed) {
                            // Two or more children remain: the folder stays, is re-sorted, gets
                            // its icon redrawn and is saved again.
                            if (li.getChildren().size() > 1) {
                                li.sortItems();
                                ((AppItemViewLite) view).setIcon(li.getIcon());
                                view.invalidate();
                                LauncherDb.getInstance().saveItemWithChildren(li);
                            } else if (li.getChildren().size() == 0) {
                                LauncherDb.getInstance().deleteItem(li, false);
                                removeView(view);
                            } else {
                                // A folder with a single child is replaced by that child
                                LauncherItem child = li.getChildren().get(0);
                                LauncherDb.getInstance().deleteItem(li, false);
                                // The folder view must leave the grid before canDropAt, or
                                // isRegionOccupied would see the cell as taken and the child would
                                // not be placed.
                                removeView(view);
                                child.setPage(0);
                                child.setLocation(Constant.ItemLocation.Dock);
                                child.setState(Constant.ItemState.Visible);
                                canDropAt(child, li.getGridX(), li.getGridY());
                                LauncherDb.getInstance().saveItemWithChildren(child);
                            }
                        }
                    }
                } else {
                    if (li.getPackageName().equals(packageName)) {
                        removeItemAnimated(view, true, null);
                    }
                }
            }
        }
    }

    /**
     * Undoes the setRound(true) that onDragOver applies to an occupied cell's icon.
     */
    public void clearHighlight() {
        View view = getItemViewAt(lastCell);
        if (view instanceof AppItemViewLite) {
            AppItemViewLite iv = (AppItemViewLite) view;
            iv.setRound(false);
            iv.invalidate();
        }
    }

    /**
     * Call order matters: removeAllViews runs before placement, so stored items never collide with
     * stale views, and onLayoutChanged runs only after every item has been placed or discarded.
     */
    public void initDock(Runnable onLayoutChanged) {
        Logger.d("initDock. size allApps  " + AppManager.getInstance().getApps().size());
        // One row with the configured number of columns.
        setGridSize(AppSettings.getInstance().getDockColumns(), 1);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Home.homeInstance != null) {
                    Home.homeInstance.hideSearch();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (Home.homeInstance != null) {
                    Home.homeInstance.showSearch();
                } else {
                    return true;
                }
                return true;
            }
        });
        // Every stored dock item is checked below; items that cannot be placed are deleted from
        // the database, not kept hidden.
        ArrayList<LauncherItem> launcherItems = LauncherDb.getInstance().getDockItems();
        removeAllViews();

        for (LauncherItem item : launcherItems) {
            if (item.getType() == Constant.ItemType.APP || item.getType() == Constant.ItemType.SHORTCUT) {
                // An app or shortcut whose package AppManager does not know loses every database
                // entry for that package, then is skipped.
                if (AppManager.getInstance().getAppByPackage(item.getPackageName()) == null) {
                    LauncherDb.getInstance().removeItemsByPackage(item.getPackageName());
                    continue;
                }
            }
            if (item.getType() == Constant.ItemType.FOLDER) {
                // Drop folder children whose apps are no longer installed
                Iterator<LauncherItem> it = item.getChildren().iterator();
                while (it.hasNext()) {
                    LauncherItem launcherItem = it.next();
                    if (AppManager.getInstance().getAppByPackage(launcherItem.getPackageName()) == null) {
                        it.remove();
                    }
                }
                // Zero or one child left means the folder row is deleted. A lone child takes over
                // the folder's cell, page and location. Example: a folder at (2, 0) leaves its
                // child at gridX 2, gridY 0, saved only if canDropAt succeeds.
                if (item.getChildren().size() <= 1) {
                    LauncherDb.getInstance().deleteItem(item, true);
                    if (item.getChildren().size() == 1) {
                        LauncherItem li = item.getChildren().get(0);
                        li.setGridX(item.getGridX());
                        li.setGridY(item.getGridY());
                        li.setLocation(item.getLocation());
                        li.setState(Constant.ItemState.Visible);
                        li.setPage(item.getPage());
                        if (canDropAt(li, li.getGridX(), li.getGridY())) {
                            LauncherDb.getInstance().saveItemWithChildren(li);
                        }
                    }
                    continue;
                }
            }
            // canDropAt fails on a taken cell, on a span other than 1x1, or when the factory
            // creates no view; the stored item is then deleted.
            if (!canDropAt(item, item.getGridX(), item.getGridY())) {
                LauncherDb.getInstance().deleteItem(item, true);
            }
        }
        if (onLayoutChanged != null)
            onLayoutChanged.run();
    }

    /**
     * clearHighlight reads lastCell, so it must run before lastCell is overwritten. Otherwise the
     * old cell would keep its rounded icon.
     */
    public void onDragOver(int x, int y, LauncherItem item) {
        // After this call currentCell holds the cell under (x, y), and the returned state tells
        // whether that cell is free.
        DragState state = updateDragState(x, y, item, currentCell);
        // Only a change of cell clears the old highlight, so hovering over one occupied cell keeps
        // its icon rounded.
        if (!currentCell.equals(lastCell)) {
            clearHighlight();
        }
        lastCell.set(currentCell.x, currentCell.y);
        switch (state) {
            // A free cell gets the drop marker.
            case CurrentNotOccupied:
                setDragPoint(currentCell);
                break;
            // An occupied cell loses the marker, and its icon is rounded only when an app or
            // shortcut is dragged, which is a hint that they can be combined. Other dragged types
            // get no highlight.
            case CurrentOccupied:
                clearDragPoint();
                if (item.getType() == Constant.ItemType.APP || item.getType() == Constant.ItemType.SHORTCUT) {
                    View view = getItemViewAt(currentCell);
                    if (view instanceof AppItemViewLite) {
                        AppItemViewLite iv = (AppItemViewLite) view;
                        iv.setRound(true);
                        iv.invalidate();
                    }
                }
                break;
        }
    }

    /**
     * Removes the given item from every folder in the dock and collapses folders as removePackage
     * does. Unlike removePackage, a folder that keeps two or more children is neither re-sorted
     * nor saved again here.
     */
    public synchronized void removeItemFromFolders(LauncherItem folder) {
        for (View view : getAllCells()) {
            if (view instanceof AppItemViewLite && view.getTag() instanceof LauncherItem) {
                LauncherItem li = (LauncherItem) view.getTag();
                if (li.getType() == Constant.ItemType.FOLDER) {
                    boolean removed = false;
                    if (li.getChildren() != null) {
                        Iterator<LauncherItem> it = li.getChildren().iterator();
                        while (it.hasNext()) {
                            LauncherItem child = it.next();
                            if (child.equals(folder)) {
                                it.remove();
                                removed = true;
                            }
                        }
                        if (removed) {
                            if (li.getChildren().size() > 1) {
                                ((AppItemViewLite) view).setIcon(li.getIcon());
                                view.invalidate();
                            } else if (li.getChildren().size() == 0) {
                                LauncherDb.getInstance().deleteItem(li, false);
                                removeView(view);
                            } else {
                                LauncherItem child = li.getChildren().get(0);
                                LauncherDb.getInstance().deleteItem(li, false);
                                removeView(view);
                                child.setPage(0);
                                child.setLocation(Constant.ItemLocation.Dock);
                                child.setState(Constant.ItemState.Visible);
                                canDropAt(child, li.getGridX(), li.getGridY());
                                LauncherDb.getInstance().saveItemWithChildren(child);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An app cell gets the new icon only when both package and class name match. A folder that
     * contains such a child takes its icon again from its own item.
     */
    public void updateAppIcon(AppInfo ai) {
        for (View view : getAllCells()) {
            if (view instanceof AppItemViewLite && view.getTag() instanceof LauncherItem) {
                LauncherItem li = (LauncherItem) view.getTag();
                if (li.getType() == Constant.ItemType.APP) {
                    if (li.getPackageName().equals(ai.getPackageName()) && li.getClassName().equals(ai.getClassName())) {
                        ((AppItemViewLite) view).setIcon(ai.getIcon());
                        view.invalidate();
                    }
                } else if (li.getType() == Constant.ItemType.FOLDER) {
                    if (li.getChildren() != null) {
                        // Set once a matching child is found; the loop keeps scanning but changes
                        // nothing more.
                        boolean access = false;
                        for (LauncherItem i : li.getChildren()) {
                            if (i.getPackageName().equals(ai.getPackageName()) && i.getClassName().equals(ai.getClassName())) {
                                access = true;
                            }
                        }
                        if (access) {
                            ((AppItemViewLite) view).setIcon(li.getIcon());
                            view.invalidate();
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the folder cell holding the given item: onItemSelected removes the old view, then
     * canDropAt makes a new view in the same cell. The break ends only the child loop, so other
     * folders holding the item are rebuilt too.
     */
    public synchronized void refreshFolder(LauncherItem folder) {
        for (View view : getAllCells()) {
            if (view.getTag() instanceof LauncherItem) {
                LauncherItem li = (LauncherItem) view.getTag();
                if (li.getType() == Constant.ItemType.FOLDER) {
                    // Unlike the other folder loops, there is no null check on the children here.
                    for (LauncherItem i : li.getChildren()) {
                        if (i.equals(folder)) {
                            onItemSelected(li, false);
                            canDropAt(li, li.getGridX(), li.getGridY());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes every cell whose tag equals li, so duplicates are all removed.
     */
    @Override
    public synchronized void onItemSelected(LauncherItem li, boolean removeOnly) {
        for (View view : getAllCells()) {
            if (view.getTag() instanceof LauncherItem && view.getTag().equals(li)) {
                removeItemAnimated(view, removeOnly, null);
            }
        }
    }

    @Override
    public void onItemsChanged() {
        pendingView = null;
    }

    /**
     * Ignores x and places the item at its stored grid cell. Only 1x1 items are accepted, and only
     * on a free cell; the page and location are set to the dock first.
     */
    @Override
    public boolean canMoveTo(LauncherItem item, int x) {
        if (item.getSpanX() == 1 && item.getSpanY() == 1 && !isRegionOccupied(new Point(item.getGridX(), item.getGridY()),
                item.getSpanX(), item.getSpanY())) {
            View view = ItemViewFactory.createView(getContext(), this, item, false, AppSettings.getInstance().getCellHeight());
            if (view != null) {
                item.setPage(0);
                item.setLocation(Constant.ItemLocation.Dock);
                addItemAt(view, item.getGridX(), item.getGridY(), item.getSpanX(), item.getSpanY());
                return true;
            }
        }
        return false;
    }

    /**
     * Places a 1x1 item at (x, y) when the cell is free and a view can be created, and writes that
     * cell, page 0 and the dock location into the item. On false the item is not changed.
     */
    @Override
    public boolean canDropAt(LauncherItem item, int x, int y) {
        if (item.getSpanX() == 1 && item.getSpanY() == 1 && !isRegionOccupied(new Point(x, y),
                item.getSpanX(), item.getSpanY())) {
            View view = ItemViewFactory.createView(getContext(), this, item, false, AppSettings.getInstance().getCellHeight());
            if (view != null) {
                item.setLocation(Constant.ItemLocation.Dock);
                item.setGridX(x);
                item.setGridY(y);
                item.setPage(0);
                addItemAt(view, item.getGridX(), item.getGridY(), item.getSpanX(), item.getSpanY());
                return true;
            }
        }
        return false;
    }

    /**
     * Target point = dock window origin + gridX * cellWidth + dock gap horizontally, and + gridY *
     * cellHeight + dock padding vertically. Example: origin (0, 1800), cell width 200, gridX 3
     * gives x = 600 + gap and y = 1800 + padding.
     */
    @Override
    public void placeDraggedItem() {
        if (pendingView != null) {
            pendingView.setAlpha(0);
            // A view can have only one parent; setLastItem has already detached it from its old
            // container.
            addView(pendingView);
            if (pendingView.getTag() instanceof LauncherItem) {
                LauncherItem launcherItem = (LauncherItem) pendingView.getTag();
                int[] startPos = new int[2];
                getLocationInWindow(startPos);
                Home.homeInstance.binding.overlayHome.animateFlyTo(pendingView,
                        startPos[0] + launcherItem.getGridX() * getCellWidth() + AppSettings.getInstance().getDockGap(),
                        startPos[1] + launcherItem.getGridY() * getCellHeight() + getResources().
                                getDimensionPixelSize(R.dimen.app_drawer_page_dock_padding));
            } else {
                // A view without a LauncherItem tag has no cell to fly to, so it becomes visible
                // at once.
                pendingView.setAlpha(1);
            }
            // Clearing it means a second call cannot add the same view twice, which would throw an
            // IllegalStateException.
            pendingView = null;
        }
    }

    @Override
    public boolean onItemDrop(LauncherItem item, PointF dropLocation) {
        // WGC and WIDGET items, and anything that is not 1x1, are rejected, so the dock holds only
        // single cells.
        if (item.getType() != Constant.ItemType.WGC && item.getType() != Constant.ItemType.WIDGET) {
            if (item.getSpanX() == 1 && item.getSpanY() == 1) {
                // Pixel coordinates are truncated to int; a null result means no cell fits and the
                // drop is refused.
                LayoutParams requestedLayoutParams = findPlacement((int) dropLocation.x, (int) dropLocation.y,
                        item.getSpanX(), item.getSpanY());
                if (requestedLayoutParams != null) {
                    View view = ItemViewFactory.createView(getContext(), this, item, false, AppSettings.getInstance().getCellHeight());
                    if (view != null) {
                        if (view instanceof AppItemViewLite) {
                            // The thumb drawable's offset is set to match this view's icon size
                            // before the drop animation starts.
                            AppItemViewLite iv = (AppItemViewLite) view;
                            Drawable d = iv.getIcon();
                            if (d instanceof SlidingThumbDrawable) {
                                ((SlidingThumbDrawable) d).offset = iv.getIconSize();
                            }
                        }
                        item.setLocation(Constant.ItemLocation.Dock);
                        item.setGridX(requestedLayoutParams.getCellX());
                        item.setGridY(requestedLayoutParams.getCellY());
                        item.setPage(0);
                        item.setLocation(Constant.ItemLocation.Dock);
                        item.setState(Constant.ItemState.Visible);
                        // The params come from findPlacement, so the view lands in the found cell
                        // instead of a default one.
                        view.setLayoutParams(requestedLayoutParams);
                        // The view starts transparent. The drag layer animates it to the window
                        // position of its cell, computed as in placeDraggedItem.
                        view.setAlpha(0);
                        addView(view);

                        int[] startPos = new int[2];
                        getLocationInWindow(startPos);
                        Home.homeInstance.binding.overlayHome.animateFlyTo(view,
                                startPos[0] + item.getGridX() * getCellWidth() + AppSettings.getInstance().getDockGap(),
                                startPos[1] + item.getGridY() * getCellHeight() + getResources().
                                        getDimensionPixelSize(R.dimen.app_drawer_page_dock_padding));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Width follows the parent's spec. Height is fixed at one cell plus dock padding top and
     * bottom, whatever the spec says. Example: cell height 180 and padding 12 give 204.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                AppSettings.getInstance().getCellHeight()
                        + getResources().getDimensionPixelSize(R.dimen.app_drawer_page_dock_padding) * 2);
    }

    @Override
    public void setLastItem(View view) {
        // An Android view can have only one parent. Detaching it from its old CellContainer lets
        // placeDraggedItem add it here later.
        pendingView = view;
        // The instanceof test already excludes null, and views under other parent types stay
        // attached.
        if (pendingView.getParent() != null && pendingView.getParent() instanceof CellContainer) {
            ((CellContainer) pendingView.getParent()).removeView(pendingView);
        }
    }

}
