/*
 * Shows the launcher's home screen as horizontally paged grids: each page is a CellContainer kept
 * in the shared pages list, which the inner PageAdapter both fills and reads. initDesktop must run
 * first; it builds the adapter and pages from LauncherDb, places stored items through canMoveTo,
 * drops entries whose apps are gone and appends newly installed apps on the last page. Drag and
 * drop arrives through the ItemDragTarget callbacks: setLastItem picks a target page,
 * updateDragPosition tracks the hovered cell, and onItemDrop, canDropAt or placeDraggedItem put
 * the view down and record its grid position. Removals call removeEmptyPages, which renumbers the
 * page index of items on later pages and saves them on a background thread. Touch handling splits
 * gestures into horizontal drags for the side panels and vertical drags for a pull-down search,
 * and page scrolling also moves the wallpaper offset.
 */
package com.dranelio.ios.launcher.ui.view;

import common.BackgroundExecutor;
import common.Logger;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.launcher.model.AppInfo;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import app.wallpaper.ui.WallpaperUtils;

import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WidgetManager;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.widget.AppItemViewLite;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.ui.widget.WidgetCellView;
import com.dranelio.ios.launcher.util.Constant;

import java.util.ArrayList;
import java.util.Iterator;

import launcher.drawable.SlidingThumbDrawable;
import popup.HomeAnimator;
import popup.ItemDragTarget;
import popup.ItemViewFactory;
import popup.WallpaperBlurManager;

/**
 * Item views live as children of the CellContainer pages, and each view's tag holds its
 * LauncherItem; most methods here find items by walking page cells and reading that tag.
 */
public final class Desktop extends ViewPager implements ItemDragTarget {

    /**
     * Assigned only in initDesktop; addPage logs and returns while it is still null, and
     * placeDraggedItem reads its page count.
     */
    public PageAdapter _adapter;
    
    /**
     * Starts at (-1, -1), meaning no cell yet; updateDragPosition passes it to
     * CellContainer.updateDragState and then reads it as the cell under the drag point.
     */
    public final Point _currentCell = new Point(-1, -1);
    /**
     * The list index is the page number stored on each item through setPage, so removing a page
     * shifts every later page down by one. PageAdapter's constructor clears and refills this list.
     */
    public final ArrayList<CellContainer> pages = new ArrayList<CellContainer>();

    /**
     * _lastItem is the dragged view waiting to be placed by placeDraggedItem. A page of -1 means
     * nothing is pending.
     */
    public View _lastItem;
    /**
     * Filled by setLastItem with the first page, from the current one onward, that has room for
     * the dragged item; placeDraggedItem and onItemsChanged reset it to -1.
     */
    public int _lastItemPage;
    /**
     * Cell seen on the previous updateDragPosition call; clearRoundedCell uses it to undo the
     * rounded look on the view at that cell.
     */
    public final Point _lastCell = new Point();

    // Set by a widget while one of its edges is dragged: the pager then leaves the gesture alone.
    public boolean resizing = false;
    public boolean isAnimating = false;
    public boolean menuShowing = false;

    // 0 = no gesture yet, 1 = horizontal drag, 2 = vertical drag
    public int gestureMode = 0;

    /**
     * Raw screen coordinates and wall-clock time of the last ACTION_DOWN, written by both
     * onInterceptTouchEvent and onTouchEvent and used for drag deltas and release velocity.
     */
    public float touchDownX;
    public float touchDownY;
    public long touchDownTime = 0L;
    
    
    public Desktop(Context context) {
        super(context, null);
    }

