/*
 * Sizes a view to the bottom system window inset, the navigation bar area, and records that inset
 * in AppSettings as the bottom margin.
 */
package com.dranelio.ios.launcher.ui.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import app.settings.AppSettings;

/***
 * Implement the navigation bar height fix
 */
public class NavigationView extends View {

    public NavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stays hidden until the first insets arrive.
        setVisibility(GONE);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public NavigationView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        /** Apply navigation bar margin */
        int margin = insets.getSystemWindowInsetBottom();
        // The raw inset is stored before clamping, so AppSettings can hold 0 while the view itself
        // is 1 px tall.
        AppSettings.getInstance().setMarginBottom(margin);
        // An inset of 0 still gives the view a 1 px height before it is shown.
        if (margin < 1) margin = 1;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = margin;
        setLayoutParams(lp);
        setVisibility(VISIBLE);
        return insets;
    }
}
