// Replacement page transformer (see BaseTransition): pages open like a fan, turning about their left edge.
package n4;

import android.view.View;

public class FanTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setTranslationX(-position * width);
        page.setPivotX(0f);
        page.setPivotY(height / 2f);
        page.setRotationY(-120f * Math.abs(position));
    }
}
