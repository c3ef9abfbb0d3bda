// Replacement page transformer (see BaseTransition): pages swing open and shut like the two wings of a gate.
package n4;

import android.view.View;

public class GateTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setTranslationX(-position * width);
        page.setPivotX(position < 0 ? 0f : width);
        page.setRotationY(position < 0 ? 90f * position : -90f * position);
    }
}
