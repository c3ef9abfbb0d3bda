/*
 * Shows a folder's child items as a full-screen overlay: a ViewPager of 3x3 cell pages that grows
 * out of the folder icon and shrinks back into it. openFolder builds a new FolderPagerAdapter on
 * each opening. It drops children whose app can no longer be found, places the others at their
 * stored cells or at the first free cell, and persists positions through LauncherDb. hideFolder
 * runs the reverse animation, and when it ends it removes empty pages and clears folderInfo and
 * parentTarget. For drags, setLastItem lifts a view into draggedView and draggedPage.
 * placeDraggedItem puts it back, and removeDraggedItem hands it to the desktop and calls
 * updateFolderState, which deletes, collapses or re-thumbnails the folder. updateLayoutSize must
 * run before openFolder, because it computes the centerX and centerY that the opening animation
 * moves to.
 */
package com.dranelio.ios.launcher.ui.view;

import core.AppContext;
import common.BackgroundExecutor;
import common.Logger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.PagerBinding;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import app.settings.LauncherUtils;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.util.Constant;

import launcher.drawable.SlidingThumbDrawable;

import popup.HomeAnimator;
import popup.ItemDragTarget;
import popup.ItemViewFactory;

import com.dranelio.ios.launcher.ui.widget.AppItemViewLite;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Most paths read Home.homeInstance without a null check, so the view relies on that static home
 * instance existing while a folder is shown.
 */
public class FolderView extends FrameLayout implements ItemDragTarget {
    /**
     * Holds the inflated viewPager, indicator, contentFrame and titleText. Both constructors fill
     * it through initViews, so it is set before any other method runs.
     */
    public PagerBinding binding;

    /**
     * The folder being shown. openFolder sets it and the end of the hide animation clears it;
     * updateFolderState and removeDraggedItem read its children list.
     */
    public LauncherItem folderInfo;
    /**
     * Its drawable is cast to SlidingThumbDrawable and its thumbnail is reloaded each time the
     * folder's contents change.
     */
    public AppItemViewLite folderIcon;

    /**
     * Item view lifted out of the folder by setLastItem. A draggedPage of -1 means nothing is
     * lifted. placeDraggedItem puts the view back, and removeDraggedItem takes it out of the folder
     * for good.
     */
    public View draggedView;
    public int draggedPage;

    /**
     * Reused as the out-parameter of updateDragState in onDragHover and then passed to
     * setDragPoint; it starts at (-1, -1).
     */
    public final Point dragPoint = new Point(-1, -1);

    /**
     * Time in milliseconds of the last edge-triggered page switch; scrollPageAtEdge ignores calls
     * within 1000 ms of it.
     */
    public long lastPageSwitchTime = 0;
    /**
     * The container the folder was opened from. updateFolderState notifies it when the folder is
     * deleted or replaced by its last child.
     */
    public ItemDragTarget parentTarget;

