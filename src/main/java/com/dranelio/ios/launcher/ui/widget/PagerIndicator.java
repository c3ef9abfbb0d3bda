/*
 * Dot indicator for a ViewPager, centred horizontally. It draws one dot per page: the current
 * page's dot in the selected color and the rest in the unselected color. setViewPager registers it
 * as the pager's page-change listener, and it redraws when a page is selected. With zero or one
 * page it draws nothing. When XML attributes are given, the colors come from the PagerIndicator
 * styleable.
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

public final class PagerIndicator extends View implements ViewPager.OnPageChangeListener {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ViewPager viewPager;

    public int selectedColor;
    public int unselectedColor;

    public float dotSize;
    public float dotSpacing;

    public PagerIndicator(Context context) {
        // This delegates with null attributes, so setAttributes is skipped and both colors stay 0
        // until a setter changes them.
        this(context, null);
        init();
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PagerIndicator);
            setAttributes(typedArray);
            typedArray.recycle();
        }
        init();
    }

    private void init() {
        setWillNotDraw(false);

        dotSpacing = getContext().getResources().getDimension(R.dimen.space_12);
        paint.setColor(selectedColor);
        paint.setAntiAlias(true);
        // Dot diameter is 24% of the space_48 dimension.
        dotSize = (getResources().getDimensionPixelSize(R.dimen.space_48) * .24f);
    }

    private void setAttributes(TypedArray attributes) {
        // Attributes are read by index: 0 is the selected color (white by default) and 1 the
        // unselected one (grey by default).
        selectedColor = attributes.getColor(0, Color.WHITE);
        unselectedColor = attributes.getColor(1, ContextCompat.getColor(getContext(), R.color.material_grey_500));
    }

    public void refresh() {
        // Posted, so the layout request and redraw run later from the view's message queue rather
        // than inside the caller.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                invalidate();
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            int adapterCount = viewPager.getAdapter().getCount();
            if (adapterCount != 0 && adapterCount > 1) {
                // Each dot takes a slot of its diameter plus one spacing on each side; shifting
                // left by half the total centres the row. Example: 3 pages, dotSize 10 and spacing
                // 12 give a 102-wide row, and dot i is centred at 17 + 34i.
                float dxf = adapterCount * (dotSize + (dotSpacing * 2));

                canvas.save();
                canvas.translate((getWidth() / 2f) - (dxf / 2f), 0);
                for (int i = 0; i < adapterCount; i++) {
                    if (i == viewPager.getCurrentItem()) {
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

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            // Width uses the same per-page slot as onDraw and height is fixed. Without a pager or
            // adapter, the width follows the measure spec instead.
            setMeasuredDimension(
                    (int) (viewPager.getAdapter().getCount() * (dotSize + (dotSpacing * 2))),
                    getResources().getDimensionPixelSize(R.dimen.space_48)
            );
        } else {
            setMeasuredDimension(
                    getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getResources().getDimensionPixelSize(R.dimen.space_48)
            );
        }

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
        // The listener is removed from the old pager before it is added to the new one, so only
        // one pager notifies this view. refresh then remeasures for the new page count.
        if (viewPager == null && this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
            this.viewPager = null;
        } else {
            if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(this);
            this.viewPager = viewPager;
            if (viewPager != null) viewPager.addOnPageChangeListener(this);
        }
        refresh();
    }
}
