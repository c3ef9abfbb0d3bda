// Replacement page transformer (see BaseTransition): the coming page grows from the background to full size.
package n4;

import android.view.View;

public class BackgroundToForegroundTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        float scale = Math.min(position < 0 ? 1f : Math.abs(1f - position), 1f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setPivotY(height * 0.5f);
        page.setTranslationX(position < 0 ? width * position : -width * position * 0.25f);
    }
}
