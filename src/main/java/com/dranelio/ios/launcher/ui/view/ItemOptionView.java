/*
 * Keeps one drag at a time in its public fields, with a non-null dragItem meaning a drag is on.
 * onDragItem fills those fields, and handleDragEvent routes raw touch points to onDragMove, onDrop
 * or onDragCancel. Both onDrop and onDragCancel finish in onDragEnd, which clears the fields and
 * every drag highlight. Each step reaches the desktop, dock, folder view and overlay through the
 * static Home.homeInstance. findTarget picks the target on both hover and drop, and toLocal turns
 * screen points into view-local ones before a target sees them.
 */
package com.dranelio.ios.launcher.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.launcher.model.LauncherItem;

import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.widget.CellContainer;

import popup.DragSource;
import popup.ItemDragTarget;

/**
 * The drag layer of the home screen. startDrag lifts an item: its picture (dragBitmap) follows the
 * finger at position, drawn by OverlayHome, while the desktop, dock or open folder under the
 * finger shows where it would land. On release the item is dropped on that target, or handed back
 * to the target it came from. Locations passed to the DragSource methods are screen coordinates.
 */
public class ItemOptionView extends FrameLayout implements DragSource {

    /**
     * Snapshot of the lifted view; it is null outside a drag and is read through getDragBitmap.
     */
    public Bitmap dragBitmap;
    /**
     * Finger position relative to this view's top-left corner, not the screen; it is (-1, -1)
     * while no drag is on.
     */
    public final PointF position = new PointF(-1, -1);
    /**
     * Set true by onDragItem and false by onDragEnd.
     */
    public boolean visible = false;

    public LauncherItem dragItem;
    // The target the item was lifted from, which takes it back when the drop fails.
    public ItemDragTarget source;
    /**
     * Becomes true once the finger has moved farther than the touch slop from startPosition; until
     * then no target gets hover calls.
     */
    public boolean dragExceedThreshold = false;
    /**
     * Local position where the drag began, used as the origin of the slop distance.
     */
    public final PointF startPosition = new PointF();

    public ItemOptionView(Context context) {
        super(context);
    }