    public Desktop(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /*
      scroll launcher wallpaper
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        float scrollPosition = position + positionOffset;

        // This maps the scroll position to a wallpaper offset between 0 and 1 across all pages.
        // For example, with 4 pages, position 1 and offset 0.5 give 1.5 / 3 = 0.5, the middle of
        // the wallpaper. A single page keeps the offset at 0.
        float left = pages.size() > 1 ? scrollPosition / (pages.size() - 1) : 0;

        // The y offset stays 0 because the pages only scroll horizontally; the call needs the
        // window token, so it has effect only while the view is attached.
        WallpaperManager.getInstance(getContext()).setWallpaperOffsets(getWindowToken(), left, 0);

        // refresh dynamic blurred wallpaper
        WallpaperBlurManager.getInstance().updateBlurredBitmap(left);

        // The pager's own scroll handling runs after the wallpaper and blur are updated.
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /**
     * Moves to the item's page without animation and removes every cell whose tag equals the item,
     * so duplicates go as well; the loop keeps going after a match. Once each removal animation
     * ends, the callback refills gaps if animations are enabled, drops pages left empty and lets a
     * widget view refresh its host view. An item whose page is past the end of the list is
     * ignored.
     */
    @Override
    public synchronized void onItemSelected(LauncherItem genericItem, boolean first) {
        if (genericItem.getPage() >= pages.size()) return;

        // jump to current page
        setCurrentItem(genericItem.getPage(), false);

        CellContainer cellContainer = pages.get(genericItem.getPage());

        //find and remove item on page
        ArrayList<View> cells = cellContainer.getAllCells();

        for (int i = 0; i < cells.size(); i++) {
            View cell = cells.get(i);
            if (cell.getTag() instanceof LauncherItem) {
                LauncherItem icon = (LauncherItem) cell.getTag();
                if (icon.equals(genericItem)) {
                    // we have the set item remove it from page
                    cellContainer.removeItemAnimated(cell, first, new Runnable() {
                        @Override
                        public void run() {

                            if (AppSettings.getSettings().isAnimationsEnabled()) {
                                // refresh page
                                refreshPages(true);
                            }

                            // remove empty pages
                            removeEmptyPages();

                            if (cell instanceof WidgetCellView) {
                                // let the widget view refresh its host view
                                ((WidgetCellView) cell).refreshHostView();
                            }
                        }
                    });
                }
            }
        }

    }


    @Override
    public void onItemsChanged() {
        // Drops any pending dragged view so a later placeDraggedItem returns at its guard.
        _lastItem = null;
        _lastItemPage = -1;

    }


    /**
     * Places the item at its own stored grid cell on newPage and does no search for another spot.
     * It fails when the page doesn't exist, the region is taken or no view can be built; on
     * success it sets page and location and adds the view, but saves nothing, so callers write to
     * LauncherDb themselves. Example: an item at (2, 3) spanning 1x1 with newPage 1 succeeds only
     * if at least two pages exist and that cell on page 1 is free.
     */
    @Override
    public boolean canMoveTo(LauncherItem item, int newPage) {
        // create possible candidate transient view and check if can be placed on new page (pages)
        View iconView = ItemViewFactory.createView(getContext(),this,item,AppSettings.getSettings().isLabelShown(), AppSettings.getSettings().getCellHeight());
        if (pages.size() > newPage && (!pages.get(newPage).isRegionOccupied(new Point(item.getGridX(),item.getGridY()),item.getSpanX(),item.getSpanY()) && iconView != null)) {

            //set new page index to current item
            item.setPage (newPage);
            item.setLocation(Constant.ItemLocation.Desktop);

            // place the icon on new page
            pages.get(newPage).addItemAt(iconView, item.getGridX(), item.getGridY(), item.getSpanX(), item.getSpanY());

            return true;
        } else {
            return false;
        }
    }

    // check if icon in position and occupying space can be placed there
    @Override
    public boolean canDropAt(LauncherItem item, int cellX, int cellY) {
        if (!getCurrentPage().isRegionOccupied(new Point(cellX,cellY), item.getSpanX(), item.getSpanY())) {
            View iconView = ItemViewFactory.createView(getContext(), this, item, AppSettings.getSettings().isLabelShown(), AppSettings.getSettings().getCellHeight());
            if (iconView != null) {

                // update item with new position
                item.setLocation(Constant.ItemLocation.Desktop);
                item.setGridX(cellX);
                item.setGridY(cellY);
                item.setPage(getCurrentItem());

                // place the view at the new position
                getCurrentPage().addItemAt(iconView, item.getGridX(), item.getGridY(), item.getSpanX(), item.getSpanY());
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }


    /*
     * place the last dragged item into the free cell found for it on its page,
     * then reset the last item
     */
    @Override
    public void placeDraggedItem() {

        // check if item not on a page ...
        if (_lastItem == null || _lastItemPage < 0 || _adapter.getCount() <= _lastItemPage) return;

        // Only a view whose tag is a LauncherItem is placed. The free region is searched again
        // here on the page chosen by setLastItem, since that method keeps only the page index.
        // Whether or not a spot is found, the pending view and page are cleared at the end.
        if (_lastItem.getTag() instanceof LauncherItem) {
            LauncherItem item = (LauncherItem) _lastItem.getTag();

            // try to add it to last page if not occupied
            CellContainer cell = pages.get(_lastItemPage);

            Point pos = cell.findEmptyRegion(item.getSpanX(), item.getSpanY());
            if (pos != null) { //empty spot on last page
                item.setPage(_lastItemPage);
                item.setGridX(pos.x);
                item.setGridY(pos.y);
                item.setLocation(Constant.ItemLocation.Desktop);
                item.setState(Constant.ItemState.Visible);

                // The item is saved before its view is attached; the view starts invisible and
                // animateFlyTo brings it to its cell.
                LauncherDb.getInstance().saveItemWithChildren(item);

                _lastItem.setAlpha(0);

                cell.addItemAt(_lastItem, pos.x, pos.y, item.getSpanX(), item.getSpanY());
                // get window coordinate
                int[] location = new int[2];
                cell.getLocationInWindow(location);

                // add padding offset
                int y = location[1] + item.getGridY() * cell.getCellHeight() + (int) AppSettings.getSettings().getVerticalPadding();
                int x = location[0] + item.getGridX() * cell.getCellWidth() + 2*AppSettings.getSettings().getDockGap();



                // move it on the drag layer
                Home.homeInstance.binding.overlayHome.animateFlyTo(_lastItem, x, y);
            }

        }
        _lastItem = null;
        _lastItemPage = -1;
    }


    /**
     * Lets the current page choose the cell nearest the drop point (location x and y, cast to int)
     * for the item's span; null means there is no room and the drop is refused. The new view is
     * added with those layout params instead of through addItemAt, then fades in by flying from
     * the overlay to its cell.
     */
    @Override
    public boolean onItemDrop(LauncherItem item, PointF location) {

        CellContainer.LayoutParams params = getCurrentPage().findPlacement((int)location.x, (int)location.y, item.getSpanX(), item.getSpanY());

        if (params != null) {

            // move item to xy
            View iconView = ItemViewFactory.createView(getContext(),this,item, AppSettings.getSettings().isLabelShown(), AppSettings.getSettings().getCellHeight());

            if (iconView != null) {
                // give the drawable the icon's size
                if (iconView instanceof AppItemViewLite) {
                    AppItemViewLite iv = (AppItemViewLite) iconView;
                    Drawable icon = iv.getIcon();

                    // A SlidingThumbDrawable icon gets the view's icon size as its offset.
                    if (icon instanceof SlidingThumbDrawable) {
                        ((SlidingThumbDrawable) icon).offset = iv.getIconSize();
                    }
                }

                // set new page, location and coordinates
                item.setLocation(Constant.ItemLocation.Desktop);
                item.setGridX(params.getCellX());
                item.setGridY(params.getCellY());
                // The page index comes from the pager held by Home's binding, not from this view's
                // getCurrentItem.
                item.setPage(Home.homeInstance.binding.pager.getCurrentItem());

                item.setLocation(Constant.ItemLocation.Desktop);
                item.setState(Constant.ItemState.Visible);

                iconView.setLayoutParams(params);
                iconView.setAlpha(0);
                // add item to the current page with the found layout params
                getCurrentPage().addView(iconView);
                int y = 0;
                int x = 0;

                // get window coordinate
                int[] pageLocation = new int[2];
                // The screen target is worked out the same way as in placeDraggedItem: the page's
                // window origin plus row or column times cell size, plus vertical padding or twice
                // the dock gap.
                getCurrentPage().getLocationInWindow(pageLocation);

                // add padding offset
                y = pageLocation[1] + item.getGridY() * getCurrentPage().getCellHeight() + (int) AppSettings.getSettings().getVerticalPadding();
                x = pageLocation[0] + item.getGridX() * getCurrentPage().getCellWidth() + 2*AppSettings.getSettings().getDockGap();


                Home.homeInstance.binding.overlayHome.animateFlyTo(iconView, x, y);


                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * Returns null when the current index has no page, for example while the list is empty, and
     * callers such as canDropAt and onItemDrop use the result directly.
     */
    public CellContainer getCurrentPage() {
        if (pages.size() > getCurrentItem()) {
            return pages.get(getCurrentItem());
        } else {
            return null;
        }

    }

    /**
     * Returns the live list itself, so callers that change it change the pager's data.
     */
    public ArrayList<CellContainer> getPages() {
        return  pages;
    }



    /*
     * search for items new place and eventually add page if needed
     * start page index is from where we should start looking
     */
    public int placeItemFromPage(LauncherItem item, int pageIndex) {
        // Pages are added first until pageIndex exists: with 2 pages and pageIndex 3, two pages
        // are added. The search then runs from pageIndex onward; the first page with a free region
        // takes the item. If the last page is full, a new page is added and the item goes to its
        // cell (0, 0). The item is saved to LauncherDb before canMoveTo adds its view, and
        // canMoveTo's result is not checked.
        while (pageIndex >= pages.size()) {
            addPage(false);
        }
        //search for page with empty spot for item
        for (int i = pageIndex; i < pages.size(); i++) {
            Point pos = pages.get(i).findEmptyRegion(item.getSpanX(), item.getSpanY());
            if (pos != null) {
                item.setPage(i); //set current page index
                item.setGridX(pos.x);
                item.setGridY(pos.y);
                item.setLocation(Constant.ItemLocation.Desktop);
                item.setState(Constant.ItemState.Visible);


                LauncherDb.getInstance().saveItemWithChildren(item);

                canMoveTo(item,i);

                return  i;
            } else {
                if (i == pages.size() - 1) {
                    // no empty spot where we could place the shortcut
                    // add new page and place the item there
                    addPage(false);
                    item.setPage(pages.size()  - 1);
                    item.setGridX(0);
                    item.setGridY(0);

                    // set page as the added
                    item.setPage(pages.size()  - 1);

                    item.setLocation(Constant.ItemLocation.Desktop);
                    item.setState(Constant.ItemState.Visible);

                    LauncherDb.getInstance().saveItemWithChildren(item);

                    canMoveTo(item, pages.size()  - 1);

                    return pages.size() - 1;
                }
                //continue search on next page
            }
        }

       return -1;
    }

    public void placeItemOnLastPage(LauncherItem item) {
        // Math.max keeps the start index at 0 when there are no pages; with 3 pages the search
        // starts and ends at page 2, so an item that doesn't fit gets a new fourth page.
        placeItemFromPage(item,Math.max(0,pages.size() - 1));
    }

    /*
     * add a new page to launcher desktop (not folder), moveToRight tells whether to stay on current page or move to the next one
     */
    public void addPage(boolean moveToRight) {
        // The current index is read before the page is appended, and moving to index + 1 shows the
        // new page only when the current page was the last one.
        if (_adapter == null) {
            Logger.error("addPageRight", new RuntimeException("_adapter null"));
            return;
        }
        int index = getCurrentItem();
        _adapter.addPage();
        if (moveToRight) setCurrentItem(index + 1);
        Home.homeInstance.binding.pagerIndicator.refresh();
    }

    /*
     * when we remove an application, is needed to remove it shortcut(s) from pages and folders
     */
    public synchronized void removeAppByPackage(String appPackage) {
        /*
         * whatever the source item (apps or shortcuts) we check the package name
         */
        for (CellContainer cellContainer : pages) {
            // Each page is scanned for cells tagged with a LauncherItem, and folders and single
            // items are handled differently.
            ArrayList<View> cells = cellContainer.getAllCells();
            /*
             * for group and app/shortcut type item analyze in different way
             */
            for (int i = 0; i < cells.size(); i++) {
                View cell = cells.get(i);
                if (cell.getTag() instanceof LauncherItem) {
                    LauncherItem icon = (LauncherItem) cell.getTag();
                    // In a folder, every child whose package matches is removed. With more than
                    // one child left, the folder is sorted, its icon redrawn and it is saved. With
                    // none left it is deleted and removed with animation. With exactly one left,
                    // the folder is deleted and its view removed first, so its region is free when
                    // canMoveTo puts the remaining child at the folder's cell on the same page.
                    if (icon.getType() == Constant.ItemType.FOLDER) {
                        if (icon.getChildren() != null) {
                            //search child with same package name

                            Iterator<LauncherItem> it = icon.getChildren().iterator();
                            boolean childRemoved = false;
                            while (it.hasNext()) {
                                LauncherItem child = it.next();
                                if (child.getPackageName().equals(appPackage)) {
                                    //remove shortcut with same package
                                    it.remove();
                                    childRemoved = true;
                                }
                            }
                            if (childRemoved) {
                                //refresh icon or set a replacement
                                if (icon.getChildren().size() > 1) {
                                    icon.sortItems();
                                    // The cast assumes a folder cell is an AppItemViewLite.
                                    AppItemViewLite iv = (AppItemViewLite) cell;
                                    iv.setIcon(icon.getIcon());
                                    iv.invalidate();
                                    LauncherDb.getInstance().saveItemWithChildren(icon);
                                } else {
                                    if (icon.getChildren().size() == 0) {
                                        //nothing left remove group
                                        LauncherDb.getInstance().deleteItem(icon, false);
                                        cellContainer.removeItemAnimated(cell, true, new Runnable() {
                                            @Override
                                            public void run() {

                                                if (AppSettings.getSettings().isAnimationsEnabled()) {
                                                    /*
                                                     * animate page icons for fill gap
                                                     */
                                                    refreshPages(true);
                                                }
                                                // remove page if is the case
                                                removeEmptyPages();
                                            }
                                        });
                                    } else {
                                        //only one left, remove group and place the remaining item
                                        LauncherItem lastChild = icon.getChildren().get(0);

                                        LauncherDb.getInstance().deleteItem(icon,false);

                                        cellContainer.removeView(cell);

                                        lastChild.setGridX(icon.getGridX());
                                        lastChild.setGridY(icon.getGridY());
                                        lastChild.setLocation(Constant.ItemLocation.Desktop);
                                        int page = pages.indexOf(cellContainer);
                                        lastChild.setPage(page);
                                        lastChild.setState(Constant.ItemState.Visible);
                                        canMoveTo(lastChild,page);

                                        LauncherDb.getInstance().saveItemWithChildren(lastChild);
                                    }
                                }

                            }

                        }

                    } else {
                        // A matching single app or shortcut only has its view removed with
                        // animation; this branch makes no LauncherDb call.
                        if (icon.getPackageName().equals(appPackage)) { //single app or shortcut

                            cellContainer.removeItemAnimated(cell, true, new Runnable() {
                                @Override
                                public void run() {

                                    if (AppSettings.getSettings().isAnimationsEnabled()) {
                                        /*
                                         * animate page icons for fill gap
                                         */
                                        refreshPages(true);
                                    }

                                    // remove page if is the case
                                    removeEmptyPages();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Each page fills its own gaps in fillEmptySpaces; nothing moves between pages here.
     */
    public void refreshPages(boolean animate) {
        // fill eventual empty icon slot with next items
        for (CellContainer page : pages) {
            page.fillEmptySpaces(animate);
        }
    }

    /**
     * Every page is checked, not just the current one, so a rounded view is reset even after the
     * user has switched pages during a drag.
     */
    public void clearRoundedCell() {
        for (CellContainer page : pages) {
            View lastView = page.getItemViewAt(_lastCell);

            if (lastView instanceof AppItemViewLite) {
                AppItemViewLite iv = (AppItemViewLite) lastView;
                iv.setRound(false);
                iv.invalidate();
            }
        }
    }

    /**
     * The page transition is read from the default shared preferences and applied to this pager.
     */
    public void loadPreferences() {
        // load preferred transition
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        WallpaperUtils.applyPageTransition(prefs, this);

    }

    /**
     * After an empty page is removed, i is not increased because the next page has moved into slot
     * i. Example: pages [A, empty, empty, B] lose index 1 twice, leaving [A, B]. The size check
     * inside the loop keeps at least one page even if all are empty. Removal passes false because
     * an empty page has no items to delete.
     */
    public void removeEmptyPages() {
        // always keep at least the first page

        if (pages.size() <= 1) return;
        boolean changed = false;

        int i = 0;
        while (i < pages.size()) {
            if (pages.size() > 1 && isPageEmpty(i)) {
                ((PageAdapter) getAdapter()).removePage(i, false);
                changed = true;
                continue;
            }
            i++;
        }
        // Item page numbers are changed in memory right away, but saving the moved items happens
        // on the background executor, so the database can trail the screen for a short time.
        if (changed) {
            //update page order for pages
            final ArrayList<LauncherItem> moved = new ArrayList<LauncherItem>();
            for (int p = 0; p < pages.size(); p++) {
                for (View view : pages.get(p).getAllCells()) {
                    if (view.getTag() != null && view.getTag() instanceof LauncherItem) {
                        LauncherItem item = (LauncherItem) view.getTag();
                        if (item.getPage() != p) {
                            item.setPage(p);
                            moved.add(item);
                        }

                    }

                }
            }
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (LauncherItem item : moved) {
                        LauncherDb.getInstance().saveItemWithChildren (item);
                    }

                }
            });
        }
        // The indicator is refreshed whether or not a page was removed.
        Home.homeInstance.binding.pagerIndicator.refresh();
    }


    /**
     * While a widget is being resized, the pager neither intercepts nor handles touches, so the
     * widget gets the whole gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if(resizing) {
            return false;
        }


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                touchDownTime = System.currentTimeMillis();

                gestureMode = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // Vertical travel of at least Constant.iconSize takes the gesture away from the
                // children so onTouchEvent can drive the search pull; horizontal drags are left to
                // ViewPager's own interception.
                float yDelta = event.getRawY() - touchDownY;

                if (Math.abs(yDelta) >= Constant.iconSize) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                gestureMode = 0;

        }



        return super.onInterceptTouchEvent(event);
    }


    /**
     * Once either delta reaches Constant.iconSize the gesture is locked to one mode until release,
     * and the horizontal test comes first, so a diagonal drag past both thresholds counts as
     * horizontal.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(resizing) {
            return false;
        }


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                touchDownTime = System.currentTimeMillis();
                gestureMode = 0;
                break;

            case MotionEvent.ACTION_MOVE:

                float _xDelta = event.getRawX() - touchDownX;
                float _yDelta = event.getRawY() - touchDownY;

                if (gestureMode == 0) {
                    if (Math.abs(_xDelta) >= Constant.iconSize) { // minimum finger drag value
                        gestureMode = 1;
                    } else if (Math.abs(_yDelta) >= Constant.iconSize) {
                        gestureMode = 2;
                    }
                }

                // If handleDrag returns anything other than 1 or 2, the event falls through to the
                // normal pager handling below.
                if (gestureMode == 1) {
                    // 1 consumes the event, 2 rejects it, anything else goes to the pager

                    int result = HomeAnimator.handleDrag(_xDelta);

                    if (result == 1) {
                        return true;
                    }
                    else if (result == 2) {
                        return false;
                    }
                }


                // A vertical drag while search is already visible skips the pull handling and goes
                // to the pager.
                if (gestureMode == 2 && !Home.homeInstance.searchVisible) {

                    int result = HomeAnimator.updatePullSearch(_yDelta);

                    if (result == 1) {
                        return true;
                    } else if (result == 2) {
                        return false;
                    }

                    break;
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Velocity is in pixels per millisecond and must exceed 1 to open a panel: a 300
                // px swipe in 200 ms gives 1.5. Because the numerator is a float, a zero diffTime
                // gives an infinite or NaN velocity instead of throwing.
                Home.homeInstance.cancelLongPress();

                long diffTime = (System.currentTimeMillis() - touchDownTime);

                if (gestureMode == 1) {
                    boolean rightPanelOpen= false;
                    boolean leftPanelOpen= false;
                    /****************************************** opening panel left&right *****************************************/
                    if (isFirstPage() && Home.homeInstance.binding.leftPanel.getVisibility() == View.VISIBLE) {//open Left
                        float velocity = (event.getRawX() - touchDownX) / diffTime;
                        if (velocity > 1) leftPanelOpen=true;
                    } else if (isLastPage() && Home.homeInstance.binding.rightPanel.getVisibility() == View.VISIBLE) {//open right
                        float velocity = (touchDownX - event.getRawX()) / diffTime;
                        if (velocity > 1) rightPanelOpen=true;
                    }
                    // settlePages runs only on the first or last page, even when neither panel
                    // opened.
                    if (isFirstPage() || isLastPage()) {
                        HomeAnimator.settlePages(leftPanelOpen, rightPanelOpen);
                    }
                }

                else if (gestureMode == 2) {
                    /****************************************** opening Search ***************************************************/
                    float velocity = (event.getRawY() - touchDownY) / diffTime;
                    // A downward speed above 1 px/ms is passed as true; an upward or slower drag
                    // passes false.
                    HomeAnimator.settleSearchBar(velocity > 1);
                }
                gestureMode = 0;
                break;
        }

        // Any exception from ViewPager's own touch handling is swallowed and reported as
        // unhandled.
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * A left panel can be shown only from the first page and a right one only from the last.
     */
    public boolean canShowLeft() {
        return isFirstPage();
    }

    public boolean canShowRight() {
        return isLastPage();
    }

    public boolean isFirstPage() {
        return getCurrentItem() == 0;
    }

    public boolean isLastPage() {
        // With no pages this is false, because getCurrentItem() is never -1.
        return getCurrentItem() == pages.size() - 1;
    }


    /*
      * initialize the desktop pages from the database references
      */
    public void initDesktop(Runnable onCompleteRunnable){
        // Order matters: the adapter constructor rebuilds the pages list from the database's
        // highest page, and the loop below indexes that list with the page numbers from
        // getDesktopPages.
        Logger.debug("initDesktop. size allApps " + AppManager.getInstance().getApps().size());

        /**
         * get list of page views and place items accordly
         */
        ArrayList<ArrayList<LauncherItem>> itemsArr = LauncherDb.getInstance().getDesktopPages();

        _adapter =  new PageAdapter(this);

        setAdapter(_adapter);

        Home.homeInstance.binding.pagerIndicator.setViewPager(this);
        for (int page = 0; page < itemsArr.size(); page++ ) {
            ArrayList<LauncherItem> items = itemsArr.get(page);
            // remove any child
            pages.get(page).removeAllViews();
            // place items accordingly
            for (int i = 0; i < items.size(); i++) {
                LauncherItem item = items.get(i);
                // Types other than app, shortcut, widget and folder skip both checks and are
                // placed as stored.
                if (item.getType() != Constant.ItemType.APP && item.getType() != Constant.ItemType.SHORTCUT && item.getType() != Constant.ItemType.WIDGET) {
                    if (item.getType() == Constant.ItemType.FOLDER) {
                        // drop children whose app is gone; a folder left with one item or none is removed
                        // and not placed, its one item taking its place
                        Iterator<LauncherItem> it = item.getChildren().iterator();
                        while (it.hasNext()) {
                            AppInfo app = AppManager.getInstance().getAppByPackage(it.next().getPackageName());
                            if (app == null) {
                                it.remove(); //remove if don't match any package
                            }
                        }
                        // The leftover child is placed at the folder's cell, which is free because
                        // the folder itself is never placed; it is saved only if canMoveTo
                        // succeeds.
                        if (item.getChildren().size() <= 1) {
                            LauncherDb.getInstance().deleteItem(item, true);

                            if (item.getChildren().size() == 1) {//folder with 1 item

                                LauncherItem child = item.getChildren().get(0);
                                child.setGridX(item.getGridX());
                                child.setGridY(item.getGridY());
                                child.setLocation(item.getLocation());
                                child.setState(Constant.ItemState.Visible);
                                child.setPage(item.getPage());

                                // place the remaining item where the folder was
                                if (canMoveTo(child, page)) {
                                    LauncherDb.getInstance().saveItemWithChildren(child);
                                }
                            }
                            continue;
                        }

                    }

                } else { //app, shortcut or widget

                    AppInfo app = AppManager.getInstance().getAppByPackage(item.getPackageName());
                    // An app, shortcut or widget whose package is no longer installed has its
                    // database rows removed by package, and is not placed.
                    if (app == null) { //app not found
                        // remove from database
                        LauncherDb.getInstance().removeItemsByPackage(item.getPackageName());
                        continue;
                    }
                }

                // place it on current page
                boolean placed = canMoveTo(item, page);

                if (!placed) {
                    // remove item that can't fit
                    LauncherDb.getInstance().deleteItem(item, true);
                }
            }
        }

        /**
         * check if new apps must be placed on last page as last items
         */
        ArrayList<AppInfo> allApps = new ArrayList<AppInfo>(AppManager.getInstance().getApps());

        // The list is copied before looping. An app is new when no stored item has its launch
        // intent; hidden apps are never added. Each new app goes through placeItemOnLastPage,
        // which adds pages as needed.
        for (AppInfo app : allApps) {
            LauncherItem item = LauncherDb.getInstance().getItemByIntent(app.getLaunchIntent());
            // check if is already added
            if (item == null && !app.isHidden())  {
                placeItemOnLastPage(LauncherItem.createApp(app));
            }
        }

        if (AppSettings.getSettings().isRecentAppsVisible()) {
            refreshPages(false);
        }

        // remove empty pages
        removeEmptyPages();

        // The callback runs before loadPreferences, so the page transition is not yet applied when
        // it executes.
        if (onCompleteRunnable != null) {
            onCompleteRunnable.run();
        }

        loadPreferences();
    }

    public void updateDragPosition(int x, int y, LauncherItem item) {

        // Asks the current page for the drag state and the hovered cell, then clears rounding when
        // the hovered cell has changed since the last call.
        CellContainer.DragState status = getCurrentPage().updateDragState(x, y, item, _currentCell);

        if (!_currentCell.equals(_lastCell)) {
            clearRoundedCell();
        }

        // keep track of the last updated cell
        _lastCell.set(_currentCell.x, _currentCell.y);

        // For a free cell the drag point is shown there. For an occupied cell the drag point is
        // cleared on every page, and an app or shortcut being dragged rounds the icon under it;
        // clearRoundedCell undoes this once the drag leaves that cell. Other states change
        // nothing.
        switch (status) {
            case CurrentNotOccupied:
                // update drag point
                getCurrentPage().setDragPoint(_currentCell);
                break;
            case CurrentOccupied:
                // can't move to this cell
                for (CellContainer page : pages)  {
                    page.clearDragPoint();
                }

                // try to round it if possible
                if (item.getType() == Constant.ItemType.APP || item.getType() == Constant.ItemType.SHORTCUT) {
                    View view = getCurrentPage().getItemViewAt(_currentCell);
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
     * A view without a LauncherItem tag is ignored and leaves any earlier pending view in place.
     * The view is taken off its CellContainer, then pages from the current one onward are searched
     * for a region matching the item's span. If none has room, a page is added and becomes the
     * target; only the page index is kept.
     */
    @Override
    public void setLastItem(View lastItem) {
        if (lastItem.getTag() instanceof LauncherItem) {
            _lastItem = lastItem;
        } else {
            return;
        }

        // The view is taken off its page so that placeDraggedItem can add it again at a free cell.
        if (_lastItem.getParent() != null) {
            if (_lastItem.getParent() instanceof CellContainer) {
                CellContainer cellContainer = (CellContainer) _lastItem.getParent();
                cellContainer.removeView(_lastItem);
            }

        }

        /*
         * find a place to insert for this item
         */
        _lastItemPage = getCurrentItem();
         LauncherItem icon = (LauncherItem) lastItem.getTag();
        //find empty slot for item with given size
        Point pos = null;
        while (_lastItemPage < pages.size()) {
            pos = pages.get(_lastItemPage).findEmptyRegion(icon.getSpanX(), icon.getSpanY());

            if (pos != null) {
                break;
            } else {
               _lastItemPage++;
            }
        }

        // eventually add a new page and set last item page at this
        if (pos == null) {
            // not found a new place on current screen
            pos = new Point(0, 0);
            addPage(false);
            _lastItemPage = pages.size() - 1;
        }
    }




    /**
     * An index past the end counts as not empty, and emptiness is judged by child views, not by
     * stored items.
     */
    public boolean isPageEmpty(int page) {
        return (pages.size() > page && pages.get(page).getChildCount() == 0);
    }

    /*
     * remove the item from the folders of all pages
     */
    public synchronized void removeItemFromFolders(LauncherItem item) {
        // Works like the folder branch of removeAppByPackage but matches children by equals. When
        // more than one child remains, the icon is redrawn without sorting or saving. An emptied
        // folder is deleted and removed at once, with no animation and no check for empty pages.
        for (CellContainer cellContainer : pages) {
            ArrayList<View> cells = cellContainer.getAllCells();
            for (int i = 0; i < cells.size(); i++) {
                View cell = cells.get(i);
                if (cell.getTag() instanceof LauncherItem) {
                    LauncherItem icon = (LauncherItem) cell.getTag();
                    // check if we have matching Items
                    if (icon.getType() == Constant.ItemType.FOLDER) {
                        if (icon.getChildren() != null) {
                            //search matching child

                            Iterator<LauncherItem> it = icon.getChildren().iterator();
                            boolean childRemoved = false;
                            while (it.hasNext()) {
                                LauncherItem child = it.next();
                                if (child.equals(item)) {
                                    it.remove();
                                    childRemoved = true;
                                }
                            }
                            if (childRemoved) {
                                //refresh icon or set a replacement
                                if (icon.getChildren().size() > 1) {
                                    AppItemViewLite iv = (AppItemViewLite) cell;
                                    iv.setIcon(icon.getIcon());
                                    iv.invalidate();
                                } else {
                                    if (icon.getChildren().size() == 0) {
                                        //nothing left remove group
                                        LauncherDb.getInstance().deleteItem(icon, false);
                                        cellContainer.removeView(cell);
                                    } else {
                                        //only one left, remove group and place the remaining item
                                        LauncherItem lastChild = icon.getChildren().get(0);
                                        LauncherDb.getInstance().deleteItem(icon,false);
                                        cellContainer.removeView(cell);
                                        lastChild.setGridX( icon.getGridX());
                                        lastChild.setGridY(icon.getGridY());
                                        lastChild.setLocation(Constant.ItemLocation.Desktop);
                                        int page = pages.indexOf(cellContainer);
                                        lastChild.setPage(page);
                                        lastChild.setState(Constant.ItemState.Visible);
                                        canMoveTo(lastChild,page);

                                        LauncherDb.getInstance().saveItemWithChildren(lastChild);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }

    }




    /* PROPAGATE NEW APP REFERENCE THROUGHOUT THE LAUNCHER */
    public void updateAppIcons(AppInfo changedApp) {
        // Only views that are AppItemViewLite are updated. App cells matching both package and
        // class get the new icon directly, while folders holding such a child redraw from the
        // folder's own getIcon. Shortcut and widget cells are left alone.
        for (CellContainer cellContainer : pages) {
            ArrayList<View> cells = cellContainer.getAllCells();
            for (int i = 0; i < cells.size(); i++) {
                View cell = cells.get(i);
                if (cell instanceof AppItemViewLite && cell.getTag() instanceof LauncherItem) {
                    LauncherItem item = (LauncherItem) cell.getTag();
                    if (item.getType() == Constant.ItemType.APP) {
                        if (item.getPackageName().equals(changedApp.getPackageName()) && item.getClassName().equals(changedApp.getClassName())) {
                            AppItemViewLite iv = ((AppItemViewLite) cell);
                            iv.setIcon(changedApp.getIcon());
                            iv.invalidate();
                        }
                    } else {
                        if (item.getType() == Constant.ItemType.FOLDER) {
                            if (item.getChildren() != null) {
                                boolean found = false;
                                for (LauncherItem child : item.getChildren()) {
                                    if (child.getPackageName().equals(changedApp.getPackageName()) && child.getClassName().equals(changedApp.getClassName())) {
                                        found = true;
                                    }
                                }
                                if (found) {
                                    AppItemViewLite iv = ((AppItemViewLite) cell);
                                    iv.setIcon(item.getIcon());
                                    iv.invalidate();
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * The item takes over the folder's cell, page and span. Its view is built with the label flag
     * set to true and the icon size. On success the folder view is removed, deleteWidget is called
     * with the folder's subtype, the folder is deleted and the item's view added and saved. If no
     * view can be built, deleteWidget gets the item's own subtype and the folder stays.
     */
    public void moveFromFolder(LauncherItem item, LauncherItem folderItem, View folderView) {
        item.setGridX(folderItem.getGridX());
        item.setGridY(folderItem.getGridY());
        item.setPage(folderItem.getPage());
        item.setSpanX(folderItem.getSpanX());
        item.setSpanY(folderItem.getSpanY());
        item.setLocation(Constant.ItemLocation.Desktop);
        item.setState(Constant.ItemState.Visible);
        // The view is created with true and the icon size, not with the settings' isLabelShown flag
        // and cell height used elsewhere.
        View iconView = ItemViewFactory.createView(getContext(), this, item, true, AppSettings.getSettings().getIconSize());

        if (iconView != null) {
            getPages().get(folderItem.getPage()).removeView(folderView);

            WidgetManager.getInstance().deleteWidget(folderItem.getSubtype());

            LauncherDb.getInstance().deleteItem(folderItem,false);

            getPages().get(folderItem.getPage()).addItemAt(iconView, item.getGridX(), item.getGridY(), item.getSpanX(), item.getSpanY());

            LauncherDb.getInstance().saveItemWithChildren (item);

        } else {
            WidgetManager.getInstance().deleteWidget(item.getSubtype());
        }

    }

    /**
     * Each folder holding the item is removed through onItemSelected, which also switches to its
     * page, and canMoveTo adds a freshly built view at its stored cell; break ends only the child
     * scan, so other folders are still checked.
     */
    public synchronized void refreshFoldersContaining(LauncherItem item) {
        for (CellContainer page : pages) {
            ArrayList<View> cells = page.getAllCells();
            for (int i = 0; i < cells.size(); i++) {
                View cell = cells.get(i);
                if (cell.getTag() instanceof LauncherItem) {
                    LauncherItem folder = (LauncherItem) cell.getTag();
                    if (folder.getType() == Constant.ItemType.FOLDER) {
                        for (LauncherItem child : folder.getChildren()) {
                            if (child.equals(item)) {
                                onItemSelected(folder,false);
                                canMoveTo(folder, pages.indexOf(page));
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Pages are long-lived CellContainers stored in the desktop's list, and the adapter only
     * attaches and detaches them.
     */
    public final class PageAdapter  extends PagerAdapter {

        public final Desktop _desktop;
        /**
         * Builds one page more than the highest stored page index: a maximum of 2 gives 3 pages,
         * and a result of -1 gives 0, which is raised to one page so the desktop is never empty.
         */
        public PageAdapter(Desktop desktop) {

            _desktop = desktop;
            _desktop.pages.clear();
            int maxPage = LauncherDb.getInstance().getMaxDesktopPage();
            maxPage += 1;
            if (maxPage == 0) { // check empty page
                maxPage += 1;
            }

            for (int i =0; i < maxPage; i++) {

                _desktop.pages.add(createPage());

            }
        }

        @Override
        public void destroyItem(ViewGroup container,int position,Object object){
            // Only the view is detached; the page object stays in the list with its items, ready
            // for instantiateItem.
            container.removeView((View) object);
        }



        @Override
        public int getCount() {
            return _desktop.pages.size();
        }



        @Override
        public int getItemPosition(Object object){
            // POSITION_NONE makes ViewPager drop and re-create every page on notifyDataSetChanged,
            // which keeps positions right after a page is removed from the middle.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The existing page for this position is attached instead of a new one being created.
            CellContainer cellContainer =  _desktop.pages.get(position);

            container.addView(cellContainer);

            return cellContainer;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


        /**
         * Appends at the end and notifies; while search is visible, page animations are refreshed
         * for the pager's current page.
         */
        public void addPage() {
            _desktop.pages.add(createPage());

            this.notifyDataSetChanged();

            if (Home.homeInstance.searchVisible) {
                int currentPage = Home.homeInstance.binding.pager.getCurrentItem();
                Home.homeInstance.refreshPageAnimations(currentPage);
            }
        }

        public final CellContainer createPage() {

            CellContainer page = new CellContainer(_desktop.getContext());
            // Grid size comes from the settings' dock column count and column count at creation
            // time, so pages made earlier keep their size.
            page.setGridSize(AppSettings.getSettings().getDockColumns(), AppSettings.getSettings().getColumnCount());
            // add click and long press listeners
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on empty page space hides search and a long press shows it; both check
                    // for a missing Home instance first.
                    if (Home.homeInstance != null)
                        Home.homeInstance.hideSearch();
                }
            });

            page.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (Home.homeInstance == null)
                        return true;

                    Home.homeInstance.showSearch();
                    return true;
                }
            });

            return page;
        }

        //  Remove page at index position,
        //  delete the items it holds from the database if deleteOrphans is true
        public void removePage(int index,boolean deleteOrphans) {
            // With deleteOrphans, every tagged item on the page is deleted from the database
            // before the page leaves the list. The indicator and adapter are then refreshed, and
            // page animations too while search is visible.
            CellContainer cellContainer = _desktop.pages.get(index);
            if (deleteOrphans) {
                ArrayList<View> cells = cellContainer.getAllCells();
                for (int i = 0; i < cells.size(); i++) {
                    View cell = cells.get(i);
                    Object tag = cell.getTag();
                    if (tag instanceof LauncherItem) {
                        LauncherItem item = (LauncherItem) tag;
                        LauncherDb.getInstance().deleteItem(item, true);
                    }
                }
            }
            _desktop.pages.remove(index);
            Home.homeInstance.binding.pagerIndicator.refresh();
            this.notifyDataSetChanged();
            if (Home.homeInstance.searchVisible) {
                int currentPage = Home.homeInstance.binding.pager.getCurrentItem();
                Home.homeInstance.refreshPageAnimations(currentPage);
            }
        }

    }

}
