package base;

import android.view.View;

/**
 * Base of the sheet-like screens (widget picker, pin confirmation): the same hooks and context as
 * BaseActivity, but they keep their own translucent background.
 */
public class BaseActivity2 extends BaseActivity {

    @Override
    public View getContentRoot() {
        return null;
    }
}
