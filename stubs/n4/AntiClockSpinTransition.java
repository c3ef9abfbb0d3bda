// Replacement page transformer (see BaseTransition): pages stay in place and spin anticlockwise while they fade and shrink.
package n4;

import android.view.View;

public class AntiClockSpinTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setTranslationX(-position * width);
        page.setRotation(-360f * Math.abs(position));
        page.setAlpha(1f - Math.abs(position));
        page.setScaleX(1f - Math.abs(position));
        page.setScaleY(1f - Math.abs(position));
    }
}
