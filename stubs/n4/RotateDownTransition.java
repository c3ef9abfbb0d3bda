// Replacement page transformer (see BaseTransition): pages swing down about their bottom middle as they slide.
package n4;

import android.view.View;

public class RotateDownTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setPivotX(width / 2f);
        page.setPivotY(height);
        page.setRotation(15f * position);
    }
}
