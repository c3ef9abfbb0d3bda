// Replacement page transformer (see BaseTransition): pages shrink towards the edge they leave by and grow from the edge they come from.
package n4;

import android.view.View;

public class ScaleInOutTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setPivotX(position < 0 ? 0f : width);
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
        page.setScaleY(position < 0 ? 1f + position : 1f - position);
    }
}
