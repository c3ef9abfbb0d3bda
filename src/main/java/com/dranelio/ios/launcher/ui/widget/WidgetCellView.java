/*
 * Hosts one launcher widget inside a grid cell: either a platform app-widget host view or a
 * built-in launcher widget view picked from the item's subtype. The widget view is inset by
 * padding taken from AppSettings, and a title label can be drawn beneath it. A delayed task
 * started in dispatchTouchEvent runs the long press, which either starts a drag or opens the
 * item's icon menu. While Home's searchVisible flag is set, the cell takes all touches and draws
 * an outline and a corner badge. startEditMode shows a resize frame for a limited time, and
 * onTouchEvent turns edge drags into grid coordinates that placeAt checks against cell occupancy,
 * applies to the item and its layout params, and saves.
 */
package com.dranelio.ios.launcher.ui.widget;

import fonts.AppFonts;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import app.weather.widget.BatteryWidget;
import widgets.CalendarWidget;
import app.weather.widget.AnalogClockWidgetVariant;
import app.weather.widget.AnalogClockWidget;
import app.weather.widget.EventBusWidgetBase;
import app.weather.widget.WeatherLargeWidget;
import app.weather.widget.WeatherMediumWidget;
import app.weather.widget.WeatherSmallWidget;
import app.weather.widget.WgcPhotoWidget;

import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WidgetManager;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.util.Constant;
import com.dranelio.ios.launcher.util.Constant.ItemLocation;
import com.dranelio.ios.launcher.util.Constant.ItemType;
import com.dranelio.ios.launcher.util.Constant.PopupLocation;
import com.dranelio.ios.launcher.util.Constant.WGCTYPE;
import com.dranelio.ios.launcher.util.Constant.WidgetResizeStart;

import popup.HomePopups;
import popup.ItemDragTarget;
import popup.PopupDialogs;

import androidx.core.content.ContextCompat;

/**
 * Every drawing, touch and resize method below reads the shared fields of this view, so changing
 * one field's meaning affects several methods.
 */
public class WidgetCellView extends FrameLayout {

    /**
     * When true, dispatchDraw paints the item title in the strip below the widget.
     */
    public final boolean showLabel;
    /**
     * Child view that fills the cell inside the padding margins; the built-in constructor leaves
     * it null for subtypes not handled by its switch.
     */
    public View hostView;

    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Rect textBounds = new Rect();
    /**
     * The three paddings are chosen once by item location and reused for margins, label baseline,
     * outline rectangle and the size sent in updateWidgetOptions.
     */
    public final float cellPaddingTop;
    public final int cellPaddingHorizontal;
    public final float cellPaddingBottom;
    public final ItemDragTarget listener;

    /**
     * Parent grid, resolved lazily on the first edit-mode touch in onTouchEvent.
     */
    public CellContainer container;

    /**
     * Written by both dispatchTouchEvent and onTouchEvent; used for the slop check and to choose a
     * resize edge.
     */
    public float touchDownX, touchDownY;

    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cached outline bounds; null makes onDraw rebuild them, and clearResizeBounds nulls them so
     * the outline follows size changes.
     */
    public RectF outlineRect = null;

    /**
     * Radius of the resize handles and inset of the frame; it also scales the hit zones in
     * onTouchEvent.
     */
    public final int handleInset;
    public final LauncherItem item;

    /**
     * Milliseconds the edit-mode frame stays visible without a resize in progress.
     */
    public final int highlightDuration = 4000;
    /**
     * Ends edit mode. It is posted by startEditMode and on touch release, and removed while an
     * edge is held so the frame does not vanish mid-drag.
     */
    public final Runnable hideHighlightTask = new Runnable() {
        @Override
        public void run() {
            inEditMode = false;
            invalidate();
        }
    };

