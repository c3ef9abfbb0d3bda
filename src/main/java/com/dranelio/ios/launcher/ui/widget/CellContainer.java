/*
 * Lays child views out on a columns × rows grid and keeps a boolean occupancy table, indexed
 * [column][row], in step with each child's cell position and span. During a drag it also moves the
 * items already on the grid out of the way. onLayout derives the cell size from the padded size,
 * builds cellRects through computeCellRects and places each child from its LayoutParams. addView,
 * removeView and markOccupancy update the occupancy table as children come and go. While something
 * is dragged, updateDragState maps the touch point to a cell and may call fillGapsFrom,
 * evictItemAt or shiftItemsInRect; each of these saves new grid positions through LauncherDb and
 * animates the moved views. occupied stays null until setGridSize or allocateOccupancy runs, so
 * one of them must be called before views are added or any occupancy query is made.
 */
package com.dranelio.ios.launcher.ui.widget;

import common.Logger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.viewpager.widget.ViewPager;

import app.launcher.model.LauncherItem;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.view.Desktop;
import com.dranelio.ios.launcher.ui.view.Dock;
import com.dranelio.ios.launcher.util.Constant;

import app.settings.AppSettings;
import app.settings.LauncherUtils;

import java.util.ArrayList;

public class CellContainer extends ViewGroup {

    /**
     * Pixel size of one cell, recomputed in every onLayout as padded width / columns and padded
     * height / rows. For example, 1000 px of content over 4 columns gives 250 px cells.
     */
    public int cellWidth, cellHeight;
    /**
     * Pixel rectangle of each cell, indexed [column][row]. It stays null until the first layout,
     * and hit tests and drag drawing return early while it is null.
     */
    public Rect[][] cellRects;
    public int columns, rows;
    /**
     * Cell where onDraw paints the drag bitmap; (-1, -1) means nothing is drawn.
     */
    public final Point dragPoint = new Point(-1, -1);
    /**
     * True for each cell covered by some child's span. It is written by markOccupancy and is null
     * until setGridSize or allocateOccupancy allocates it.
     */
    public boolean[][] occupied;
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used by onLayout as the far corner of a child whose span runs past the grid, because that
     * corner has no cell rect.
     */
    public final Rect fallbackRect = new Rect();
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Chooses page padding instead of dock gap for the horizontal padding, the drag drawing offset
     * and the pixel targets of item-move animations.
     */
    public boolean useXPadding = false;
    /**
     * addView plays its entry animation only when this is true and Home reports that search is
     * visible.
     */
    public boolean animateOnAdd = true;
    public boolean initialized = false;
    /**
     * Callback for the slower path of removeItemAnimated. It runs once when the shrink ends and is
     * then cleared, so a second slow removal started before the first ends replaces it.
     */
    public Runnable endAction = null;
    /**
     * While true, onInterceptTouchEvent claims every touch, so children receive none.
     */
    public boolean touchBlocked;
    /**
     * Direction of the last push during a drag. updateDragState compares it with the newly
     * computed direction and rearranges only when the two differ.
     */
    public PeekDirection peekDirection;
    /**
     * Time of the last rearrangement. updateDragState waits more than 600 ms after it before
     * pushing items again, so a steady finger does not reshuffle the grid on every move event.
     */
    public long lastPeekTime;

    public CellContainer(Context context) {
        super(context);
        initView();
    }

    public CellContainer(Context context, boolean useXPadding) {
        super(context);
        // Must be set before initView, which picks the padding from this flag.
        this.useXPadding = useXPadding;
        initView();
    }

