// Replacement page transformer (see BaseTransition): pages slide at half speed, so the next one is revealed beneath.
package n4;

import android.view.View;

public class ParallaxTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setTranslationX(-position * width / 2f);
    }
}
