// Replacement page transformer (see BaseTransition): the plain slide, pages move side by side unchanged.
package n4;

import android.view.View;

public class DefaultTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        // the pager's own slide is the whole motion
    }
}