    public FolderView(Context context) {
        super(context);
        initViews();
    }

    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        binding = PagerBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The indicator is bound here to a pager that has no adapter yet; openFolder binds it
        // again because each opening sets a new adapter.
        binding.indicator.setViewPager(binding.viewPager);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every scroll state change, including the settle after a swipe, restarts the
                // child animations of the page now current, so a newly shown page matches the
                // others while searchVisible is set.
                if (Home.homeInstance.searchVisible) {
                    startPageAnimations(binding.viewPager.getCurrentItem());
                }
            }
        });

        // This empty listener makes the panel consume its own taps, so they never reach the
        // FolderView-wide listener from updateLayoutSize that hides the folder.
        binding.contentFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onItemSelected(LauncherItem item, boolean selected) {

    }

    /**
     * Marks nothing as lifted, so a later placeDraggedItem returns at once.
     */
    @Override
    public void onItemsChanged() {
        draggedView = null;
        draggedPage = -1;
    }

    /**
     * This method places the item rather than only testing it. When the item is 1x1, the page
     * exists, the stored cell is free and a view can be built, it adds a new view at the item's
     * gridX/gridY and sets the item's page. It makes no database call; addItemToFolder saves the
     * item before calling it.
     */
    @Override
    public boolean canMoveTo(LauncherItem moveItem, int page) {
        if (moveItem.getSpanX() != 1 || moveItem.getSpanY() != 1)
            return false;

        // Bounds check before get; with two pages, page 2 returns false.
        if (page < 0 || pagerAdapter.pages.size() <= page) return false;

        CellContainer pageFrom = pagerAdapter.pages.get(page);
        if (pageFrom.isRegionOccupied(new Point(moveItem.getGridX(), moveItem.getGridY()), moveItem.getSpanX(), moveItem.getSpanY())) {
            Logger.log("folder addItemToPage đã có item không add được " + moveItem);
            return false;
        }

        // The view is built before setPage, so a null view leaves the item unchanged.
        View view = ItemViewFactory.createView(getContext(), this, moveItem, true, AppSettings.getInstance().getIconSize());
        if (view == null)
            return false;

        moveItem.setPage(page);
        pagerAdapter.pages.get(page).addItemAt(view, moveItem.getGridX(), moveItem.getGridY(), moveItem.getSpanX(), moveItem.getSpanY());
        return true;
    }

    @Override
    public boolean canDropAt(LauncherItem dropItem, int x, int y) {
        return false;
    }

    @Override
    public void placeDraggedItem() {
        // An early return here skips the reset at the end, so draggedView and draggedPage keep
        // their values when the recorded page no longer exists in the current adapter.
        if (draggedView == null || draggedPage < 0 || pagerAdapter.getCount() <= draggedPage) return;

        if (draggedView.getTag() instanceof LauncherItem) {
            LauncherItem tmpInfo = ((LauncherItem) draggedView.getTag());

            CellContainer cellContainer = pagerAdapter.pages.get(draggedPage);
            // The view goes to the first free region of the page it was lifted from, which need
            // not be its old cell; the item's grid fields are rewritten to match and saved.
            Point emptyRegion = cellContainer.findEmptyRegion(tmpInfo.getSpanX(), tmpInfo.getSpanY());

            if (emptyRegion != null) {
                tmpInfo.setPage(draggedPage);
                tmpInfo.setGridX(emptyRegion.x);
                tmpInfo.setGridY(emptyRegion.y);
                tmpInfo.setLocation(Constant.ItemLocation.Folder);
                tmpInfo.setState(Constant.ItemState.InFolder);
                LauncherDb.getInstance().updateItem(tmpInfo);

                // The view is added at alpha 0, and animateFlyTo receives it together with the
                // target window coordinates computed below.
                draggedView.setAlpha(0);
                cellContainer.addItemAt(draggedView, emptyRegion.x, emptyRegion.y, tmpInfo.getSpanX(), tmpInfo.getSpanY());

                int[] location = new int[2];
                cellContainer.getLocationInWindow(location);
                // Target is the page's window origin plus the cell offset and padding. With the
                // page at (100, 400), gridX 2, cellWidth 80 and pagePadding 10, x = 100 + 160 + 20
                // = 280; y adds gridY * cellHeight and the horizontal padding to 400.
                int y = location[1] + (tmpInfo.getGridY() * cellContainer.getCellHeight()) + (int) AppSettings.getInstance().getHorizontalPadding();
                int x = location[0] + (tmpInfo.getGridX() * cellContainer.getCellWidth()) + (AppSettings.getInstance().getPagePadding() * 2);

                Home.homeInstance.binding.overlayHome.animateFlyTo(draggedView, x, y);
                ((SlidingThumbDrawable) folderIcon.getIcon()).loadThumb();
                folderIcon.getIcon().invalidateSelf();
                folderIcon.invalidate();
            }
        }

        // Drag state is cleared whether or not a free region was found; when none was found, the
        // lifted view is not added back to any page.
        draggedView = null;
        draggedPage = -1;
    }

    @Override
    public boolean onItemDrop(LauncherItem dragItem, PointF point) {
        // Only single-cell items are accepted; anything larger is refused before any lookup.
        if (dragItem.getSpanX() != 1 || dragItem.getSpanY() != 1) return false;

        CellContainer cellContainer = getCurrentPage();
        if (cellContainer == null) return false;

        // findPlacement turns the drop point, truncated to int, into a cell on the visible page; a
        // null result refuses the drop.
        CellContainer.LayoutParams cellLayoutParams = cellContainer.findPlacement((int) point.x, (int) point.y, dragItem.getSpanX(), dragItem.getSpanY());
        if (cellLayoutParams == null) return false;

        // A new view is built for the dropped item instead of reusing the dragged one; a null view
        // aborts before any field of the item changes.
        View view = ItemViewFactory.createView(getContext(), this, dragItem, true, AppSettings.getInstance().getIconSize());
        if (view == null)
            return false;

        dragItem.setGridX(cellLayoutParams.getCellX());
        dragItem.setGridY(cellLayoutParams.getCellY());
        dragItem.setPage(binding.viewPager.getCurrentItem());
        dragItem.setLocation(Constant.ItemLocation.Folder);
        dragItem.setState(Constant.ItemState.InFolder);

        view.setLayoutParams(cellLayoutParams);
        view.setAlpha(0);
        // Added with the layout params from findPlacement rather than through addItemAt, and
        // transparent until the fly-to animation, which uses the same target arithmetic as
        // placeDraggedItem.
        cellContainer.addView(view);

        int[] location = new int[2];
        cellContainer.getLocationInWindow(location);
        int y = location[1] + (dragItem.getGridY() * cellContainer.getCellHeight()) + (int) AppSettings.getInstance().getHorizontalPadding();
        int x = location[0] + (dragItem.getGridX() * cellContainer.getCellWidth()) + (AppSettings.getInstance().getPagePadding() * 2);

        Home.homeInstance.binding.overlayHome.animateFlyTo(view, x, y);

        ((SlidingThumbDrawable) folderIcon.getIcon()).loadThumb();
        folderIcon.getIcon().invalidateSelf();
        folderIcon.invalidate();

        return true;
    }

    /**
     * Puts a 1x1 item into the first page at or after startPage that has a free cell, saving it
     * before canMoveTo adds its view. Nothing happens unless this view is visible.
     */
    public void addItemToFolder(LauncherItem folderItem, int startPage) {
        if (folderItem.getSpanX() != 1 || folderItem.getSpanY() != 1) return;

        if (getVisibility() != View.VISIBLE) return;

        // Pages are appended until startPage exists; with one page and startPage 2, two pages are
        // added, so the loop below always runs at least once.
        while (startPage >= pagerAdapter.pages.size()) {
            pagerAdapter.addPage();
        }

        for (int i = startPage; i < pagerAdapter.pages.size(); i++) {
            CellContainer cellContainer = pagerAdapter.pages.get(i);
            Point cellPos = cellContainer.findFirstEmptyCell();

            if (cellPos != null) {
                folderItem.setLocation(Constant.ItemLocation.Folder);
                folderItem.setPage(i);
                folderItem.setGridX(cellPos.x);
                folderItem.setGridY(cellPos.y);
                folderItem.setState(Constant.ItemState.InFolder);

                LauncherDb.getInstance().saveItemWithChildren(folderItem);
                canMoveTo(folderItem, i);
                break;
            }

            // No free cell on the last page: append a new page and put the item at its origin
            if (i == pagerAdapter.pages.size() - 1) {
                // The appended page is empty, so cell (0, 0) is free when canMoveTo places the
                // item there.
                pagerAdapter.addPage();

                folderItem.setLocation(Constant.ItemLocation.Folder);
                folderItem.setPage(pagerAdapter.pages.size() - 1);
                folderItem.setGridX(0);
                folderItem.setGridY(0);
                folderItem.setPage(pagerAdapter.pages.size() - 1);
                folderItem.setState(Constant.ItemState.InFolder);

                LauncherDb.getInstance().saveItemWithChildren(folderItem);
                canMoveTo(folderItem, pagerAdapter.pages.size() - 1);
                break;
            }
        }
    }

    /**
     * Returns null before the first openFolder, because pagerAdapter is still unset.
     */
    public CellContainer getCurrentPage() {
        return pagerAdapter != null ? pagerAdapter.pages.get(binding.viewPager.getCurrentItem()) : null;
    }

    /**
     * Returns at once when there is one page or none.
     */
    public void removeEmptyPages() {
        if (pagerAdapter == null || pagerAdapter.pages.size() <= 1) return;

        boolean modified = false;
        // The index only advances when a page is kept, because a removal shifts the next page into
        // the same index. For example, [A, empty, empty, B] removes index 1 twice and ends as [A,
        // B].
        for (int i = 0; i < pagerAdapter.pages.size(); ) {
            if (isPageEmpty(i)) {
                pagerAdapter.pages.remove(i);
                binding.indicator.refresh();
                pagerAdapter.notifyDataSetChanged();
                modified = true;
            } else {
                i++;
            }
        }

        if (modified) {
            // Page indices shifted, so store the new page of every remaining item
            final ArrayList<LauncherItem> changedItems = new ArrayList<>();
            for (int i = 0; i < pagerAdapter.pages.size(); i++) {
                for (View child : pagerAdapter.pages.get(i).getAllCells()) {
                    if (child.getTag() == null) continue;
                    if (child.getTag() instanceof LauncherItem) {
                        LauncherItem childInfo = (LauncherItem) child.getTag();
                        // After the example above, items on B still say page 3 while B now sits at
                        // index 1, so they are renumbered and queued for saving.
                        if (childInfo.getPage() != i) {
                            childInfo.setPage(i);
                            changedItems.add(childInfo);
                        }
                    }
                }
            }
            // The saves run through BackgroundExecutor; the page fields in memory are already
            // updated before the task runs.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (LauncherItem childInfo : changedItems) {
                        LauncherDb.getInstance().saveItemWithChildren(childInfo);
                    }
                }
            });
        }
    }

    /**
     * Clears drag points on the workspace pages and hands the lifted view to the desktop. It
     * then removes the item from the folder's children, persists the folder, and may dissolve the
     * folder before hiding it. onItemsChanged must come after setLastItem, because it clears
     * draggedView.
     */
    public synchronized void removeDraggedItem(PointF location) {
        // Drag markers are cleared on every desktop page before any guard, so even an early return
        // leaves none behind.
        for (CellContainer pageContainer : Home.homeInstance.binding.desktop.pages) {
            pageContainer.clearDragPoint();
        }

        if (draggedView == null) return;
        if (!(draggedView.getTag() instanceof LauncherItem)) return;

        if (folderInfo == null) return;

        Home.homeInstance.binding.desktop.setLastItem(draggedView);
        // The child is removed by object from the folder's list, and the folder record is then
        // updated so the stored children match.
        folderInfo.getChildren().remove(((LauncherItem) draggedView.getTag()));

        LauncherDb.getInstance().updateItem(folderInfo);

        onItemsChanged();
        // updateFolderState sees the reduced list: with no children it deletes the folder, with
        // one it collapses the folder into that item, and otherwise it refreshes the thumbnail.
        // The panel is hidden in every case.
        updateFolderState();

        hideFolder();
    }

    public boolean hideFolder() {
        // Returns false when already hidden, so a second call starts no animation.
        if (getVisibility() == View.GONE) return false;

        // Pairs with fadeBlur(true) in openFolder.
        HomeAnimator.fadeBlur(false, null);

        // With the pivot at the top-left and x/y as targets, the panel's corner moves to the
        // icon's centre while it shrinks to zero, which reverses the opening animation.
        binding.contentFrame.setPivotX(0);
        binding.contentFrame.setPivotY(0);

        binding.contentFrame.animate()
                .scaleX(0)
                .scaleY(0)
                .x(iconLocation[0])
                .y(iconLocation[1])
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Cleanup waits for the animation to end, so folderInfo and parentTarget
                        // stay set while it runs, and the page renumbering in removeEmptyPages
                        // happens while the panel is gone.
                        setVisibility(GONE);
                        stopAnimations();

                        removeEmptyPages();
                        folderInfo = null;
                        parentTarget = null;
                    }
                })
                .start();

        binding.titleText.animate().alpha(0).setListener(null).start();
        return true;
    }

    public void onDragHover(int x, int y, LauncherItem dragItem) {
        // Hover is ignored until the panel is fully opaque, that is, after the opening animation
        // and not during hiding.
        if (binding.contentFrame.getAlpha() != 1) return;

        CellContainer cellContainer = getCurrentPage();

        if (cellContainer != null) {
            // CurrentOccupied clears the markers on every folder page, and CurrentNotOccupied
            // shows the marker at dragPoint; any other result leaves the markers as they are.
            switch (cellContainer.updateDragState(x, y, dragItem, dragPoint)) {
                case CurrentOccupied:
                    for (CellContainer page : pagerAdapter.pages) {
                        page.clearDragPoint();
                    }
                    break;
                case CurrentNotOccupied:
                    cellContainer.setDragPoint(dragPoint);
                    break;
            }
            // Edge scrolling is checked on every hover, whatever the occupancy result.
            scrollPageAtEdge(x);
        }
    }

    /**
     * An index past the end counts as not empty.
     */
    public boolean isPageEmpty(int pageIndex) {
        return pagerAdapter.pages.size() > pageIndex && pagerAdapter.pages.get(pageIndex).getChildCount() == 0;
    }

    /**
     * When searchVisible is set, each child on every page gets the animation chosen for its tag;
     * otherwise running animations are cancelled and cleared. The type check also returns when no
     * adapter is set.
     */
    public void startAllAnimations() {
        if (!(binding.viewPager.getAdapter() instanceof FolderPagerAdapter)) return;

        FolderPagerAdapter adapter = (FolderPagerAdapter) binding.viewPager.getAdapter();
        for (CellContainer cellContainer : adapter.pages) {
            for (View child : cellContainer.getAllCells()) {
                if (Home.homeInstance.searchVisible) {
                    child.startAnimation(LauncherUtils.getAnimationFor(child.getTag()));
                } else {
                    if (child.getAnimation() != null)
                        child.getAnimation().cancel();

                    child.clearAnimation();
                }

                child.invalidate();
            }
        }
    }

    public void startPageAnimations(int page) {
        if (!(binding.viewPager.getAdapter() instanceof FolderPagerAdapter)) return;

        FolderPagerAdapter adapter = (FolderPagerAdapter) binding.viewPager.getAdapter();
        // A page index beyond the adapter's pages does nothing.
        if (adapter.pages.size() <= page) return;

        CellContainer cellContainer = adapter.pages.get(page);
        for (View child : cellContainer.getAllCells()) {
            if (Home.homeInstance.searchVisible) {
                child.startAnimation(LauncherUtils.getAnimationFor(child.getTag()));
            } else {
                if (child.getAnimation() != null)
                    child.getAnimation().cancel();

                child.clearAnimation();
            }

            child.invalidate();
        }
    }

    /**
     * Screen coordinates of the folder icon's centre, written by openFolder; the panel starts the
     * opening animation there and ends the hiding animation there.
     */
    public final int[] iconLocation = new int[2];

    public void openFolder(LauncherItem folderItem, AppItemViewLite icon, ItemDragTarget target) {
        // The blur starts before the visibility check, so it also runs when the folder is already
        // open.
        HomeAnimator.fadeBlur(true, null);

        if (getVisibility() == View.VISIBLE) return;

        folderInfo = folderItem;
        folderIcon = icon;
        parentTarget = target;
        icon.getLocationOnScreen(iconLocation);

        // getLocationOnScreen gives the top-left corner; adding half the size gives the centre. A
        // 120x140 icon at (200, 900) yields (260, 970).
        iconLocation[0] += icon.getWidth() / 2;
        iconLocation[1] += icon.getHeight() / 2;

        binding.contentFrame.setX(iconLocation[0]);
        binding.contentFrame.setY(iconLocation[1]);

        binding.titleText.setText(folderItem.getTitle());

        // A new adapter on each opening means every page and child view is rebuilt from
        // folderItem's children.
        pagerAdapter = new FolderPagerAdapter();

        boolean modified = false;
        Iterator<LauncherItem> iterator = folderItem.getChildren().iterator();

        while (iterator.hasNext()) {
            LauncherItem tmp = iterator.next();
            // Three cases. A child whose package is no longer found is removed through the
            // iterator, which is allowed during iteration, then deleted, and the folder is saved.
            // A child with folder location and non-Visible state goes to its stored cell. Any
            // other child is reset to -1 and marked Folder/InFolder for the second pass.
            if (AppManager.getInstance().getAppByPackage(tmp.getPackageName()) == null) {
                iterator.remove();
                LauncherDb.getInstance().deleteItem(tmp, false);
                LauncherDb.getInstance().saveItemWithChildren(folderItem);
                modified = true;
            } else if (tmp.getLocation() == Constant.ItemLocation.Folder && tmp.getState() != Constant.ItemState.Visible) {
                int gridX = tmp.getGridX();
                int gridY = tmp.getGridY();
                int page = tmp.getPage();

                // A negative coordinate skips placement here; the second pass gives the child a
                // cell.
                if (gridX < 0 || gridY < 0 || page < 0) continue;

                // Pages are added up to the stored page, so stored page 2 on an empty adapter
                // creates three pages.
                while (pagerAdapter.pages.size() <= page) {
                    pagerAdapter.addPage();
                }

                View child = ItemViewFactory.createView(getContext(), this, tmp, true, AppSettings.getInstance().getIconSize());
                if (child == null) continue;

                CellContainer cellContainer = pagerAdapter.pages.get(page);
                // A clash with an earlier child marks this one unplaced for the second pass, and
                // the view just built for it is discarded.
                if (cellContainer.isRegionOccupied(new Point(tmp.getGridX(), tmp.getGridY()), tmp.getSpanX(), tmp.getSpanY())) {
                    tmp.setGridX(-1);
                    tmp.setGridY(-1);
                    tmp.setPage(-1);
                    continue;
                }

                cellContainer.addItemAt(child, tmp.getGridX(), tmp.getGridY(), tmp.getSpanX(), tmp.getSpanY());
            } else {
                tmp.setGridX(-1);
                tmp.setGridY(-1);
                tmp.setPage(-1);
                tmp.setLocation(Constant.ItemLocation.Folder);
                tmp.setState(Constant.ItemState.InFolder);
            }
        }

        // Items without a valid position go to the first free cell, adding pages as needed
        for (LauncherItem item : folderItem.getChildren()) {
            // Any negative field marks the item as still needing a cell.
            int gridX = item.getGridX();
            int gridY = item.getGridY();
            int page = item.getPage();

            if (gridX >= 0 && gridY >= 0 && page >= 0) continue;

            // The scan starts at page 0 and appends a page when the index reaches the page count,
            // so the search continues onto a fresh page once all earlier pages are full.
            int pageIndex = 0;
            while (true) {
                if (pageIndex == pagerAdapter.pages.size()) {
                    pagerAdapter.addPage();
                }

                CellContainer cellContainer = pagerAdapter.pages.get(pageIndex);
                Point emptyRegion = cellContainer.findEmptyRegion(item.getSpanX(), item.getSpanY());

                if (emptyRegion != null) {
                    View child = ItemViewFactory.createView(getContext(), this, item, true, AppSettings.getInstance().getIconSize());
                    if (child != null) {
                        cellContainer.addItemAt(child, emptyRegion.x, emptyRegion.y, item.getSpanX(), item.getSpanY());

                        item.setGridX(emptyRegion.x);
                        item.setGridY(emptyRegion.y);
                        item.setPage(pageIndex);
                        // Only items placed here are saved one by one; if no view could be built,
                        // the loop still stops and the item keeps -1 in memory.
                        LauncherDb.getInstance().saveItemWithChildren(item);
                    }

                    break;
                }

                pageIndex++;
            }
        }

        // The adapter is attached only after all pages are filled, and the indicator is rebound to
        // it.
        binding.viewPager.setAdapter(pagerAdapter);
        binding.indicator.setViewPager(binding.viewPager);

        if (Home.homeInstance.searchVisible) {
            startAllAnimations();
        }

        setVisibility(View.VISIBLE);

        // The panel moves to centerX/centerY from updateLayoutSize. setListener(null) is needed
        // because ViewPropertyAnimator keeps the listener set by hideFolder, whose end callback
        // would otherwise hide the folder again when this opening animation finishes.
        binding.contentFrame.animate()
                .x(centerX)
                .y(centerY)
                .scaleX(1)
                .scaleY(1)
                .alpha(1)
                .setListener(null)
                .start();

        binding.titleText.animate().alpha(1).setListener(null).start();

        // Only removals of missing apps set modified; updateFolderState may then delete or
        // collapse the folder while its panel is open.
        if (modified) {
            updateFolderState();
            Toast.makeText(getContext(), R.string.some_apps_have_been_removed_from_your_phone, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Cancels every child animation regardless of searchVisible; the end of the hide animation
     * calls it.
     */
    public void stopAnimations() {
        if (!(binding.viewPager.getAdapter() instanceof FolderPagerAdapter)) return;

        FolderPagerAdapter adapter = (FolderPagerAdapter) binding.viewPager.getAdapter();
        for (CellContainer cellContainer : adapter.pages) {
            for (View child : cellContainer.getAllCells()) {
                if (child.getAnimation() != null)
                    child.getAnimation().cancel();

                child.clearAnimation();
                child.invalidate();
            }
        }
    }

    /**
     * Top-left target of the opening animation, computed by updateLayoutSize; both stay 0 until it
     * runs, which would send the panel to the screen corner.
     */
    public float centerX;
    public float centerY;

    public void scrollPageAtEdge(int x) {
        // Throttle: a second edge hover within one second of a switch does nothing.
        if (System.currentTimeMillis() - lastPageSwitchTime < 1000)
            return;

        int currentPage = binding.viewPager.getCurrentItem();

        // Both edge zones are pagePadding * 2 wide. With pagePadding 16 and a pager width of 600,
        // x in [0, 32] goes back a page and x in [568, 600] goes forward.
        if (x >= 0 && x <= AppSettings.getInstance().getPagePadding() * 2) {
            if (currentPage > 0) {
                lastPageSwitchTime = System.currentTimeMillis();
                binding.viewPager.setCurrentItem(currentPage - 1, true);
            }
        } else if (x <= binding.viewPager.getWidth() && x >= binding.viewPager.getWidth() - (AppSettings.getInstance().getPagePadding() * 2)) {
            lastPageSwitchTime = System.currentTimeMillis();
            int nextPage = currentPage + 1;

            // Going past the last page appends an empty page and moves to it; such pages are
            // dropped by removeEmptyPages when the folder hides.
            if (nextPage >= binding.viewPager.getAdapter().getCount()) {
                pagerAdapter.addPage();
                pagerAdapter.notifyDataSetChanged();
                binding.indicator.refresh();
            }

            binding.viewPager.setCurrentItem(nextPage, true);
        }
    }

    /**
     * Assumes folderInfo is set and, when more than one child remains, folderIcon as well.
     */
    public final void updateFolderState() {
        if (folderInfo.getChildren().size() == 0) {
            LauncherDb.getInstance().deleteItem(folderInfo, true);
            if (parentTarget != null)
                parentTarget.onItemSelected(folderInfo, false);

            return;
        }

        if (folderInfo.getChildren().size() != 1) {
            ((SlidingThumbDrawable) folderIcon.getIcon()).loadThumb();
            folderIcon.getIcon().invalidateSelf();
            folderIcon.invalidate();
            return;
        }

        // If the last child's component cannot be found, nothing changes and the folder keeps its
        // single child.
        if (AppManager.getInstance().getAppByComponent(folderInfo.getChildren().get(0).getPackageName(), folderInfo.getChildren().get(0).getClassName()) == null)
            return;

        // A single remaining item replaces the folder at its position
        LauncherItem lastItem = LauncherDb.getInstance().getItemById(folderInfo.getChildren().get(0).getId());

        // The last child takes the folder's slot. A folder on page 1 at cell (2, 3) yields an item
        // on page 1 at (2, 3) with state Visible.
        lastItem.setGridX(folderInfo.getGridX());
        lastItem.setGridY(folderInfo.getGridY());
        lastItem.setLocation(folderInfo.getLocation());
        lastItem.setState(Constant.ItemState.Visible);
        lastItem.setPage(folderInfo.getPage());

        // The item is saved before the folder is deleted; the parent then deselects the folder and
        // receives canDropAt with the item's new cell.
        LauncherDb.getInstance().saveItemWithChildren(lastItem);
        LauncherDb.getInstance().deleteItem(folderInfo, false);

        if (parentTarget != null) {
            parentTarget.onItemSelected(folderInfo, false);
            parentTarget.canDropAt(lastItem, lastItem.getGridX(), lastItem.getGridY());
        }
    }

    @Override
    public void setLastItem(View child) {
        if (child.getTag() instanceof LauncherItem) {
            // Records the page shown at lift time. The view is detached so placeDraggedItem can add
            // it back.
            draggedPage = binding.viewPager.getCurrentItem();
            draggedView = child;

            if (draggedView.getParent() != null && draggedView.getParent() instanceof CellContainer) {
                ((CellContainer) draggedView.getParent()).removeView(draggedView);
            }
        }
    }

    public void updateLayoutSize() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.contentFrame.getLayoutParams();
        // Panel width is three icons plus eight paddings; iconSize 60 with pagePadding 10 gives
        // 180 + 80 = 260.
        layoutParams.width = AppSettings.getInstance().getIconSize() * 3 + AppSettings.getInstance().getPagePadding() * 8;
        // Height is three times computeContentWidth plus the external section pad, the small text
        // height and the section pad dimensions.
        layoutParams.height = AppSettings.getInstance().computeContentWidth() * 3 + getResources().getDimensionPixelSize(R.dimen.pad_section_external) + getResources().getDimensionPixelSize(R.dimen.small_text_view_height) + getResources().getDimensionPixelSize(R.dimen.pad_section);

        binding.contentFrame.setLayoutParams(layoutParams);  // Thiết lập layoutParams

        // Tính toán lại vị trí trung tâm sau khi cập nhật layoutParams
        centerX = (AppContext.getScreenWidth() - layoutParams.width) / 2f;
        // Centres the panel; a 2340-pixel screen with a 900-pixel panel gives centerY = 720.
        centerY = (AppContext.getScreenHeight() - layoutParams.height) / 2f;

        // Puts the panel in the collapsed, transparent state that openFolder animates out of.
        binding.contentFrame.setPivotX(0);
        binding.contentFrame.setPivotY(0);
        binding.contentFrame.setAlpha(0);
        binding.contentFrame.setScaleX(0);
        binding.contentFrame.setScaleY(0);

        binding.titleText.setAlpha(0);
        setVisibility(View.GONE);  // Ẩn FolderView
        // A tap anywhere on this view outside the panel hides the folder, since the panel consumes
        // its own taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFolder();
            }
        });
    }

    /**
     * Null until the first openFolder and replaced on each opening; several methods index its
     * pages without a null check.
     */
    public FolderPagerAdapter pagerAdapter;

    /**
     * Keeps its CellContainer pages in a list for its whole life; the ViewPager only attaches and
     * detaches them.
     */
    public final class FolderPagerAdapter extends PagerAdapter {
        public ArrayList<CellContainer> pages = new ArrayList<>();

        private CellContainer createPage() {
            CellContainer cellContainer = new CellContainer(getContext(), true);
            // Each page is 3x3, so with only 1x1 items accepted a page holds nine items.
            cellContainer.setGridSize(3, 3);

            // A tap on a page hides search and a long press shows it; both check that the home
            // instance exists.
            cellContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Home.homeInstance != null)
                        Home.homeInstance.hideSearch();
                }
            });

            cellContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (Home.homeInstance == null) return true;
                    Home.homeInstance.showSearch();
                    return true;
                }
            });

            return cellContainer;
        }

        /**
         * Notifies immediately; scrollPageAtEdge notifies again after calling it.
         */
        public void addPage() {
            pages.add(createPage());
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((View) object));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged detach and re-instantiate the shown
         * pages, which keeps the pager consistent after removeEmptyPages shifts indexes. The same
         * CellContainer objects come back from the list.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CellContainer cellContainer = pages.get(position);

            // The stored page instance is attached as it is, and destroyItem only detaches it, so
            // its child views survive while it is off screen.
            container.addView(cellContainer);

            return cellContainer;
        }
    }
}
