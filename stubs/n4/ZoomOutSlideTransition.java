// Replacement page transformer (see BaseTransition): pages zoom out and fade while they slide, with the gap between them closed up.
package n4;

import android.view.View;

public class ZoomOutSlideTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        float scale = Math.max(0.85f, 1f - Math.abs(position));
        float gap = width * (1f - scale) / 2f;
        page.setTranslationX(position < 0 ? gap : -gap);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
    }
}
