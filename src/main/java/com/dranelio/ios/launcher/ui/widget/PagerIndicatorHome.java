/*
 * Home-screen control drawn over a blurred wallpaper. At rest it shows a search icon and a
 * "Search" label. While pages are swiped or dragged over, it shows page dots instead. The attached
 * pager's scroll-state callbacks and touch events switch indicatorVisible on. hideRunnable
 * switches it off one second later, and the label then fades back in from alpha 0. With more than
 * four pages only four dots appear, through a sliding window of page indices that onDraw and
 * onTouchEvent share. A quick tap opens the search bar, and a long hold calls showSearch on the
 * home activity. A horizontal drag jumps to the dot under the finger, or keeps stepping pages
 * while the finger is past the dots.
 */
package com.dranelio.ios.launcher.ui.widget;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import fonts.AppFonts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewWallpaper;
import com.dranelio.ios.launcher.util.Constant;

import popup.HomeAnimator;

import app.settings.LauncherUtils;

public final class PagerIndicatorHome extends BlurViewWallpaper implements ViewPager.OnPageChangeListener {
    public Paint dotPaint;
    public ViewPager viewPager;

    public int selectedColor;
    public int unselectedColor;

    public float dotSpacing;
    public boolean indicatorVisible = false;

    public PagerIndicatorHome(Context context) {
        this(context, null);
    }