    public CellContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Style index 0 sets useXPadding and index 1 sets animateOnAdd; each keeps its field
            // default when absent. initView runs afterwards so the padding reflects the value read
            // here.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CellContainer);
            if (typedArray.hasValue(0)) {
                useXPadding = typedArray.getBoolean(0, false);
            }
            if (typedArray.hasValue(1)) {
                animateOnAdd = typedArray.getBoolean(1, true);
            }
            typedArray.recycle();
        }
        initView();
    }

    /**
     * Cell position and size in cells. Both spans default to 1, so the two- and four-argument
     * constructors describe a single cell. The pixel width and height passed to super are not read
     * by onLayout, which sizes children from the span.
     */
    public static final class LayoutParams extends ViewGroup.LayoutParams {
        public int _x;
        public int _xSpan = 1;
        public int _y;
        public int _ySpan = 1;

        public LayoutParams(int width, int height, int x, int y, int xSpan, int ySpan) {
            super(width, height);
            _x = x;
            _y = y;
            _xSpan = xSpan;
            _ySpan = ySpan;
        }

        public LayoutParams(int width, int height, int x, int y) {
            super(width, height);
            _x = x;
            _y = y;
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public int getCellX() {
            return _x;
        }

        public int getSpanX() {
            return _xSpan;
        }

        public int getCellY() {
            return _y;
        }

        public int getSpanY() {
            return _ySpan;
        }

        public void setCellX(int cellX) {
            _x = cellX;
        }

        public void setSpanX(int spanX) {
            _xSpan = spanX;
        }

        public void setCellY(int cellY) {
            _y = cellY;
        }

        public void setSpanY(int spanY) {
            _ySpan = spanY;
        }

        public void setGeometry(int cellX, int cellY, int spanX, int spanY) {
            this._x = cellX;
            this._y = cellY;
            this._xSpan = spanX;
            this._ySpan = spanY;
        }

        @Override
        public String toString() {
            return "LayoutParams{" +
                    "_x=" + _x +
                    ", _xSpan=" + _xSpan +
                    ", _y=" + _y +
                    ", _ySpan=" + _ySpan +
                    '}';
        }
    }

    /**
     * Cho biết dockbar có cần thay đổi cell để sắp xếp vị trí icon không
     */
    public enum DragState {
        CurrentOccupied, // có đối tượng đang giữ vị trí đó, cần thay đổi cell
        CurrentNotOccupied, // Không có đối tượng nào đang giữ vị trí đó, KHÔNG cần thay đổi cell
        OutOffRange // Nằm ngoài phạm vi của dockbar, KHÔNG cần thay đổi cell
    }

    // Hướng đẩy mục
    public enum PeekDirection {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * Tìm cell ứng với toạ độ
     */
    public Point findCellAt(int x, int y, int spanX, int spanY, boolean needEmpty) {
        // Scans columns, then rows, for the first rect that contains the point. Edges are
        // inclusive and neighbouring rects share an edge, so a point on a border resolves to the
        // lower-indexed cell. With needEmpty, the hit cell is returned only if a spanX × spanY
        // region starting there is free and inside the grid; otherwise the result is null and no
        // other cell is tried. It also returns null before the first layout.
        if (cellRects == null) return null;
        Rect cellRect;
        for (int iCol = 0; iCol < columns; iCol++) {
            for (int iRow = 0; iRow < rows; iRow++) {
                cellRect = cellRects[iCol][iRow];
                if (y >= cellRect.top && y <= cellRect.bottom) {
                    if (x >= cellRect.left && x <= cellRect.right) {
                        if (needEmpty) {
                            Point point = new Point(iCol, iRow);
                            // Nếu vị trí này không có icon
                            if (!isRegionOccupied(point, spanX, spanY)) {
                                return point;
                            }
                            return null;
                        } else {
                            return new Point(iCol, iRow);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * A 1×1 item needs the touched cell itself to be free. A larger item takes the touched cell,
     * occupied or not, and asks findCandidateAround for a free region covering it. The result is
     * new LayoutParams at that region's top-left with the requested span, or null if there is none
     * or the point is off the grid.
     */
    public final LayoutParams findPlacement(int x, int y, int spanX, int spanY) {
        Point cellPoint;
        if (spanX == 1 && spanY == 1) {
            cellPoint = findCellAt(x, y, spanX, spanY, true);
        } else {
            Point point = findCellAt(x, y, 1, 1, false);
            cellPoint = findCandidateAround(point, spanX, spanY);
        }
        onGridSettled();
        if (cellPoint != null) {
            return new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    cellPoint.x,
                    cellPoint.y,
                    spanX,
                    spanY
            );
        }
        return null;
    }

    public final void onGridSettled() {
    }

    /**
     * The child must already carry CellContainer.LayoutParams whose span fits inside the grid, and
     * occupied must be allocated, because markOccupancy reads both directly. Cells already marked
     * by another child are not rejected; they simply stay true.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        markOccupancy(true, (LayoutParams) child.getLayoutParams());
        if (Home.homeInstance != null && Home.homeInstance.searchVisible && animateOnAdd)
            child.startAnimation(LauncherUtils.getAnimationFor(child.getTag()));
    }

    /**
     * Returns a new list in child index order, so the caller may change it without affecting the
     * container.
     */
    public final ArrayList<View> getAllCells() {
        ArrayList<View> views = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            views.add(getChildAt(i));
        }
        return views;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public final int getCellWidth() {
        return cellWidth;
    }

    /**
     * storePos is both input and output. It holds the previously stored cell on entry and receives
     * the target cell, or (-1, -1) when the point is off the grid or the Dock refuses WGC and
     * WIDGET items. The result tells the caller whether the target is free (CurrentNotOccupied),
     * still taken (CurrentOccupied) or unusable (OutOffRange).
     */
    public DragState updateDragState(int x, int y, LauncherItem draggedItem, Point storePos) {
        if (this instanceof Dock) {
            if (draggedItem.getType() == Constant.ItemType.WGC || draggedItem.getType() == Constant.ItemType.WIDGET) {
                storePos.set(-1, -1);
                return DragState.OutOffRange;
            }
        }
        // Xem vị trí ô có nằm trong phạm vi đang xét, đang move đến vị trí nào
        Point cell = findCellAt(x, y, 1, 1, false);
        if (cell != null) {
            // Nếu là ô khác với ô cũ
            if (!cell.equals(storePos)) {
                // Moving to a different cell forgets the last push direction, so the same
                // direction can trigger a push again on the new cell.
                peekDirection = null;
            }

            // Nếu là widget
            if (draggedItem.getType() == Constant.ItemType.WGC || draggedItem.getType() == Constant.ItemType.WIDGET) {
                // Tìm vị trí ứng viên gần đó không bị vướng
                Point candidate = findCandidateAround(cell, draggedItem.getSpanX(), draggedItem.getSpanY());
                // For example, a 2×2 widget over cell (3,1) succeeds if any free 2×2 region covers
                // (3,1), and storePos becomes that region's top-left.
                if (candidate != null) {
                    storePos.set(candidate.x, candidate.y);
                    return DragState.CurrentNotOccupied;
                } else { // Không tìm thấy ứng viên
                    // Kiểm tra lần cuối thay đổi position khoảng 600ms
                    if (System.currentTimeMillis() - lastPeekTime > 600) {
                        // Lấy hướng hiện tại
                        PeekDirection currentDirection = peekDirection;

                        // Lấy hướng delta giữa toạ độ mới và toạ độ cũ
                        // Ví dụ từ bên trái sang bên phải, delta left --> right
                        PeekDirection newDirection = getDirectionTo(storePos, cell);

                        // Nếu direction này khác với "old direction"
                        if (currentDirection != newDirection) {
                            // getDirectionTo compares the old storePos with the new cell; for
                            // example, old (2,1) and new (3,1) give LEFT. storePos is updated
                            // first so findRectForItem anchors the block on the current cell.
                            peekDirection = newDirection;
                            storePos.set(cell.x, cell.y);
                            if (newDirection != null) {
                                // Tìm vùng trống theo hướng
                                Rect emptyPoint = findRectForItem(storePos, draggedItem, newDirection);
                                if (emptyPoint != null) {
                                    // Dạt các item trong vùng đó
                                    shiftItemsInRect(emptyPoint);
                                    // Restarts the 600 ms wait only when items were actually
                                    // shifted.
                                    lastPeekTime = System.currentTimeMillis();
                                    return DragState.CurrentOccupied;
                                }
                            }
                        }
                    }
                    // Reached while the 600 ms wait is still running, when the direction is
                    // unchanged, or when no block rect fits.
                    return DragState.CurrentOccupied;
                }
            } else { // Nếu là mục app tĩnh
                // Static app items use the touched cell directly as the target.
                storePos.set(cell.x, cell.y);
                // Vị trí này không có icon
                if (!occupied[storePos.x][storePos.y]) {
                    return DragState.CurrentNotOccupied;
                } else { // Vị trí này có icon
                    // Kiểm tra lần cuối thay đổi position khoảng 600ms
                    if (System.currentTimeMillis() - lastPeekTime > 600) {
                        // Lấy hướng hiện tại
                        PeekDirection currentDirection = peekDirection;

                        // Lấy hướng theo toạ độ mới
                        PeekDirection newDirection = getPeekDirection(x, y, cell);

                        // Nếu direction này khác với "old direction"
                        if (currentDirection != newDirection) {
                            // Lưu lại để lần sau so sánh
                            peekDirection = newDirection;

                            // A null direction means the finger is in the middle half of the cell,
                            // or the occupant is not an AppItemViewLite, so nothing moves.
                            // findEmptyAfter looks for a free cell from (0,0) up to and including
                            // the touched cell in reading order. If it finds one, fillGapsFrom
                            // pulls the following items back into that gap, which frees the
                            // touched cell.
                            if (newDirection != null) {
                                // Kiểm tra vị trí trống đầu tiên phía sau
                                Point first = findEmptyAfter(1, 1, cell);
                                // Nếu có
                                if (first != null) {
                                    // Dồn ô từ vị trí first lùi về cell này
                                    fillGapsFrom(true, cell);
                                    // Restarting the wait stops the next move events from
                                    // compacting the grid again straight away.
                                    lastPeekTime = System.currentTimeMillis();
                                    return DragState.CurrentNotOccupied;
                                } else { // Không có vị trí trống nào phía sau
                                    // Đẩy cell to trở về phía trước
                                    if (newDirection == PeekDirection.LEFT || newDirection == PeekDirection.TOP) {
                                        // With no gap before the cell, only a LEFT or TOP push
                                        // evicts the occupant forward. RIGHT and BOTTOM leave the
                                        // cell occupied.
                                        evictItemAt(cell);
                                        lastPeekTime = System.currentTimeMillis();
                                        return DragState.CurrentNotOccupied;
                                    }
                                }
                            }
                        }
                    }
                    // Reached while the 600 ms wait is still running, when the direction is
                    // unchanged or null, or when a RIGHT or BOTTOM push finds no gap.
                    return DragState.CurrentOccupied;
                }
            }
        } else {
            // Nằm ngoài phạm vi của dockbar
            storePos.set(-1, -1);
            return DragState.OutOffRange;
        }
    }

    /*
    Gán toạ độ của drop item
     */
    public final void setDragPoint(Point point) {
        dragPoint.set(point.x, point.y);
        invalidate();
    }

    public final void clearDragPoint() {
        dragPoint.set(-1, -1);
        invalidate();
    }

    public final void setBlockTouch(boolean block) {
        touchBlocked = block;
    }

    /**
     * Row-major reading order: each row left to right, top row first. For example, with (0,0) and
     * (1,0) taken, the result is (2,0). Returns null when every cell is taken.
     */
    public Point findFirstEmptyCell() {
        for (int y = 0; y < occupied[0].length; y++) {
            for (int x = 0; x < occupied.length; x++) {
                if (!occupied[x][y]) {
                    return new Point(x, y);
                }
            }
        }
        return null;
    }

    /**
     * First top-left in reading order whose xSpan × ySpan region is free. Regions that would
     * overflow count as occupied, so in a 4-column grid a 2-wide item can only start at x 0 to 2.
     */
    public Point findEmptyRegion(int xSpan, int ySpan) {
        for (int y = 0; y < occupied[0].length; y++) {
            for (int x = 0; x < occupied.length; x++) {
                if (!isRegionOccupied(new Point(x, y), xSpan, ySpan)) {
                    return new Point(x, y);
                }
            }
        }
        return null;
    }

    /**
     * Does nothing when the item belongs to another parent. Without slower it is an immediate
     * removeView. With slower, the cells are freed at once so placement logic can reuse them
     * during the 200 ms shrink.
     */
    public void removeItemAnimated(final View item, boolean slower, Runnable endAction) {
        if (item.getParent() == null || item.getParent().equals(this)) {
            if (slower) {
                this.endAction = endAction;
                if (item.getAnimation() != null) {
                    item.getAnimation().cancel();
                }
                item.clearAnimation();
                markOccupancy(false, (LayoutParams) item.getLayoutParams());
                ViewPropertyAnimator animator = item.animate().setDuration(200).scaleX(0).scaleY(0)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The view is then removed through the ViewGroup implementation
                                // rather than this class's removeView. This keeps the
                                // already-freed cells from being cleared again after another item
                                // may have taken them.
                                super.onAnimationEnd(animation);
                                // Loại bỏ view khỏi CellContainer
                                CellContainer.super.removeView(item);

                                if (CellContainer.this.endAction != null) {
                                    CellContainer.this.endAction.run();
                                }
                                CellContainer.this.endAction = null;
                            }
                        });
                animator.start();
            } else {
                removeView(item);
            }
        }
    }

    /**
     * Starts from a fresh, all-false occupancy table when the grid size is known. With zero
     * columns or rows the old table is kept.
     */
    @Override
    public void removeAllViews() {
        allocateOccupancy();
        super.removeAllViews();
    }

    /**
     * Children of another parent are ignored, so this container never clears cells it does not
     * own. Any running animation is cancelled before the span is freed.
     */
    @Override
    public void removeView(View child) {
        if (child.getParent() == null || child.getParent().equals(this)) {
            if (child.getAnimation() != null) {
                child.getAnimation().cancel();
            }
            child.clearAnimation();

            markOccupancy(false, (LayoutParams) child.getLayoutParams());
            super.removeView(child);
        }
    }

    /**
     * Sets every cell the span covers. The span must lie inside the grid, because any index past
     * the table throws an ArrayIndexOutOfBoundsException.
     */
    public final void markOccupancy(boolean used, LayoutParams lp) {
        for (int i = lp.getCellX(); i < lp.getCellX() + lp.getSpanX(); i++) {
            for (int j = lp.getCellY(); j < lp.getCellY() + lp.getSpanY(); j++) {
                occupied[i][j] = used;
            }
        }
    }

    /**
     * Does nothing until both dimensions are positive, which leaves any existing table in place.
     */
    public final void allocateOccupancy() {
        if (columns > 0 && rows > 0) {
            occupied = new boolean[columns][rows];
        }
    }

    /**
     * Changing the grid drops every child and clears occupancy, so callers must add the items
     * again afterwards. requestLayout is posted so the cell rects are rebuilt on a later pass of
     * the UI thread.
     */
    public final void setGridSize(int col, int row) {
        columns = col;
        rows = row;
        occupied = new boolean[columns][rows];
        // Reset lại trạng thái của occupied
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                occupied[i][j] = false;
            }
        }
        removeAllViews();
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, and onDraw
     * paints the drag bitmap. The highlight is white at alpha 100 out of 255, so the bitmap
     * appears translucent. Dock instances keep their own padding.
     */
    public void initView() {
        setWillNotDraw(false);
        // Lựa chọn màu highlight
        highlightPaint.setColor(0xFFFFFFFF);
        highlightPaint.setAlpha(100);
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.text_highlight_stroke_width));
        strokePaint.setColor(0xFFFFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);

        if (!(this instanceof Dock)) {
            int startPadding = useXPadding ? AppSettings.getInstance().getPagePadding() : AppSettings.getInstance().getDockGap();
            int endPadding = useXPadding ? AppSettings.getInstance().getPagePadding() : AppSettings.getInstance().getDockGap();
            setPadding(startPadding, 0, endPadding, 0);
        }
    }

    /**
     * Paints only when Home exists, its drag controller holds a bitmap and reports the drag
     * threshold as exceeded, and dragPoint is set. The bitmap is offset from the cell's top-left
     * by the configured horizontal and vertical paddings.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (cellRects == null || Home.homeInstance == null)
            return;
        if (Home.homeInstance.binding.dragController.getDragBitmap() == null || !Home.homeInstance.binding.dragController.getDragExceedThreshold())
            return;

        // Vẽ đè trực tiếp bitmap đang kéo lên CellContainer
        if (dragPoint.x != -1 && dragPoint.y != -1) {
            // Lấy hình ảnh giữ/ nhá
            Bitmap dragBitmap = Home.homeInstance.binding.dragController.getDragBitmap();
            canvas.drawBitmap(dragBitmap,
                    cellRects[dragPoint.x][dragPoint.y].left + (useXPadding ? AppSettings.getInstance().getPagePadding() : AppSettings.getInstance().getDockGap()),
                    cellRects[dragPoint.x][dragPoint.y].top + (useXPadding ? AppSettings.getInstance().getHorizontalPadding() : AppSettings.getInstance().getVerticalPadding()),
                    highlightPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchBlocked) {
            return super.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Returning true routes every event of the gesture to this container's own onTouchEvent
     * instead of the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchBlocked) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Tính toán cellRects dựa trên số hàng [ROW] và số cột [COLUMN]
     */
    public final void computeCellRects(int startLeft, int startTop, int stopRight, int stopBottom) {
        // Builds the cells column by column from (startLeft, startTop), each cellWidth ×
        // cellHeight; stopRight and stopBottom are not read. For example, startLeft 20 and
        // cellWidth 100 give cell (2,0) left 220 and right 320. Each rect's right and bottom equal
        // the next cell's left and top.
        cellRects = new Rect[columns][rows];

        int currentLeft = startLeft;
        int currentRight = startLeft + cellWidth;
        int currentTop = startTop;
        int currentBottom = startTop + getCellHeight();
        for (int i = 0; i < columns; i++) {
            if (i != 0) {
                currentLeft += cellWidth;
                currentRight += cellWidth;
            }
            for (int j = 0; j < rows; j++) {
                if (j != 0) {
                    currentTop += getCellHeight();
                    currentBottom += getCellHeight();
                }
                // Tạo mới đối tượng Rect
                cellRects[i][j] = new Rect(currentLeft, currentTop, currentRight, currentBottom);
            }
            currentTop = startTop;
            currentBottom = startTop + getCellHeight();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Content size inside the padding. For example, 1080 px with 40 px of padding on each side
        // leaves 1000 px.
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();

        // A grid never sized through setGridSize falls back to the dock column count and one row.
        // This does not allocate occupied.
        if (columns == 0) {
            columns = AppSettings.getInstance().getDockColumns();
        }
        if (rows == 0) {
            rows = 1;
        }
        // Integer division drops the remainder; for example, 1000 px over 3 columns gives 333 px
        // cells and leaves 1 px unused.
        cellWidth = width / columns;
        cellHeight = height / rows;

        computeCellRects(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());

        int count = getChildCount();
        if (cellRects != null) {
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == GONE)
                    continue;

                // Children are measured exactly to their span in pixels; for example, a 2×1 item
                // with 200 px cells is measured 400 px wide.
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                final int cellXSpan = lp.getSpanX() * cellWidth;
                final int cellYSpan = lp.getSpanY() * getCellHeight();
                int childWidth = MeasureSpec.makeMeasureSpec(cellXSpan, MeasureSpec.EXACTLY);
                int childheight = MeasureSpec.makeMeasureSpec(cellYSpan, MeasureSpec.EXACTLY);
                child.measure(childWidth, childheight);

                // The child's start cell must be inside the grid, because it is read straight from
                // cellRects.
                Rect r0 = cellRects[lp.getCellX()][lp.getCellY()];
                Rect r1 = fallbackRect;
                int c1 = lp.getCellX() + lp.getSpanX() - 1;
                int r1y = lp.getCellY() + lp.getSpanY() - 1;
                // If the span reaches past the last column or row, r1 stays fallbackRect.
                if (c1 < columns && r1y < rows) {
                    r1 = cellRects[c1][r1y];
                }

                // A child is laid out from its top-left cell rect to the bottom-right cell rect of
                // its span. A single span in one direction keeps r0's edge in that direction.
                if (lp.getSpanX() == 1 && lp.getSpanY() == 1) {
                    child.layout(r0.left, r0.top, r0.right, r0.bottom);
                } else if (lp.getSpanX() > 1 && lp.getSpanY() > 1) {
                    child.layout(r0.left, r0.top, r1.right, r1.bottom);
                } else if (lp.getSpanX() > 1) {
                    child.layout(r0.left, r0.top, r1.right, r0.bottom);
                } else if (lp.getSpanY() > 1) {
                    child.layout(r0.left, r0.top, r0.right, r1.bottom);
                }
            }
        }
    }

    /**
     * Returns the first child whose span covers the position, so any cell inside a 2×2 widget
     * returns that widget. It reads LayoutParams, not occupied, and returns null for a null
     * position or an uncovered cell.
     */
    public final View getItemViewAt(Point position) {
        if (position == null) return null;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (position.x >= lp._x && position.y >= lp._y
                    && position.x < lp._x + lp._xSpan && position.y < lp._y + lp._ySpan) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Only an AppItemViewLite yields a direction. Edges are checked left, right, top, bottom, so a corner
     * resolves horizontally. Example: a 200 px wide cell gives LEFT for x from left to left + 50.
     * The middle half returns null.
     */
    public final PeekDirection getPeekDirection(int x, int y, Point posOfPeekItem) {
        View peekView = getItemViewAt(posOfPeekItem);
        if (!(peekView instanceof AppItemViewLite)) return null;

        // posOfPeekItem must be a valid cell index, because its rect is read directly. Quarter
        // widths use integer division; for example, a 203 px cell gives 50 px edge bands.
        Rect rect = cellRects[posOfPeekItem.x][posOfPeekItem.y];
        int cellWidth = rect.right - rect.left;
        int cellHeight = rect.bottom - rect.top;

        // Nếu gần section bên trái
        if (x >= rect.left && x <= (rect.left + cellWidth / 4)) {
            return PeekDirection.LEFT;
        }

        // Nếu gần section bên phải
        if (x >= (rect.right - cellWidth / 4) && x <= rect.right) {
            return PeekDirection.RIGHT;
        }

        // Nếu gần section bên trên
        if (y >= rect.top && y <= (rect.top + cellHeight / 4)) {
            return PeekDirection.TOP;
        }

        // Nếu gần section bên dưới
        if (y >= (rect.bottom - cellHeight / 4) && y <= rect.bottom) {
            return PeekDirection.BOTTOM;
        }

        return null;
    }

    /* Lấy direction của 2 "cell index" mới và cũ
     * position 1 & position 2
     */
    public final PeekDirection getDirectionTo(Point vertex1, Point vertex2) {
        if (vertex1.y - vertex2.y > 0) {
            return PeekDirection.BOTTOM;
        } else if (vertex1.y - vertex2.y < 0) {
            return PeekDirection.TOP;
        } else { // Cùng 1 hàng
            if (vertex1.x - vertex2.x > 0) {
                return PeekDirection.RIGHT;
            } else if (vertex1.x - vertex2.x < 0) {
                return PeekDirection.LEFT;
            } else {
                return null;
            }
        }
    }

    /**
     * Replaces any LayoutParams the view had, then goes through addView, so occupancy is marked
     * and the entry animation may play.
     */
    public void addItemAt(View child, int cellX, int cellY, int cellXSpan, int cellYSpan) {
        child.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                cellX, cellY, cellXSpan, cellYSpan));
        addView(child);
    }

    /**
     * With no end bound, compaction continues until no gap is left in front of an item in reading
     * order.
     */
    public void fillEmptySpaces(boolean playAnimation) {
        fillGapsFrom(playAnimation, null);
    }

    /**
     * Pushes items forward from point so that point becomes free. With a free cell after point,
     * the nearest item before that gap moves into it, and the call repeats until the gap reaches
     * point. For example, with items at (1,0) and (2,0), a gap at (3,0) and point (1,0), the item
     * at (2,0) moves to (3,0), then the item at (1,0) moves to (2,0), and the next gap equals
     * point, which stops the loop.
     */
    public void evictItemAt(Point point) {
        Point nextPoint = findEmptyFrom(point, 1, 1);
        // With no free cell from point onwards, the last app item in reading order is faded out
        // and handed to the next page.
        if (nextPoint == null) {
            // Không còn ô trống phía sau: chuyển icon cuối cùng sang trang kế tiếp
            AppItemViewLite view = findLastItemView();
            // On a Desktop page the item goes to the desktop's next page. Inside a ViewPager it
            // goes to the dock panel's next page, but only while that panel is visible.
            if (getParent() instanceof Desktop) {
                if (view.getAnimation() != null) {
                    view.getAnimation().cancel();
                }
                view.clearAnimation();

                // Its cells are freed before the fade starts, so the recursive call in
                // onAnimationStart finds that cell as the gap and shifts the items after point
                // toward it.
                markOccupancy(false, (LayoutParams) view.getLayoutParams());
                ViewPropertyAnimator animator = view.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        CellContainer.super.removeView(view);
                        Home.homeInstance.binding.desktop.placeItemFromPage((LauncherItem) view.getTag(),
                                Home.homeInstance.binding.desktop.getCurrentItem() + 1);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        evictItemAt(point);
                    }
                });
                animator.start();
            } else if (getParent() instanceof ViewPager) {
                if (Home.homeInstance.binding.dockPanel.getVisibility() == View.VISIBLE) {
                    if (view.getAnimation() != null) {
                        view.getAnimation().cancel();
                    }
                    view.clearAnimation();

                    markOccupancy(false, (LayoutParams) view.getLayoutParams());
                    ViewPropertyAnimator animator = view.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            CellContainer.super.removeView(view);
                            Home.homeInstance.binding.dockPanel.addItemToFolder((LauncherItem) view.getTag(),
                                    Home.homeInstance.binding.dockPanel.binding.viewPager.getCurrentItem() + 1);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            evictItemAt(point);
                        }
                    });
                    animator.start();
                }
            }
        } else if (!nextPoint.equals(point) && !nextPoint.equals(new Point(0, 0))) {
            // Nếu point tiếp theo không trùng với point hiện tại
            AppItemViewLite fromView = findItemViewBetween(point, nextPoint);
            // The search runs backwards from the gap to point, so the item closest before the gap
            // moves first.
            if (fromView != null) {
                LauncherItem movedItem = (LauncherItem) fromView.getTag();
                movedItem.setGridX(nextPoint.x);
                movedItem.setGridY(nextPoint.y);

                LauncherDb launcherDb = LauncherDb.getInstance();
                // The new grid position is saved before the animation starts, so storage already
                // holds it if the animation is cut short.
                launcherDb.updateItem(movedItem);

                int desiredX = movedItem.getGridX() * getCellWidth();
                int paddingX = useXPadding ? AppSettings.getInstance().getPagePadding() : AppSettings.getInstance().getDockGap();
                int desiredY = movedItem.getGridY() * getCellHeight();

                // Occupancy moves to the new cells immediately, so the recursive call below
                // already sees the freed cell as the next gap.
                LayoutParams oldParam = (LayoutParams) fromView.getLayoutParams();
                markOccupancy(false, oldParam);
                LayoutParams newParam = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        movedItem.getGridX(), movedItem.getGridY(),
                        movedItem.getSpanX(), movedItem.getSpanY());
                markOccupancy(true, newParam);

                // The view is animated to pixel x = column × cellWidth + horizontal padding and y
                // = row × cellHeight. When the animation ends, its old x and y are restored and
                // the updated LayoutParams are committed, so the next layout pass puts it in the
                // new cell.
                float vX = fromView.getX();
                float vY = fromView.getY();
                final AppItemViewLite newFromView = fromView;

                ViewPropertyAnimator animator = fromView.animate().x(desiredX + paddingX)
                        .y(desiredY).setInterpolator(new LinearInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                newFromView.setX(vX);
                                newFromView.setY(vY);
                                oldParam.setGeometry(movedItem.getGridX(), movedItem.getGridY(),
                                        movedItem.getSpanX(), movedItem.getSpanY());
                                newFromView.setLayoutParams(oldParam);
                                newFromView.setRound(false);
                            }
                        });
                // The recursive call runs while this animation is still playing, so a whole chain
                // of items slides at the same time.
                animator.start();

                // đệ quy
                evictItemAt(point);
            }
        }
    }

    /**
     * Compacts items toward the start of the grid in reading order. Each step takes the first free
     * cell, moves the next app item after it into that cell, and repeats until no gap is found or
     * no item follows the gap.
     */
    public void fillGapsFrom(boolean playAnimation, Point endPoint) {
        Point nextPoint = findFirstEmptyCell();
        if (nextPoint == null)
            return;

        // Compaction stops when the gap's column and row are both at or past endPoint. For
        // example, with endPoint (2,1), a gap at (3,1) stops it.
        if (endPoint != null && nextPoint.y >= endPoint.y && nextPoint.x >= endPoint.x) {
            Logger.log("vượt quá endPoint - return");
            return;
        }
        // The search starts at the gap itself, so the nearest following item fills it.
        AppItemViewLite fromView = findItemViewFrom(nextPoint);
        if (fromView != null) {
            LauncherItem movedItem = (LauncherItem) fromView.getTag();
            movedItem.setGridX(nextPoint.x);
            movedItem.setGridY(nextPoint.y);

            LauncherDb launcherDb = LauncherDb.getInstance();
            launcherDb.updateItem(movedItem);
            // The animated path updates occupancy first and commits the layout when the animation
            // ends, the same way evictItemAt does.
            if (playAnimation) {
                int desiredX = movedItem.getGridX() * getCellWidth();
                int paddingX = useXPadding ? AppSettings.getInstance().getPagePadding() : AppSettings.getInstance().getDockGap();
                int desiredY = movedItem.getGridY() * getCellHeight();

                LayoutParams oldParam = (LayoutParams) fromView.getLayoutParams();
                markOccupancy(false, oldParam);
                LayoutParams newParam = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        movedItem.getGridX(), movedItem.getGridY(),
                        movedItem.getSpanX(), movedItem.getSpanY());
                markOccupancy(true, newParam);

                float vX = fromView.getX();
                float vY = fromView.getY();
                final AppItemViewLite newFromView = fromView;

                ViewPropertyAnimator animator = fromView.animate().x(desiredX + paddingX)
                        .y(desiredY).setInterpolator(new LinearInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                newFromView.setX(vX);
                                newFromView.setY(vY);
                                oldParam.setGeometry(movedItem.getGridX(), movedItem.getGridY(),
                                        movedItem.getSpanX(), movedItem.getSpanY());
                                newFromView.setLayoutParams(oldParam);
                                newFromView.setRound(false);
                            }
                        });
                animator.start();
            } else {
                // The immediate path removes and re-adds the view: removeView frees the old cells
                // and addItemAt marks the new ones, which may also play the add animation.
                removeView(fromView);
                addItemAt(fromView, movedItem.getGridX(), movedItem.getGridY(),
                        movedItem.getSpanX(), movedItem.getSpanY());
                fromView.setRound(false);
            }
            // Runs again with the updated occupancy, so the cell the item just left becomes the
            // next gap.
            fillGapsFrom(playAnimation, endPoint);
        }
    }

    /**
     * Cho biết vùng có bị chiếm hoặc nằm ngoài lưới không (Dựa trên toạ độ x, y bắt đầu và kích thước chữ nhật x span, y span)
     **/
    public final boolean isRegionOccupied(Point startPoint, int xSpan, int ySpan) {
        // A region that runs past the right or bottom edge counts as occupied, so callers never
        // receive an overflowing placement. For example, with 4 columns, start x 3 and span 2, 3 +
        // 2 = 5 > 4, which gives true. Start coordinates must not be negative.
        if (startPoint.x + xSpan <= occupied.length && startPoint.y + ySpan <= occupied[0].length) {
            for (int iY = startPoint.y; iY < startPoint.y + ySpan; iY++) {
                for (int iX = startPoint.x; iX < startPoint.x + xSpan; iX++) {
                    if (occupied[iX][iY]) return true;
                }
            }
            return false;
        } else {
            // Nằm ngoài vùng
            return true;
        }

    }

    /**
     * emptyRect is in cell units with inclusive right and bottom. The scan looks for the first
     * occupied cell whose view is tagged with a LauncherItem that has a free spot lying wholly
     * outside the rect. That item is moved there, saved and animated, and then the scan restarts
     * from scratch because occupancy has changed. Items with no spot outside are left in place,
     * and the method ends once a full scan moves nothing.
     */
    public final void shiftItemsInRect(Rect emptyRect) {
        // nếu trong vùng này có item, thì di chuyển các item ấy về vùng khác, cho trống lại vùng đang xét
        for (int iX = emptyRect.left; iX <= emptyRect.right; iX++) {
            for (int iY = emptyRect.top; iY <= emptyRect.bottom; iY++) {
                // Nếu ô này trống thì skip, tiếp tục vòng for
                if (!occupied[iX][iY]) {
                    continue;
                } else {
                    View currentView = getItemViewAt(new Point(iX, iY));
                    if (currentView != null) {
                        if (currentView.getTag() instanceof LauncherItem) {
                            LauncherItem movedItem = (LauncherItem) currentView.getTag();
                            // The candidate must lie entirely left of, right of, above or below
                            // the rect; partial overlap is never accepted.
                            Point nextPoint = findFreeCellOutside(movedItem.getSpanX(), movedItem.getSpanY(), emptyRect);
                            if (nextPoint != null) {
                                movedItem.setGridX(nextPoint.x);
                                movedItem.setGridY(nextPoint.y);

                                LauncherDb launcherDb = LauncherDb.getInstance();
                                launcherDb.updateItem(movedItem);

                                int desiredX = movedItem.getGridX() * getCellWidth();
                                int paddingX = useXPadding ? AppSettings.getInstance().getPagePadding() : AppSettings.getInstance().getDockGap();
                                int desiredY = movedItem.getGridY() * getCellHeight();

                                LayoutParams oldParam = (LayoutParams) currentView.getLayoutParams();
                                // Occupancy changes before the recursive rescan so the moved item
                                // is not found inside the rect again.
                                markOccupancy(false, oldParam);
                                LayoutParams newParam = new LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        movedItem.getGridX(), movedItem.getGridY(),
                                        movedItem.getSpanX(), movedItem.getSpanY());
                                markOccupancy(true, newParam);

                                float vX = currentView.getX();
                                float vY = currentView.getY();
                                final View newFromView = currentView;

                                ViewPropertyAnimator animator = currentView.animate().x(desiredX + paddingX)
                                        .y(desiredY).setInterpolator(new LinearInterpolator())
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                newFromView.setX(vX);
                                                newFromView.setY(vY);
                                                oldParam.setGeometry(movedItem.getGridX(), movedItem.getGridY(),
                                                        movedItem.getSpanX(), movedItem.getSpanY());
                                                newFromView.setLayoutParams(oldParam);
                                                if (newFromView instanceof AppItemViewLite) {
                                                    ((AppItemViewLite) newFromView).setRound(false);
                                                }
                                            }
                                        });
                                animator.start();
                                // Rescanning from the start also catches cells the moved item
                                // covered that the interrupted loop had not reached yet.
                                shiftItemsInRect(emptyRect);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans in reverse reading order from the bottom-right cell. Cells covered by anything other
     * than an AppItemViewLite tagged with a LauncherItem are skipped, and the result is null if no
     * such item exists.
     */
    public AppItemViewLite findLastItemView() {
        for (int y = occupied[0].length - 1; y >= 0; y--) {
            for (int x = occupied.length - 1; x >= 0; x--) {
                if (occupied[x][y]) {
                    View view = getItemViewAt(new Point(x, y));
                    if (view instanceof AppItemViewLite && view.getTag() instanceof LauncherItem) {
                        return (AppItemViewLite) view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Scans in reading order, starting at fromPoint's column on its own row and at column 0 on
     * later rows. It returns the first app item with a LauncherItem tag, or null.
     */
    public final AppItemViewLite findItemViewFrom(Point fromPoint) {
        if (fromPoint == null) return null;
        int fromX0;
        for (int y = fromPoint.y; y < occupied[0].length; y++) {
            if (fromPoint.y == y) {
                fromX0 = fromPoint.x;
            } else {
                fromX0 = 0;
            }
            for (int x = fromX0; x < occupied.length; x++) {
                if (occupied[x][y]) {
                    View view = getItemViewAt(new Point(x, y));
                    if (view instanceof AppItemViewLite && view.getTag() instanceof LauncherItem) {
                        return (AppItemViewLite) view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Scans backwards in reading order from toPoint down to fromPoint, both included; a null
     * fromPoint means (0,0). For example, from (1,0) to (3,0) it checks (3,0), then (2,0), then
     * (1,0).
     */
    public final AppItemViewLite findItemViewBetween(Point fromPoint, Point toPoint) {
        if (toPoint == null) return null;
        if (fromPoint == null) fromPoint = new Point(0, 0);
        int fromX, toX0;
        for (int y = toPoint.y; y >= fromPoint.y; y--) {
            if (y == toPoint.y) {
                fromX = toPoint.x;
            } else {
                fromX = columns - 1;
            }
            if (y == fromPoint.y) {
                toX0 = fromPoint.x;
            } else {
                toX0 = 0;
            }
            // Duyệt ngược từ toPoint về fromPoint
            for (int x = fromX; x >= toX0; x--) {
                if (occupied[x][y]) {
                    View view = getItemViewAt(new Point(x, y));
                    if (view instanceof AppItemViewLite && view.getTag() instanceof LauncherItem) {
                        return (AppItemViewLite) view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * itemX and itemY are the region's span. The scan covers every row from 0 to anchor.y, but
     * stops at anchor.x on the anchor's own row. For example, anchor (2,1) in a 4-column grid
     * checks row 0 at x 0 to 3, then row 1 at x 0 to 2.
     */
    public Point findEmptyAfter(int itemX, int itemY, Point anchor) {
        if (anchor == null) return null;
        if (anchor.x < 0 || anchor.y < 0) return null;

        for (int y = 0; y <= anchor.y; y++) {
            for (int x = 0; x <= (anchor.y == y ? anchor.x : occupied.length - 1); x++) {
                if (!isRegionOccupied(new Point(x, y), itemX, itemY)) {
                    return new Point(x, y);
                }
            }
        }
        return null;
    }

    /**
     * Candidates come in reading order, so the first free region lying wholly on one side of the
     * blocked rect wins. For example, with the rect covering columns 1 to 2, a 1-wide spot at x 0
     * qualifies because 0 + 1 − 1 < 1.
     */
    public Point findFreeCellOutside(int spanX, int spanY, Rect blockedRect) {
        ArrayList<Point> candidates = listEmptyCells(spanX, spanY, false);
        Point rs;
        for (Point p : candidates) {
            rs = p;
            if (rs.x + spanX - 1 < blockedRect.left) {
                return rs;
            } else if (rs.x > blockedRect.right) {
                return rs;
            } else if (rs.y + spanY - 1 < blockedRect.top) {
                return rs;
            } else if (rs.y > blockedRect.bottom) {
                return rs;
            }
        }
        return null;
    }

    /**
     * Centres the dragged item's span on the anchor and clamps it inside the grid. For example,
     * with 4 columns, span 3 and anchor x 3, left = min(max(3 − 1, 0), 4 − 3) = 1 and right = 3.
     * It then widens the rect once to fully enclose any WidgetCellView cut by its top and bottom
     * rows and then its left and right columns, so a shift never splits a widget. A span wider
     * than the grid gives a negative left, which returns null.
     */
    public final Rect findRectForItem(Point anchor, LauncherItem item, PeekDirection direction) {
        Rect blockRect = new Rect(0, 0, 0, 0);

        // Khởi tạo 1 blockRect dựa trên điểm giữ & span của item đang kéo
        blockRect.left = Math.min(Math.max(anchor.x - (item.getSpanX() - 1) / 2, 0), columns - item.getSpanX());
        blockRect.right = blockRect.left + item.getSpanX() - 1;
        blockRect.top = Math.min(Math.max(anchor.y - (item.getSpanY() - 1) / 2, 0), rows - item.getSpanY());
        blockRect.bottom = blockRect.top + item.getSpanY() - 1;

        // Mở rộng higher - lower theo trục Ox, if yes --> set blockRect.top || blockRect.bottom
        for (int iX = blockRect.left; iX <= blockRect.right; iX++) {
            View formerView = getItemViewAt(new Point(iX, blockRect.top));
            if (formerView instanceof WidgetCellView) {
                if (formerView.getTag() instanceof LauncherItem) {
                    LauncherItem tagItem = (LauncherItem) formerView.getTag();
                    if (tagItem.getGridY() < blockRect.top) {
                        blockRect.top = tagItem.getGridY();
                    }
                }
            }
            formerView = getItemViewAt(new Point(iX, blockRect.bottom));
            if (formerView instanceof WidgetCellView) {
                if (formerView.getTag() instanceof LauncherItem) {
                    LauncherItem tagItem = (LauncherItem) formerView.getTag();
                    if (tagItem.getGridY() + tagItem.getSpanY() - 1 > blockRect.bottom) {
                        blockRect.bottom = tagItem.getGridY() + tagItem.getSpanY() - 1;
                    }
                }
            }
        }

        // Mở rộng higher - lower theo trục Oy, if yes --> set blockRect.left || blockRect.right
        for (int iY = blockRect.top; iY <= blockRect.bottom; iY++) {
            View formerView = getItemViewAt(new Point(blockRect.left, iY));
            if (formerView instanceof WidgetCellView) {
                if (formerView.getTag() instanceof LauncherItem) {
                    LauncherItem tagItem = (LauncherItem) formerView.getTag();
                    if (tagItem.getGridX() < blockRect.left) {
                        blockRect.left = tagItem.getGridX();
                    }
                }
            }
            formerView = getItemViewAt(new Point(blockRect.right, iY));
            if (formerView instanceof WidgetCellView) {
                if (formerView.getTag() instanceof LauncherItem) {
                    LauncherItem tagItem = (LauncherItem) formerView.getTag();
                    if (tagItem.getGridX() + tagItem.getSpanX() - 1 > blockRect.right) {
                        blockRect.right = tagItem.getGridX() + tagItem.getSpanX() - 1;
                    }
                }
            }
        }

        if (blockRect.left >= 0 && blockRect.top >= 0
                && blockRect.right < columns && blockRect.bottom < rows) {
            return blockRect;
        } else {
            return null;
        }
    }

    /**
     * Every top-left, in reading order, where a spanX × spanY region is free and inside the grid.
     * With reverse, each point is inserted at the front, so the list ends up in reverse reading
     * order.
     */
    public ArrayList<Point> listEmptyCells(int spanX, int spanY, boolean reverse) {
        ArrayList<Point> cList = new ArrayList<>();
        for (int y = 0; y < occupied[0].length; y++) {
            for (int x = 0; x < occupied.length; x++) {
                if (!isRegionOccupied(new Point(x, y), spanX, spanY)) {
                    if (reverse) {
                        cList.add(0, new Point(x, y));
                    } else {
                        cList.add(new Point(x, y));
                    }
                }
            }
        }
        return cList;
    }

    /**
     * Scans in reading order starting at startPoint. Returns null for a null start, a start at or
     * past the last column or row, or when no free region follows.
     */
    public Point findEmptyFrom(Point startPoint, int spanX, int spanY) {
        if (startPoint != null && startPoint.x < columns && startPoint.y < rows) {
            int fromX0;
            for (int y = startPoint.y; y < occupied[0].length; y++) {
                if (startPoint.y == y) {
                    fromX0 = startPoint.x;
                } else {
                    fromX0 = 0;
                }
                for (int x = fromX0; x < occupied.length; x++) {
                    if (!isRegionOccupied(new Point(x, y), spanX, spanY)) {
                        return new Point(x, y);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses candidates in reverse order, so among the free regions covering dropPoint the one with
     * the latest top-left wins. For example, for a 2×2 item dropped on (2,1) with both (1,0) and
     * (2,1) free, (2,1) is returned. Returns null when no free region covers the point.
     */
    public Point findCandidateAround(Point dropPoint, int spanX, int spanY) {
        if (dropPoint == null) return null;

        ArrayList<Point> candidates = listEmptyCells(spanX, spanY, true);
        Point region;
        for (int i = 0; i < candidates.size(); i++) {
            region = candidates.get(i);

            // Nằm trong vùng chữ nhật trống
            if (dropPoint.x >= region.x && dropPoint.x <= region.x + spanX - 1
                    && dropPoint.y >= region.y && dropPoint.y <= region.y + spanY - 1) {
                return region;
            }
        }

        return null;
    }
}
