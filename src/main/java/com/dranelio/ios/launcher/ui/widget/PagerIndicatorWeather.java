/*
 * Page dot indicator for a ViewPager in which the first page gets no dot. Dot i stands for page
 * i+1, so no dot is highlighted while page 0 is shown. This class does not listen for page
 * changes. It redraws only when something calls refresh, a color setter or invalidate.
 */
package com.dranelio.ios.launcher.ui.widget;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dranelio.ios.launcher.R;

public final class PagerIndicatorWeather extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ViewPager viewPager;

    public int selectedColor;
    public int unselectedColor;

    public float dotSize;
    public float dotSpacing;

    public PagerIndicatorWeather(Context context) {
        // This delegates with null attributes, so both colors stay 0 until a setter changes them.
        this(context, null);
        init();
    }

    public PagerIndicatorWeather(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PagerIndicator);
            setAttributes(typedArray);
            typedArray.recycle();
        }
        init();
    }

    public final void init() {
        setWillNotDraw(false);

        dotSpacing = getContext().getResources().getDimension(R.dimen.space_12);
        paint.setColor(selectedColor);
        paint.setAntiAlias(true);
        dotSize = (getResources().getDimensionPixelSize(R.dimen.space_48) * .24f);
    }

    private void setAttributes(TypedArray attributes) {
        selectedColor = attributes.getColor(0, Color.WHITE);
        unselectedColor = attributes.getColor(1, ContextCompat.getColor(getContext(), R.color.material_grey_500));
    }

    public void refresh() {
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                invalidate();
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            int adapterCount = getAdapterCount();
            if (adapterCount != 0) {
                // Each dot takes its diameter plus one spacing on each side, and the row is
                // centred. Example: 4 pages give 3 dots.
                float dxf = adapterCount * (dotSize + (dotSpacing * 2));

                canvas.save();
                canvas.translate((getWidth() / 2f) - (dxf / 2f), 0);
                for (int i = 0; i < adapterCount; i++) {
                    // Offset by one because page 0 has no dot. Example: current item 2 highlights
                    // dot 1.
                    if ((i) == viewPager.getCurrentItem() - 1) {
                        paint.setColor(selectedColor);
                    } else {
                        paint.setColor(unselectedColor);
                    }
                    canvas.drawCircle(dotSpacing + (dotSize / 2) + (i * (dotSpacing * 2 + dotSize)), getHeight() / 2f, dotSize / 2f, paint);
                }
                canvas.restore();
            }
        }
    }

    // The first page gets no dot
    private int getAdapterCount() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            // One or zero pages give a count of 0, so nothing is drawn and the measured width is
            // 0.
            if (viewPager.getAdapter().getCount() > 1) {
                return viewPager.getAdapter().getCount() - 1;
            }
        }
        return 0;

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width uses the same slot size as onDraw times the dot count, and the height is fixed.
        setMeasuredDimension(
                (int) (viewPager != null && viewPager.getAdapter() != null ? (getAdapterCount() * (dotSize + (dotSpacing * 2))) : 0),
                getResources().getDimensionPixelSize(R.dimen.space_48)

        );
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
        invalidate();
    }

    public void setUnselectColor(int color) {
        this.unselectedColor = color;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Only stores the pager. refresh posts a relayout so the width matches the new page count.
        this.viewPager = viewPager;
        refresh();
    }

}