    public PagerIndicatorHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets up the icon, label paint and dot paint, and derives the dot spacing from the
     * label-based width.
     */
    @Override
    public void initialize() {
        super.initialize();
        selectedColor = Color.WHITE;
        unselectedColor = ContextCompat.getColor(getContext(), R.color.popupSecond);
        setWillNotDraw(false);
        searchIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_popup_search, null);
        // The icon is drawn in a square half the space_24 dimension wide.
        searchIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.space_24) / 2, getResources().getDimensionPixelSize(R.dimen.space_24) / 2);
        searchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        searchPaint.setColor(Color.WHITE);
        searchPaint.setTypeface(AppFonts.getTypeface());
        searchPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.space_24) * .46f);
        textBounds = new Rect();
        // The label is measured once. Its width feeds getSizeW, and its height is used to centre
        // the text vertically.
        searchPaint.getTextBounds(searchText, 0, searchText.length(), textBounds);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(selectedColor);
        dotPaint.setAntiAlias(true);
        offsetX = getResources().getDimensionPixelSize(R.dimen.space_32);
        // The width inside offsetX on each side is split into seven equal parts: four dots and
        // three gaps, each one dotSpacing wide. Example: width 280 and offsetX 32 leave 216, so
        // dotSpacing is about 30.9.
        dotSpacing = (getSizeW() - offsetX * 2) / 7f;
    }

    public void setIndicatorVisible(boolean visible) {
        if (visible) {
            indicatorVisible = true;
            // Showing cancels any pending hide. Hiding is only scheduled one second ahead, so the
            // dots stay briefly after scrolling stops.
            invalidate();
            removeCallbacks(hideRunnable);
        } else {
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, 1000);
        }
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
    public void onPageScrolled(int i, float v, int i2) {

    }

    private int getSizeW() {
        // Width is a fixed padding, the label width, another fixed padding and the icon width.
        // onMeasure and the dot spacing both depend on it.
        return getResources().getDimensionPixelSize(R.dimen.space_16) + textBounds.width() + getResources().getDimensionPixelSize(2131165202) + getResources().getDimensionPixelSize(R.dimen.space_24) / 2;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // In ViewPager terms, state 0 is idle and 1 is dragging. Settling (2) leaves visibility
        // unchanged.
        if (state == 0) {
            setIndicatorVisible(false);
        } else if (state == 1) {
            setIndicatorVisible(true);
        }
    }


    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    public Drawable searchIcon;
    public Paint searchPaint;
    public float offsetX;
    public final String searchText = "Search";
    public Rect textBounds;
    /**
     * Alpha of the search icon and label. hideRunnable sets it to 0, and onDraw raises it back to
     * 255.
     */
    public int alpha = 255;

    // Pages shown by the four dots when there are more than four pages
    public final int[] windowIndices = new int[]{0, 1, 2, 3};
    /**
     * The page that onDraw last treated as selected. Comparing it with the current item tells
     * which way the page changed.
     */
    public int lastPosition = 0;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorVisible) {
            if (viewPager != null && viewPager.getAdapter() != null) {
                int adapterCount = viewPager.getAdapter().getCount();
                if (adapterCount == 0) return;
                if (adapterCount <= 4) {
                    // With up to four pages the dots are centred. n dots and n-1 gaps each take
                    // one dotSpacing; for example, 3 pages span 5 spacings.
                    float totalWidth = dotSpacing * (adapterCount * 2 - 1);
                    canvas.save();
                    canvas.translate((float) getWidth() / 2 - totalWidth / 2f, (float) getHeight() / 2f);
                    for (int i = 0; i < adapterCount; i++) {
                        if (i == viewPager.getCurrentItem()) {
                            dotPaint.setColor(selectedColor);
                        } else {
                            dotPaint.setColor(unselectedColor);
                        }
                        canvas.drawCircle(dotSpacing / 2 + (i * dotSpacing * 2), 0, dotSpacing / 2, dotPaint);
                    }
                    canvas.restore();

                } else {
                    // The window moves one step when the selected page lands on an edge dot that
                    // still has pages beyond it. E.g. with 6 pages and window
                    // 0..3, selecting page 3 shifts it to 1..4; going back to page 1 shifts it to
                    // 0..3. A selected page outside the window moves the window to show it.
                    if (viewPager.getCurrentItem() != lastPosition) {
                        if (viewPager.getCurrentItem() < lastPosition) {
                            // The window shifts by one only while a page lies beyond the left
                            // edge, so windowIndices[0] never goes below 0.
                            if (viewPager.getCurrentItem() == windowIndices[0] && windowIndices[0] > 0) {
                                windowIndices[0]--;
                                windowIndices[1]--;
                                windowIndices[2]--;
                                windowIndices[3]--;
                            }
                        } else {
                            // It shifts right only while a page lies beyond the right edge, so
                            // windowIndices[3] never passes the last page.
                            if (viewPager.getCurrentItem() == windowIndices[3] && windowIndices[3] < adapterCount - 1) {
                                windowIndices[0]++;
                                windowIndices[1]++;
                                windowIndices[2]++;
                                windowIndices[3]++;
                            }
                        }
                        int current = viewPager.getCurrentItem();
                        if (current < windowIndices[0] || current > windowIndices[3]) {
                            // A jump outside the window rebuilds it around the page, clamped to 0
                            // through count-4. Example: 10 pages, window 0..3, jump to page 8
                            // gives start 6 and window 6..9. A jump to page 9 gives start 7, which
                            // is clamped to 6.
                            int start = current < windowIndices[0] ? current - 1 : current - 2;
                            start = Math.max(0, Math.min(start, adapterCount - 4));
                            for (int j = 0; j < windowIndices.length; j++) {
                                windowIndices[j] = start + j;
                            }
                        }
                        lastPosition = current;
                    }
                    canvas.save();
                    // The four-dot window starts at offsetX instead of being centred, because four
                    // dots and three gaps fill the width set up in initialize.
                    canvas.translate(offsetX, (float) getHeight() / 2f);
                    for (int i = 0; i < windowIndices.length; i++) {
                        // lastPosition already holds the current item here, after the window
                        // update above.
                        if (windowIndices[i] == lastPosition) {
                            dotPaint.setColor(selectedColor);
                        } else {
                            dotPaint.setColor(unselectedColor);
                        }

                        // Edge dots are drawn smaller when more pages lie beyond them
                        float dotScale = 2f;
                        // Normal dots have a radius of half the spacing. A divisor of 3.2 draws
                        // edge dots smaller when more pages lie beyond them.
                        if ((i == 0 && windowIndices[i] > 0) ||
                                (i == 3 && windowIndices[i] < adapterCount - 1)) {
                            dotScale = 3.2f;
                        }

                        canvas.drawCircle(dotSpacing / 2 + (i * dotSpacing * 2), 0, dotSpacing / dotScale, dotPaint);
                    }
                    canvas.restore();

                }
            }
        } else {
            // The icon is drawn at space_20 from the left and a quarter of the height down.
            searchIcon.setAlpha(alpha);
            canvas.save();
            canvas.translate(getResources().getDimension(R.dimen.space_20), ((float) getHeight() / 4f));
            searchIcon.draw(canvas);
            canvas.restore();
            searchPaint.setAlpha(alpha);
            canvas.save();
            canvas.translate(
                    getResources().getDimension(R.dimen.space_20) + getResources().getDimension(R.dimen.space_24) / 2f + getResources().getDimension(2131165202),
                    0
            );
            // The baseline is at half the height plus half the text height, which centres the
            // label vertically.
            canvas.drawText(searchText, 0, (float) getHeight() / 2f + textBounds.height() / 2f, searchPaint);
            canvas.restore();
            // Each frame adds 8 to alpha and redraws until it reaches 255. Starting from 0, the
            // fade takes 32 frames, and the last step is capped at 255.
            if (alpha < 255) {
                alpha += 8;
                alpha = Math.min(alpha, 255);
                invalidate();
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is always the label-based width and space_24 in height, whatever the specs say.
        setMeasuredDimension(
                getSizeW(),
                getResources().getDimensionPixelSize(R.dimen.space_24)

        );
    }

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Hides only when search is not visible and no drag is in progress. Otherwise the dots
            // stay until a later hide runs.
            if (!Home.homeInstance.searchVisible && !dragging) {
                indicatorVisible = false;
                alpha = 0;
                invalidate();
            }
        }
    };

    public long downTime;
    public float downX, downY;
    public long lastNavigateTime = 0;
    /**
     * Minimum milliseconds between page changes caused by dragging.
     */
    public final int navDelay = 100;

    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (Home.homeInstance != null) {
                Home.homeInstance.showSearch();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
                removeCallbacks(longPressRunnable);
                // The long press fires after twice the system long-press timeout. A real drag or
                // lifting the finger cancels it.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout() * 2);

                removeCallbacks(scrollLeftRunnable);
                removeCallbacks(scrollRightRunnable);

                return true;

            case MotionEvent.ACTION_MOVE:
                // Horizontal moves shorter than one cell width are ignored, so taps and holds are
                // not read as drags.
                if (Math.abs(event.getX() - downX) < Constant.cellWidth) {
                    return true;
                }

                dragging = true;
                removeCallbacks(longPressRunnable);
                setIndicatorVisible(true);

                if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                    int adapterCount = viewPager.getAdapter().getCount();
                    int displayCount = Math.min(4, adapterCount);
                    // Clamps the window start to the range 0 to count-4. With fewer than four
                    // pages, count-4 is negative and the start becomes 0. Example: 3 pages give
                    // min(w0, -1), and max(0, -1) is 0.
                    int start = Math.max(0, Math.min(windowIndices[0], adapterCount - 4));
                    for (int j = 0; j < windowIndices.length; j++) {
                        windowIndices[j] = start + j;
                    }
                    // Uses the same centred geometry as the four-or-fewer drawing: the dot area
                    // spans startX to endX.
                    float totalWidth = dotSpacing * (displayCount * 2 - 1);
                    float startX = (getWidth() - totalWidth) / 2f;
                    float endX = getWidth() - startX;

                    if (event.getX() >= startX && event.getX() <= endX) {
                        if (System.currentTimeMillis() - lastNavigateTime < navDelay) {
                            return true;
                        }

                        removeCallbacks(scrollLeftRunnable);
                        removeCallbacks(scrollRightRunnable);

                        for (int i = 0; i < displayCount; i++) {
                            // Dot i owns the strip from the end of the previous dot to its own
                            // right edge, so the first strip the finger falls in wins. Example:
                            // with spacing 30 and the finger at startX + 70, i = 0 fails (30) and
                            // i = 1 matches (90).
                            if (event.getX() <= startX + dotSpacing * (2 * i + 1)) {
                                if (viewPager.getCurrentItem() != windowIndices[i]) {
                                    lastNavigateTime = System.currentTimeMillis();
                                    viewPager.setCurrentItem(windowIndices[i], true);
                                }
                                return true;
                            }
                        }
                    } else {
                        if (System.currentTimeMillis() - lastNavigateTime < navDelay) {
                            return true;
                        }

                        // The timestamp is set even if neither edge branch fires, so the throttle
                        // also applies to touches exactly on the edge.
                        lastNavigateTime = System.currentTimeMillis();

                        // Dragging past the dots keeps scrolling the pages
                        if (event.getX() < startX) {
                            removeCallbacks(scrollLeftRunnable);
                            removeCallbacks(scrollRightRunnable);
                            // scrollLeftRunnable then keeps stepping pages on its own until a
                            // later move or the finger lifting removes it.
                            post(scrollLeftRunnable);
                        } else if (event.getX() > getWidth() - startX) {
                            removeCallbacks(scrollLeftRunnable);
                            removeCallbacks(scrollRightRunnable);
                            post(scrollRightRunnable);
                        }
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;

                removeCallbacks(longPressRunnable);
                removeCallbacks(scrollLeftRunnable);
                removeCallbacks(scrollRightRunnable);

                // Counts as a tap when the finger lifts within one icon size of the down point and
                // within 280 ms. A tap opens the search bar.
                if (event.getAction() == MotionEvent.ACTION_UP &&
                        Math.abs(event.getX() - downX) < Constant.iconSize &&
                        Math.abs(event.getY() - downY) < Constant.iconSize &&
                        System.currentTimeMillis() - downTime <= 280) {
                    Home.homeInstance.binding.searchBar.hideOffscreen();
                    Home.homeInstance.binding.searchContainer.setVisibility(View.VISIBLE);
                    HomeAnimator.showSearchBar();
                }
                // The dots hide one second after the finger lifts, unless search is showing by
                // then.
                removeCallbacks(hideRunnable);
                postDelayed(hideRunnable, 1000);

                return true;
        }
        return true;
    }

    public final Runnable scrollLeftRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps one page left with a short vibration, and reposts itself every 100 ms until it
            // reaches page 0.
            if (viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                LauncherUtils.vibrateShort();
                if (viewPager.getCurrentItem() > 0) {
                    postDelayed(this, 100);
                }
            }
        }
    };

    public final Runnable scrollRightRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps one page right with a short vibration, and reposts itself every 100 ms until
            // it reaches the last page.
            if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                LauncherUtils.vibrateShort();
                if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                    postDelayed(this, 100);
                }
            }
        }
    };
    /**
     * True from the first real horizontal move until the finger lifts or the touch is cancelled;
     * hideRunnable checks it before hiding.
     */
    public boolean dragging = false;

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null && this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
            this.viewPager = null;
        } else {
            if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(this);
            // The listener moves from the old pager to the new one, so only one pager drives the
            // dots. refresh then remeasures.
            this.viewPager = viewPager;
            if (viewPager != null) viewPager.addOnPageChangeListener(this);
        }
        refresh();
    }
}
