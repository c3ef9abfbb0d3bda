// Replacement page transformer (see BaseTransition): pages stay in place and rotate about their middle like the inside of a turning cube.
package n4;

import android.view.View;

public class CubeInRotationTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setTranslationX(-position * width);
        page.setRotationY(-90f * position);
        page.setAlpha(1f - Math.abs(position) * 0.5f);
    }
}
