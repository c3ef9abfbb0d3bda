// Replacement page transformer (see BaseTransition): pages stay in place and cross-fade.
package n4;

import android.view.View;

public class FadeOutTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setTranslationX(-position * width);
        page.setAlpha(1f - Math.abs(position));
    }
}
