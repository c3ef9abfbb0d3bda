// Replacement page transformer (see BaseTransition): pages swing up about their top middle as they slide.
package n4;

import android.view.View;

public class RotateUpTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setPivotX(width / 2f);
        page.setPivotY(0f);
        page.setRotation(-15f * position);
    }
}