    public ItemOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startDrag(View view, LauncherItem item) {
        // Math.max keeps both sizes at least 1, because createBitmap throws on a zero width or
        // height, as for a view not yet laid out.
        dragBitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(dragBitmap));

        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        // The drag starts at the view's centre in screen coordinates, e.g. a 100x120 view at (40,
        // 300) starts at (90, 360).
        onDragItem(new PointF(viewLocation[0] + view.getWidth() / 2f, viewLocation[1] + view.getHeight() / 2f), item);
    }

    @Override
    public void onDragItem(PointF location, LauncherItem item) {
        Home home = Home.homeInstance;
        dragItem = item;
        // An item stored in a Folder is given back to dockPanel, the folder view. Any other
        // unlisted location gets no source, so a cancel or a failed drop has nothing to put back.
        switch (item.getLocation()) {
            case Dock:
                source = home.binding.dock;
                break;
            case Folder:
                source = home.binding.dockPanel;
                break;
            case Desktop:
                source = home.binding.desktop;
                break;
            default:
                source = null;
        }

        setPosition(location);
        // Copied after setPosition so the start point is local too, like every later position it
        // is compared with.
        startPosition.set(position);
        dragExceedThreshold = false;
        visible = true;
        home.binding.overlayHome.invalidate();
    }

    public void setPosition(PointF location) {
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        // Subtracts this view's screen origin, e.g. raw (300, 500) over a view at (0, 75) gives
        // (300, 425).
        position.set(location.x - origin[0], location.y - origin[1]);
    }

    public Bitmap getDragBitmap() {
        return dragBitmap;
    }

    public boolean getDragExceedThreshold() {
        return dragExceedThreshold;
    }

    /**
     * Takes the touch events while a drag is on (Home hands them all here). Returns false when no
     * drag is on.
     */
    public boolean handleDragEvent(MotionEvent ev) {
        // Without a drag the event is left for normal touch handling.
        if (dragItem == null) return false;
        // Raw coordinates let findTarget compare the point with each container's screen rectangle.
        PointF location = new PointF(ev.getRawX(), ev.getRawY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                onDragMove(location);
                break;
            case MotionEvent.ACTION_UP:
                onDrop(location, false);
                break;
            case MotionEvent.ACTION_CANCEL:
                onDragCancel(location);
                break;
        }
        // Every event, including actions the switch ignores, is consumed and redraws the overlay.
        Home.homeInstance.binding.overlayHome.invalidate();
        return true;
    }

    @Override
    public void onDragMove(PointF location) {
        setPosition(location);
        // The slop is only tested until first crossed. For example, a 24 px slop is passed by a
        // move of (18, 18), which is about 25.5 px.
        if (!dragExceedThreshold && Math.hypot(position.x - startPosition.x, position.y - startPosition.y) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            onDragStart(location);
        }
        if (dragExceedThreshold) onDragOver(location);
    }

    // The finger has left the touch slop: from now on the cells show where the item would land
    @Override
    public void onDragStart(PointF location) {
        dragExceedThreshold = true;
    }

    @Override
    public void onDragCancel(PointF location) {
        // The item goes back to where it was lifted from before the shared state is cleared.
        if (source != null) source.placeDraggedItem();
        onDragEnd();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The target under a screen point; an item dragged out of an open folder leaves it for the
     * desktop.
     */
    public ItemDragTarget findTarget(float rawX, float rawY) {
        Home home = Home.homeInstance;
        FolderView folderView = home.binding.dockPanel;
        // Only an open folder is considered. When the finger leaves its content frame, an item
        // lifted from that folder is taken out, and its source becomes the desktop, so a later
        // cancel or failed drop puts it there.
        if (folderView.getVisibility() == View.VISIBLE) {
            if (isOver(folderView.binding.contentFrame, rawX, rawY)) return folderView;
            if (source == folderView) {
                folderView.removeDraggedItem(new PointF(rawX, rawY));
                source = home.binding.desktop;
            }
        }
        if (home.binding.dock.getVisibility() == View.VISIBLE && isOver(home.binding.dock, rawX, rawY)) {
            return home.binding.dock;
        }
        // The desktop catches any point that is over neither the folder nor the dock.
        return home.binding.desktop;
    }

    @Override
    public void onDragOver(PointF location) {
        float rawX = location.x;
        float rawY = location.y;
        Home home = Home.homeInstance;
        ItemDragTarget target = findTarget(rawX, rawY);
        if (target == home.binding.dockPanel) {
            CellContainer page = home.binding.dockPanel.getCurrentPage();
            if (page != null) {
                PointF local = toLocal(page, rawX, rawY);
                home.binding.dockPanel.onDragHover((int) local.x, (int) local.y, dragItem);
            }
        } else if (target == home.binding.dock) {
            PointF local = toLocal(home.binding.dock, rawX, rawY);
            home.binding.dock.onDragOver((int) local.x, (int) local.y, dragItem);
            // Only one container shows a landing spot: over the dock the desktop pages are
            // cleared, and over the desktop the dock is cleared.
            clearDesktopPoints();
        } else if (home.binding.desktop.getCurrentPage() != null) {
            home.binding.dock.clearDragPoint();
            home.binding.dock.clearHighlight();
            PointF local = toLocal(home.binding.desktop.getCurrentPage(), rawX, rawY);
            home.binding.desktop.updateDragPosition((int) local.x, (int) local.y, dragItem);
        }
    }

    /**
     * Drops the item on the target under the location; when it doesn't fit there it goes back to
     * where it came from, or is deleted with deleteIfCancelled.
     */
    @Override
    public boolean onDrop(PointF location, boolean deleteIfCancelled) {
        setPosition(location);
        float rawX = location.x;
        float rawY = location.y;
        Home home = Home.homeInstance;
        ItemDragTarget target = findTarget(rawX, rawY);
        // The drop point is made local to the current page for the folder and desktop, and to the
        // dock view for the dock. A null page means nothing is dropped.
        View targetView = target == home.binding.dockPanel ? home.binding.dockPanel.getCurrentPage()
                : target == home.binding.dock ? home.binding.dock : home.binding.desktop.getCurrentPage();

        boolean dropped = false;
        if (targetView != null) {
            PointF local = toLocal(targetView, rawX, rawY);
            dropped = target.onItemDrop(dragItem, local);
        }
        if (dropped) {
            // For a folder, the folder item is saved, with the dragged item added to its children
            // only if it is not already there. Otherwise the item itself is saved.
            if (target == home.binding.dockPanel) {
                LauncherItem folder = home.binding.dockPanel.folderInfo;
                if (!folder.getChildren().contains(dragItem)) folder.getChildren().add(dragItem);
                LauncherDb.getInstance().saveItemWithChildren(folder);
            } else {
                LauncherDb.getInstance().saveItemWithChildren(dragItem);
            }
            // The source reloads so its contents reflect the move.
            if (source != null) source.onItemsChanged();
        } else if (deleteIfCancelled) {
            LauncherDb.getInstance().deleteItem(dragItem, true);
            if (source != null) source.onItemsChanged();
        } else if (source != null) {
            source.placeDraggedItem();
        }
        // Runs after every outcome, so the next drag starts from a clean state.
        onDragEnd();
        return dropped;
    }

    @Override
    public void onDragEnd() {
        Home home = Home.homeInstance;
        clearDesktopPoints();
        home.binding.desktop.clearRoundedCell();
        home.binding.dock.clearDragPoint();
        home.binding.dock.clearHighlight();
        dragItem = null;
        source = null;
        dragBitmap = null;
        visible = false;
        dragExceedThreshold = false;
        position.set(-1, -1);
        if (home.searchVisible) home.refreshPageAnimations(home.binding.desktop.getCurrentItem());
        home.binding.overlayHome.invalidate();
    }

    public void clearDesktopPoints() {
        for (CellContainer page : Home.homeInstance.binding.desktop.getPages()) {
            page.clearDragPoint();
        }
    }

    public static boolean isOver(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Right and bottom edges are exclusive: a view at x 0 with width 100 covers x values below
        // 100, so x 100 is outside it.
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }

    /**
     * The result is not clamped; a point outside the view gives negative values or values beyond
     * its size.
     */
    public static PointF toLocal(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new PointF(rawX - location[0], rawY - location[1]);
    }
}
