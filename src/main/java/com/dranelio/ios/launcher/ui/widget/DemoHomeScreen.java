/*
 * Draws a small outline preview of the home screen from the current AppSettings: a rounded screen
 * frame, a grid of icon squares and a dock with one row of icons. onMeasure sizes the view to a
 * third of the real screen plus the margin on each side. onDraw divides the setting values by
 * three to match, so both must keep the same scale. Settings are read on every draw, so a redraw
 * picks up changed values.
 */
package com.dranelio.ios.launcher.ui.widget;

import core.AppContext;

import app.settings.AppSettings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dranelio.ios.launcher.R;

public class DemoHomeScreen extends View {

    public float margin = 0;
    /**
     * Used for the screen frame and the dock outline; onDraw sets its stroke width again before
     * each use.
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DemoHomeScreen(Context context) {
        super(context);
        init();
    }

    public DemoHomeScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DemoHomeScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setColor(Color.GRAY);
        // Inset kept on all four sides of the frame; onMeasure adds it twice to each dimension.
        margin = getResources().getDimension(R.dimen.space_12);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The preview is drawn at a third of the real screen size
        float screenEdge = AppSettings.getInstance().getMenuGap() / 3f;
        float iconSize = AppSettings.getInstance().getMenuCellHeight() / 3f;
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.line_width));

        // The frame's corner radius is an eighth of the view width on both axes.
        float screenEdgeWidth = getWidth() / 8f;
        float screenEdgeHeight = (float) getWidth() / 8f;

        canvas.drawRoundRect(
                margin,
                margin,
                getWidth() - margin,
                getHeight() - margin,
                screenEdgeWidth,
                screenEdgeHeight,
                strokePaint
        );

        // The dock is one preview icon tall plus a fixed padding.
        float dockHeight = getResources().getDimension(R.dimen.space_28) + iconSize;

        float dockPaddingBottom = getResources().getDimensionPixelSize(2131165202);

        // The dock's bottom sits above the margin, a fixed padding dimension and a third of the
        // top inset.
        float dockEnd = getHeight() - margin - (dockPaddingBottom) - (AppSettings.getInstance().getTopInset() / 3f);

        float dockStart = dockEnd - dockHeight;

        float iconTextSize = getResources().getDimension(R.dimen.space_9);

        float cellHeight = iconSize;

        float contentTop = margin + (AppSettings.getInstance().getReservedSpace() / 3f);

        // Height left for the icon grid between the reserved top space and the dock, less one
        // label height.
        float availableHeight = (dockStart - iconTextSize) - contentTop;

        float remainingHeight = availableHeight - ((float) AppSettings.getInstance().getRowCount() * cellHeight);

        // Leftover height is split per row and halved, giving each row equal space above and
        // below. Example: 300 available and 4 rows of 50 leave 100, so spacing is 12.5 and each
        // row takes 50 plus 25.
        float spacing = (remainingHeight / (float) AppSettings.getInstance().getRowCount()) / 2f;


        for (int row = 0; row < AppSettings.getInstance().getRowCount(); row++) {
            for (int col = 0; col < AppSettings.getInstance().getMenuColumns(); col++) {
                // Columns start two screen edges in from the margin and step by one cell plus two
                // edge gaps. The cell height is also used as the column width, so the squares are
                // square.
                float left = margin + screenEdge + screenEdge + col * cellHeight + col * 2 * screenEdge;
                float top = contentTop + spacing + row * cellHeight + row * spacing * 2;
                float right = left + iconSize;
                float bottom = top + iconSize;
                canvas.drawRoundRect(
                        left,
                        top,
                        right,
                        bottom,
                        iconSize / 4.4f,
                        iconSize / 4.4f,
                        fillPaint
                );
            }
        }


        // The dock outline is drawn at half the frame's stroke width.
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.line_width) / 2f);

        canvas.drawRoundRect(
                margin + screenEdge,
                dockStart,
                getWidth() - margin - screenEdge,
                dockEnd,
                (dockHeight / 2.4f),
                (dockHeight / 2.4f),
                strokePaint
        );

        for (int col = 0; col < AppSettings.getInstance().getMenuColumns(); col++) {
            float left = margin + screenEdge + screenEdge + col * cellHeight + col * 2 * screenEdge;
            // Dock icons use the same column positions as the grid, so they line up under it.
            float top = dockStart + getResources().getDimension(R.dimen.space_12);
            float right = left + iconSize;
            float bottom = top + iconSize;
            canvas.drawRoundRect(
                    left,
                    top,
                    right,
                    bottom,
                    iconSize / 4.4f,
                    iconSize / 4.4f,
                    fillPaint
            );
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the size is always a third of the screen plus both
        // margins.
        setMeasuredDimension(
                (int) ((AppContext.getScreenWidth() / 3f) + (2 * margin)),
                (int) ((AppContext.getScreenHeight() / 3f) + (2 * margin))
        );
    }
}
