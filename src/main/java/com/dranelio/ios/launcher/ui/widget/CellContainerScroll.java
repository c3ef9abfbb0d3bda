package com.dranelio.ios.launcher.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import app.settings.AppSettings;

/**
 * CellContainer for use inside a ScrollView: cell lookup includes the scroll offset
 * and the height follows the number of rows.
 */
public class CellContainerScroll extends CellContainer{

    public ScrollView scrollView;

    public CellContainerScroll(Context context) {
        super(context);
    }

    public CellContainerScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /***
     * Use overriden method to include the translation and use natural position in CellRects.
     * @param x. pageX of event.
     * @param y. pageY of event.
     * @param spanX. Span of view to be placed on x.
     * @param spanY. Span of view to be placed on y.
     * @param ignoreOccupied. Check whether the cell target is occupied currently or not.
     *                      True if it should be calculated that it is
     *                      False if it doesn't matter e.g. from Drawer to Home.
     * @return Cell x and y under the given position, or null if there is none or it is occupied.
     */
    @Override
    public Point findCellAt(int x, int y, int spanX, int spanY, boolean ignoreOccupied) {
        // With no cell grid yet, no position can match.
        if(cellRects == null) return null;

        // Cell rects are in content coordinates, so the scroll offset converts a viewport y. A
        // touch at y 100 with scrollY 400 becomes 500.
        if(scrollView != null) {
            y += scrollView.getScrollY();
        }

        // Bounds are inclusive. A point on a shared edge matches whichever cell comes first in
        // this column-by-column scan.
        for(int xx=0;xx<columns;xx++) {
            for(int yy=0;yy<rows;yy++) {
                Rect cellRect = cellRects[xx][yy];
                if(y >= cellRect.top && y <= cellRect.bottom &&
                        x >= cellRect.left && x <= cellRect.right) {
                    // An occupied target gives null and no nearby cell is tried.
                    if(ignoreOccupied && isRegionOccupied(new Point(xx,yy), spanX, spanY)) return null;
                    return new Point(xx,yy);
                }
            }
        }
        return null;
    }

    /***
     * Overridden method getCellHeight that will calculate it the static value of height.
     * @return fixed cellHeight
     */
    @Override
    public int getCellHeight(){
        // The cell height comes from settings and does not depend on the container's height.
        return AppSettings.getInstance().computeContentWidth();
    }

    /**
     * Override the measure to provide the exact rows count of cells
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is cellHeight * rows + bottom padding, with no top padding. Five rows of 200
        // with padding 40 give 1040.
        if(getCellHeight() > 0 && rows > 0) {
            setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getCellHeight() * rows + getPaddingBottom());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Without a scroll view, positions are treated as unscrolled.
     */
    public void setSvParentView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
