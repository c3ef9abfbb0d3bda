// Replacement page transformer (see BaseTransition): the next page stays put under the leaving one, as in a stack of cards.
package n4;

import android.view.View;

public class StackTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setTranslationX(position < 0 ? 0f : -width * position);
    }
}
