// Replacement page transformer (see BaseTransition): pages stay in place and spin round fast, like a fidget spinner, while fading.
package n4;

import android.view.View;

public class FidgetSpinTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setTranslationX(-position * width);
        page.setRotation(-720f * position);
        page.setAlpha(1f - Math.abs(position));
    }
}
