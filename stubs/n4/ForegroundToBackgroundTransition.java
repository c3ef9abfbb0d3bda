// Replacement page transformer (see BaseTransition): the leaving page shrinks away into the background.
package n4;

import android.view.View;

public class ForegroundToBackgroundTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        float scale = position > 0 ? 1f : Math.abs(1f + position);
        page.setScaleX(Math.max(scale, 0.5f));
        page.setScaleY(Math.max(scale, 0.5f));
        page.setTranslationX(position < 0 ? -width * position * 0.75f : 0f);
    }
}
