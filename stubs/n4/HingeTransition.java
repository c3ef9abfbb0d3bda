// Replacement page transformer (see BaseTransition): the leaving page falls off a hinge at its top left corner while fading.
package n4;

import android.view.View;

public class HingeTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setTranslationX(-position * width);
        page.setPivotX(0f);
        page.setPivotY(0f);
        page.setRotation(90f * Math.abs(position));
        page.setAlpha(1f - Math.abs(position));
    }
}
