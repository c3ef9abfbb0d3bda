/*
 * Sizes a view to the top system window inset and records that inset in AppSettings as the top
 * margin. The instance tagged with the statusBar string also reads the display cutout on API 28
 * and above, stores left and right margins for cutouts touching the screen edges and asks the home
 * activity to apply them.
 */
package com.dranelio.ios.launcher.ui.viewutil;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.activity.Home;

import core.AppContext;

import app.settings.AppSettings;

/***
 * Implement the status bar fix
 */
public class StatusView extends View {


    public StatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVisibility(GONE);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public StatusView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        /** Apply status bar margin */
        if (getTag() != null && getTag().equals(getResources().getString(R.string.statusBar))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    // A cutout flush with the left edge gives a left margin equal to its right
                    // edge; one ending at the screen width gives a right margin equal to its
                    // width. On a 1080 px screen, a rect from 960 to 1080 sets a right margin of
                    // 120.
                    for (Rect notchRect : displayCutout.getBoundingRects()) {
                        if (notchRect.left == 0) {
                            AppSettings.getInstance().setMarginLeft(notchRect.right);
                        } else if (notchRect.right == AppContext.getScreenWidth()) {
                            AppSettings.getInstance().setMarginRight(notchRect.right - notchRect.left);
                        }
                    }
                    // Runs whenever a cutout object exists, even if none of its rects touched an
                    // edge.
                    Home.homeInstance.applyMargins();
                }
            }
        }
        int margin = insets.getSystemWindowInsetTop();
        AppSettings.getInstance().setMarginTop(margin);
        // With no top inset the view stays GONE, though a margin of 0 is still stored.
        if(margin > 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = margin;
            setLayoutParams(lp);
            setVisibility(VISIBLE);
        }

        return insets;
    }
}
