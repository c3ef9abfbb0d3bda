/*
 * RelativeLayout built in code that gives itself match-parent width and height layout params at
 * construction.
 */
package app.controlcenter.toggles;

import android.content.Context;
import android.widget.RelativeLayout;

public class RootLayout extends RelativeLayout {
    public RootLayout(Context context) {
        super(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }
}
