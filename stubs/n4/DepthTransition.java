// Replacement page transformer (see BaseTransition): the leaving page stays behind, fading and shrinking, while the next slides over it.
package n4;

import android.view.View;

public class DepthTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        if (position > 0) {
            page.setTranslationX(-position * width);
            page.setAlpha(1f - position);
            page.setScaleX(0.75f + 0.25f * (1f - position));
            page.setScaleY(0.75f + 0.25f * (1f - position));
        }
    }
}
