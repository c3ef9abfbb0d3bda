package view;

import android.view.View;

/**
 * Scrolling setup shared by the settings screens and the full-screen lists.
 */
public class ViewHelper {

    /**
     * Turns off the platform's edge glow, so a scroll view or list stops flat at its ends.
     */
    public static void disableOverScroll(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
