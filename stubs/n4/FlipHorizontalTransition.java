// Replacement page transformer (see BaseTransition): pages flip over about their vertical axis; only the front half of the flip shows.
package n4;

import android.view.View;

public class FlipHorizontalTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setTranslationX(-position * width);
        page.setRotationY(180f * position);
        page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
    }
}
