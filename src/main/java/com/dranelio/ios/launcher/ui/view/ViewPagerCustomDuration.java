/*
 * Changes how long a ViewPager page-change scroll runs by a factor. The constructors use
 * reflection to replace ViewPager's internal Scroller with ScrollerCustomDuration.
 * setScrollDurationFactor then sets the factor by which that scroller multiplies each startScroll
 * duration.
 */
package com.dranelio.ios.launcher.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page-change scroll lasts setScrollDurationFactor times longer than usual, so a
 * page transition can be watched.
 */
public class ViewPagerCustomDuration extends ViewPager {

    /**
     * Stays null if the reflection fails; then setScrollDurationFactor does nothing and the pager
     * keeps its stock scroller.
     */
    private ScrollerCustomDuration scroller = null;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        postInitViewPager();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    /**
     * ViewPager keeps its Scroller in the private field mScroller; it is swapped for one that
     * stretches the duration.
     */
    private void postInitViewPager() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // The stock static interpolator is reused, read with a null receiver, so only the
            // duration changes and not the easing curve.
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        if (scroller != null) {
            scroller.scrollFactor = scrollFactor;
        }
    }

    public static class ScrollerCustomDuration extends Scroller {
        /**
         * A value of 1 keeps the stock duration. A factor of 3 turns a 200 ms scroll into 600 ms,
         * and the int cast drops any fraction.
         */
        public double scrollFactor = 1;

        public ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }
}