    /**
     * Posted by dispatchTouchEvent and cancelled on movement beyond slop, release or cancel.
     */
    public final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            onLongPress();
        }
    };

    /**
     * Wraps an existing app-widget host view; all listeners and paints are set up unconditionally
     * here.
     */
    public WidgetCellView(Context context, AppWidgetHostView hostView, LauncherItem item, ItemDragTarget listener, boolean showLabel) {
        super(context);

        handleInset = getResources().getDimensionPixelSize(2131165215);
        this.showLabel = showLabel;
        setWillNotDraw(false);

        this.hostView = hostView;
        this.item = item;

        // Desktop cells and other locations read their paddings from different settings getters.
        if (item.getLocation() == ItemLocation.Desktop) {
            this.cellPaddingHorizontal = AppSettings.getInstance().getDockGap();
            this.cellPaddingTop = AppSettings.getInstance().getVerticalPadding();
            this.cellPaddingBottom = AppSettings.getInstance().getVerticalOffset();
        } else {
            this.cellPaddingHorizontal = AppSettings.getInstance().getPagePadding();
            this.cellPaddingTop = AppSettings.getInstance().getHorizontalPadding();
            this.cellPaddingBottom = AppSettings.getInstance().getHorizontalOffset();
        }

        this.listener = listener;
        // Padding is zeroed so the cell margins alone define the widget's inset.
        this.hostView.setPadding(0, 0, 0, 0);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The bottom margin is top plus bottom padding: with horizontal 8, top 4 and bottom 12 the
        // margins are 8, 4, 8, 16, leaving a strip that holds the label baseline drawn at height
        // minus 4.
        lp.setMargins(
                cellPaddingHorizontal, (int) cellPaddingTop,
                cellPaddingHorizontal, (int) cellPaddingBottom + (int) cellPaddingTop
        );

        addView(this.hostView, lp);

        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(AppFonts.getTypeface());
        if (item.getLocation() == ItemLocation.Desktop) {
            textPaint.setTextSize(AppSettings.getInstance().getVerticalMargin());
        } else {
            textPaint.setTextSize(AppSettings.getInstance().getHorizontalMargin());
        }
        textPaint.setShadowLayer(10, 0, 0, Color.BLACK);

        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(getResources().getDimensionPixelSize(2131165196));

        outlinePaint.setColor(ContextCompat.getColor(getContext(), 2131100320));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(getResources().getDimensionPixelSize(2131165202));

        // Returning true consumes the framework's long click here; the launcher's own long press
        // runs separately through longPressTask.
        setOnLongClickListener(view -> true);
        // A tap only opens the item popup while searchVisible is set and no resize is active, so
        // releasing a resize drag does not open it.
        setOnClickListener(view -> {
            if (Home.homeInstance.searchVisible && !Home.homeInstance.binding.desktopCells.resizing) {
                PopupDialogs.showItemPopup(Home.homeInstance, item, PopupLocation.Home);
            }
        });
    }

    /**
     * Builds a built-in widget from the item instead of receiving a host view.
     */
    public WidgetCellView(Context context, LauncherItem item, ItemDragTarget listener, boolean showLabel) {
        super(context);

        handleInset = getResources().getDimensionPixelSize(2131165215);
        this.showLabel = showLabel;
        setWillNotDraw(false);

        this.item = item;

        if (item.getLocation() == ItemLocation.Desktop) {
            this.cellPaddingHorizontal = AppSettings.getInstance().getDockGap();
            this.cellPaddingTop = AppSettings.getInstance().getVerticalPadding();
            this.cellPaddingBottom = AppSettings.getInstance().getVerticalOffset();
        } else {
            this.cellPaddingHorizontal = AppSettings.getInstance().getPagePadding();
            this.cellPaddingTop = AppSettings.getInstance().getHorizontalPadding();
            this.cellPaddingBottom = AppSettings.getInstance().getHorizontalOffset();
        }

        this.listener = listener;

        // Built-in widgets store their WGC type ordinal in the subtype
        switch (WGCTYPE.values()[item.getSubtype()]) {
            case Weather22:
                this.hostView = new WeatherSmallWidget(getContext(), item);
                break;
            case Weather42:
                this.hostView = new WeatherMediumWidget(getContext(), item);
                break;
            case Weather44:
                this.hostView = new WeatherLargeWidget(getContext(), item);
                break;
            // All three calendar sizes share one view that is built without the item.
            case Calendar22:
            case Calendar42:
            case Calendar44:
                this.hostView = new CalendarWidget(getContext());
                break;
            case Photos22:
            case Photos42:
            case Photos44:
                this.hostView = new WgcPhotoWidget(getContext(), item);
                break;
            case Battery22:
                this.hostView = new BatteryWidget(getContext(), item);
                break;
            case ClockCurrent:
                this.hostView = new AnalogClockWidgetVariant(getContext(), item);
                break;
            case Clock22:
            case Clock42:
            case Clock44:
                this.hostView = new AnalogClockWidget(getContext(), item);
                break;
            // Unmatched types leave hostView null, which skips the whole setup block below: no
            // child, paints or click listeners.
            default:
                break;
        }

        if (hostView != null) {
            hostView.setPadding(0, 0, 0, 0);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            lp.setMargins(
                    cellPaddingHorizontal, (int) cellPaddingTop,
                    cellPaddingHorizontal, (int) cellPaddingBottom + (int) cellPaddingTop
            );

            addView(hostView, lp);

            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(AppFonts.getTypeface());
            if (item.getLocation() == ItemLocation.Desktop) {
                textPaint.setTextSize(AppSettings.getInstance().getVerticalMargin());
            } else {
                textPaint.setTextSize(AppSettings.getInstance().getHorizontalMargin());
            }
            textPaint.setShadowLayer(10, 0, 0, Color.BLACK);

            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(getResources().getDimensionPixelSize(2131165196));

            outlinePaint.setColor(ContextCompat.getColor(getContext(), 2131100320));
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(getResources().getDimensionPixelSize(2131165202));

            setOnLongClickListener(view -> true);
            setOnClickListener(view -> {
                if (Home.homeInstance.searchVisible && !Home.homeInstance.binding.desktopCells.resizing) {
                    PopupDialogs.showItemPopup(Home.homeInstance, item, PopupLocation.Home);
                }
            });
        }
    }

    /**
     * Only calls unregister on EventBusWidgetBase host views; any other host view is left as is.
     */
    public void refreshHostView() {
        if (hostView instanceof EventBusWidgetBase) {
            ((EventBusWidgetBase) hostView).unregister();
        }
    }

    /**
     * Runs from longPressTask after the doubled long-press timeout.
     */
    public void onLongPress() {
        if (Home.homeInstance.searchVisible) {
            // While searchVisible is set, the long press starts a drag of this view; the host is
            // unregistered only when a listener exists.
            Home.homeInstance.binding.dragController.startDrag(this, item);
            if (listener != null) {
                listener.setLastItem(this);
                if (hostView instanceof EventBusWidgetBase) {
                    ((EventBusWidgetBase) hostView).unregister();
                }
            }
        } else {
            // Otherwise the long press is reported to Home and the icon menu opens, placed as Home
            // for desktop items and SM for all others.
            Home.homeInstance.startLongPress(this, item, listener);

            HomePopups.showIconMenu(
                    Home.homeInstance, this, item,
                    item.getLocation() == ItemLocation.Desktop ? PopupLocation.Home : PopupLocation.SM,
                    false
            );
        }
    }

    /**
     * Set by startEditMode and cleared by hideHighlightTask; it gates the resize frame, touch
     * interception and resize handling, and stops long-press scheduling.
     */
    public boolean inEditMode = false;

    /**
     * Edge currently being dragged; null means none and also makes dispatchDraw show the four
     * handles.
     */
    public WidgetResizeStart resizeStart = null;
    /**
     * The value -1 means unset; dispatchDraw replaces it with the matching full-view bound.
     */
    public int resizeRight = -1;
    public int resizeTop = -1;
    public int resizeLeft = -1;
    public int resizeBottom = -1;

    /**
     * Pass false when a later invalidate in the same event already redraws, as the move handler
     * does.
     */
    public final void clearResizeBounds(boolean invalidate) {
        resizeLeft = -1;
        resizeTop = -1;
        resizeRight = -1;
        resizeBottom = -1;
        outlineRect = null;

        if (invalidate) {
            invalidate();
        }
    }

    /**
     * Returns false and leaves the item, layout and occupancy unchanged if the target region is
     * taken; on success it updates the item, relayouts, resizes the widget and saves.
     */
    public final boolean placeAt(int gx, int gy, int spanX, int spanY) {
        CellContainer currentPage;
        if (item.getLocation() == ItemLocation.Desktop) {
            currentPage = Home.homeInstance.binding.desktopCells.getCurrentPage();
        } else {
            currentPage = Home.homeInstance.binding.slideMenu.content.cellContainer;
        }

        // Frees this widget's own cells first so the check does not count it against itself;
        // growing from span 2 to 3 overlaps its old cells.
        currentPage.markOccupancy(false, (CellContainer.LayoutParams) getLayoutParams());

        if (currentPage.isRegionOccupied(new Point(gx, gy), spanX, spanY)) {
            // Restores the original occupancy so the grid again matches the unchanged layout.
            currentPage.markOccupancy(true, (CellContainer.LayoutParams) getLayoutParams());
            return false;
        }

        item.setGridX(gx);
        item.setGridY(gy);
        item.setSpanX(spanX);
        item.setSpanY(spanY);

        CellContainer.LayoutParams newDefaultLayoutParams = new CellContainer.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                item.getGridX(), item.getGridY(), item.getSpanX(), item.getSpanY()
        );

        // The new cells are marked before the layout params change, so the grid and the view
        // agree.
        currentPage.markOccupancy(true, newDefaultLayoutParams);

        setLayoutParams(newDefaultLayoutParams);

        // The widget options are pushed before saving; EventBusWidgetBase views then get onReset
        // so they can redraw at the new size.
        updateWidgetOptions(item);
        LauncherDb.getInstance().saveItemWithChildren(item);

        if (hostView instanceof EventBusWidgetBase) {
            ((EventBusWidgetBase) hostView).onReset();
        }

        return true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Runs after the children draw, so the label, badge and frame appear above the widget.
        super.dispatchDraw(canvas);

        if (showLabel && !TextUtils.isEmpty(item.getTitle())) {
            textPaint.getTextBounds(item.getTitle(), 0, item.getTitle().length(), textBounds);
            // The label keeps 8 px at each side: wider text is ellipsized and starts at x 8,
            // narrower text is centred, so width 200 and text 120 gives x 40.
            int maxTextWidth = getWidth() - 16;
            if (textBounds.width() > maxTextWidth) {
                CharSequence ellipsized = TextUtils.ellipsize(item.getTitle(), textPaint, maxTextWidth, TextUtils.TruncateAt.END);
                canvas.drawText(ellipsized.toString(), 8f, getHeight() - cellPaddingTop, textPaint);
            } else {
                float x = (getWidth() - textBounds.width()) / 2f;
                canvas.drawText(item.getTitle(), x, getHeight() - cellPaddingTop, textPaint);
            }
        }

        // Badge is drawn only in searchVisible mode and only for WIDGET or WGC items.
        if (Home.homeInstance != null && Home.homeInstance.searchVisible) {
            if (item.getType() != ItemType.WIDGET && item.getType() != ItemType.WGC) {
                return;
            }
            // Radius is one fifth of cell height, or of icon size in SM; cell height 100 gives 20.
            float badgeSize = AppSettings.getInstance().getCellHeight() / 5f;

            if (item.getLocation() == ItemLocation.SM) {
                badgeSize = AppSettings.getInstance().getIconSize() / 5f;
            }

            // Position top-left relative to hostView
            float radius = badgeSize;
            float margin = cellPaddingHorizontal;

            // Centre sits where the host's left edge would be if centred, plus 0.44 radius, and
            // never below the radius; width 200, host 184 and radius 20 give 16.8, clamped to 20.
            float cx = Math.max((getWidth() - hostView.getWidth()) / 2f + radius * 0.44f, radius);
            // The vertical position uses the horizontal padding as its margin; margin 8 with
            // radius 20 gives 16.8, clamped to 20.
            float cy = Math.max(margin + radius * 0.44f, radius);

            dotPaint.setColor(ContextCompat.getColor(getContext(), 2131100322));
            canvas.drawCircle(cx, cy, radius, dotPaint);

            dotPaint.setColor(ContextCompat.getColor(getContext(), 2131099694));
            // The bar over the circle is 1.04 radius wide and 3.2 px tall, centred on it.
            float lineLength = radius * 0.52f;
            float lineThickness = 1.6f;
            canvas.drawRect(cx - lineLength, cy - lineThickness, cx + lineLength, cy + lineThickness, dotPaint);
        }

        if (inEditMode) {
            // Unset bounds fall back to the full view, so the frame covers the whole cell until an
            // edge moves.
            if (resizeLeft == -1) resizeLeft = 0;
            if (resizeTop == -1) resizeTop = 0;
            if (resizeRight == -1) resizeRight = getWidth();
            if (resizeBottom == -1) resizeBottom = getHeight();

            borderPaint.setStyle(Paint.Style.STROKE);
            // The frame is inset by handleInset so its stroke lies on the handles' centre line.
            canvas.drawRect(resizeLeft + handleInset, resizeTop + handleInset,
                    resizeRight - handleInset, resizeBottom - handleInset, borderPaint);

            // Handles are hidden while an edge is being dragged.
            if (resizeStart == null) {
                borderPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(handleInset, getHeight() / 2f, handleInset, borderPaint);
                canvas.drawCircle(getWidth() / 2f, handleInset, handleInset, borderPaint);
                canvas.drawCircle(getWidth() - handleInset, getHeight() / 2f, handleInset, borderPaint);
                canvas.drawCircle(getWidth() / 2f, getHeight() - handleInset, handleInset, borderPaint);
            }
        }
    }

    /**
     * Runs before interception and the child's handling, so the long-press timer works even when
     * the widget view consumes the events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();

                if (!inEditMode) {
                    // Removing first keeps repeated downs from stacking timers; the delay is twice
                    // the system long-press timeout.
                    removeCallbacks(longPressTask);
                    postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout() * 2L);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();

                // Each axis is checked against the slop on its own; passing it on either axis
                // cancels the long press.
                if (Math.abs(moveX - touchDownX) < ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(moveY - touchDownY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // still within the touch slop, keep waiting for the long press
                } else {
                    removeCallbacks(longPressTask);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressTask);
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressTask);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Resetting the bounds starts the frame at full size, and the auto-hide timer restarts on each
     * call.
     */
    public void startEditMode() {
        inEditMode = true;
        clearResizeBounds(true);
        removeCallbacks(hideHighlightTask);
        postDelayed(hideHighlightTask, highlightDuration);
    }

    /**
     * Only WIDGET items are sized, with the subtype passed as the app-widget id; min and max are
     * equal, and nothing is sent when no page cell size is known.
     */
    public void updateWidgetOptions(LauncherItem item) {
        if (item.getType() == ItemType.WIDGET) {
            int currentPageCellWidth = 0;
            int currentPageCellHeight = 0;
            if (item.getLocation() != ItemLocation.Desktop) {
                currentPageCellWidth = Home.homeInstance.binding.slideMenu.content.cellContainer.getCellWidth();
                currentPageCellHeight = Home.homeInstance.binding.slideMenu.content.cellContainer.getCellHeight();
            } else if (Home.homeInstance.binding.desktopCells.getCurrentPage() != null) {
                currentPageCellWidth = Home.homeInstance.binding.desktopCells.getCurrentPage().getCellWidth();
                currentPageCellHeight = Home.homeInstance.binding.desktopCells.getCurrentPage().getCellHeight();
            }

            if (currentPageCellWidth >= 1 && currentPageCellHeight >= 1) {
                Bundle widgetOptions = new Bundle();
                // Width is spanX times cell width minus both side paddings: span 2, cell 150 and
                // padding 8 give 284.
                widgetOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, (item.getSpanX() * currentPageCellWidth) - (2 * cellPaddingHorizontal));
                widgetOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, (item.getSpanX() * currentPageCellWidth) - (2 * cellPaddingHorizontal));
                // Height is spanY times cell height minus twice the top padding and the bottom
                // padding: span 2, cell 160, top 4 and bottom 12 give 300.
                widgetOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, (item.getSpanY() * currentPageCellHeight) - (2 * (int) cellPaddingTop) - (int) cellPaddingBottom);
                widgetOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, (item.getSpanY() * currentPageCellHeight) - (2 * (int) cellPaddingTop) - (int) cellPaddingBottom);
                WidgetManager.getInstance().getAppWidgetManager().updateAppWidgetOptions(item.getSubtype(), widgetOptions);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Runs before the children draw, but the outline stays visible because it lies just
        // outside the host area.
        super.onDraw(canvas);
        if (Home.homeInstance != null && Home.homeInstance.searchVisible && (item.getType() == ItemType.WIDGET || item.getType() == ItemType.WGC)) {
            if (outlineRect == null) {
                // Growing the rectangle by half the stroke on every side puts the stroke's inner
                // edge on the host view's margins; the bottom matches the host bottom, height
                // minus top minus bottom padding.
                float strokeOffset = outlinePaint.getStrokeWidth() / 2f;
                outlineRect = new RectF(
                        (float) cellPaddingHorizontal - strokeOffset,
                        cellPaddingTop - strokeOffset,
                        getWidth() - (float) cellPaddingHorizontal + strokeOffset,
                        getHeight() - cellPaddingTop - cellPaddingBottom + strokeOffset
                );
            }
            canvas.drawRect(outlineRect, outlinePaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While searchVisible or in edit mode, touches go to this view's onTouchEvent instead of
        // reaching the widget.
        if (Home.homeInstance.searchVisible || inEditMode) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (inEditMode) {
            if (container == null) {
                // The parent is cast to CellContainer and cached; the resize code relies on its
                // cell size and grid dimensions.
                container = (CellContainer) getParent();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();

                    // Top and bottom zones are within three insets of the centre column and four
                    // of the edge; with inset 10 and width 200 the top zone covers x 70 to 130 and
                    // y up to 40.
                    if (touchDownX >= getWidth() / 2f - handleInset * 3 && touchDownX <= getWidth() / 2f + handleInset * 3) {
                        if (touchDownY <= handleInset * 4) {
                            resizeStart = WidgetResizeStart.TOP;
                        }
                        if (touchDownY >= getHeight() - handleInset * 4) {
                            resizeStart = WidgetResizeStart.BOTTOM;
                        }
                    }

                    // Left and right zones are within four insets of mid-height and six of the
                    // side; later checks overwrite earlier ones, so on small views right beats
                    // left and sides beat top or bottom.
                    if (touchDownY >= getHeight() / 2f - handleInset * 4 && touchDownY <= getHeight() / 2f + handleInset * 4) {
                        if (touchDownX <= handleInset * 6) {
                            resizeStart = WidgetResizeStart.LEFT;
                        }
                        if (touchDownX >= getWidth() - handleInset * 6) {
                            resizeStart = WidgetResizeStart.RIGHT;
                        }
                    }

                    // Holding an edge stops the auto-hide timer so the frame stays visible during
                    // the drag.
                    if (resizeStart != null) {
                        removeCallbacks(hideHighlightTask);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release clears the frame, ends the shared resizing flag and restarts the
                    // auto-hide timer.
                    clearResizeBounds(true);
                    resizeStart = null;
                    Home.homeInstance.binding.desktopCells.resizing = false;
                    postDelayed(hideHighlightTask, highlightDuration);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.resizeStart != null) {
                        // The flag shared with the desktop grid keeps the click listener from
                        // opening the popup after the drag.
                        Home.homeInstance.binding.desktopCells.resizing = true;

                        // Screen coordinates become grid cells: x minus side padding, and y minus
                        // reserved space and a resource height, divided by cell size; raw x 330,
                        // padding 8 and cell width 160 give column 2.
                        int rawX = (int) event.getRawX() - cellPaddingHorizontal;
                        int gx = rawX / container.getCellWidth();
                        int statusbar = AppSettings.getInstance().getReservedSpace();
                        int actionbar = getResources().getDimensionPixelSize(2131165187);
                        int rawY = (int) event.getRawY() - statusbar - actionbar;
                        int gy = rawY / container.getCellHeight();
                        gx = Math.max(0, gx);
                        gy = Math.max(0, gy);

                        // Shift of the dragged edge once the widget was resized on its left or top side
                        int offset = 0;

                        switch (resizeStart) {
                            case LEFT:
                                // The left edge cannot pass the right edge; the new span is old
                                // right end plus one minus gx, so columns 2 to 3 dragged to 1
                                // become span 3.
                                gx = Math.min(gx, item.getGridX() + item.getSpanX() - 1);
                                if (gx != item.getGridX()) {
                                    int delta = item.getSpanX() + item.getGridX() - gx;
                                    if (placeAt(gx, item.getGridY(), delta, item.getSpanY())) {
                                        clearResizeBounds(false);
                                        // The view's width is not yet relaid out, so the width
                                        // gain is added to the touch x; span 3 at cell width 160
                                        // with current width 320 gives 160.
                                        offset = container.getCellWidth() * item.getSpanX() - getWidth();
                                    }
                                }
                                // The left frame edge is clamped between minus one inset and the
                                // width less two insets.
                                resizeLeft = Math.min(getWidth() - handleInset * 2, Math.max(-handleInset,
                                        (int) event.getX() + offset - handleInset));
                                break;
                            case RIGHT:
                                // The right edge is clamped between the item's first column and
                                // the last grid column; placeAt runs only when that edge actually
                                // changes cell.
                                gx = Math.max(item.getGridX(), Math.min(gx, container.columns - 1));
                                if (gx != item.getGridX() + item.getSpanX() - 1 && placeAt(item.getGridX(), item.getGridY(), (gx - item.getGridX() + 1), item.getSpanY())) {
                                    clearResizeBounds(false);
                                }
                                // The right frame edge is clamped between two insets and the width
                                // plus one inset.
                                resizeRight = Math.max(handleInset * 2, Math.min(getWidth() + handleInset, (int) event.getX() + handleInset));
                                break;
                            case TOP:
                                // The top edge mirrors the left case, keeping a span of at least
                                // one row.
                                gy = Math.min(gy, item.getGridY() + item.getSpanY() - 1);
                                if (gy != item.getGridY()) {
                                    int delta = item.getSpanY() + item.getGridY() - gy;
                                    if (placeAt(item.getGridX(), gy, item.getSpanX(), delta)) {
                                        clearResizeBounds(false);
                                        // This is the height gain not yet laid out, mirroring the
                                        // left-edge width offset.
                                        offset = container.getCellHeight() * item.getSpanY() - getHeight();
                                    }
                                }
                                resizeTop = Math.min(getHeight() - handleInset * 2, Math.max(-handleInset,
                                        (int) event.getY() + offset - handleInset));
                                break;
                            case BOTTOM:
                                // The bottom edge mirrors the right case, limited by the grid's
                                // row count.
                                gy = Math.max(item.getGridY(), Math.min(gy, container.rows - 1));
                                if (gy != item.getGridY() + item.getSpanY() - 1 && placeAt(item.getGridX(), item.getGridY(), item.getSpanX(), (gy - item.getGridY() + 1))) {
                                    clearResizeBounds(false);
                                }
                                resizeBottom = Math.max(handleInset * 2, Math.min(getHeight() + handleInset, (int) event.getY() + handleInset));
                                break;
                        }
                        // One redraw covers the new frame bounds and any layout change from
                        // placeAt.
                        invalidate();
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
