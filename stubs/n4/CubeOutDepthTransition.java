// Replacement page transformer (see BaseTransition): outside cube faces that also sink back in depth while turning.
package n4;

import android.view.View;

public class CubeOutDepthTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setPivotX(position < 0 ? width : 0f);
        page.setRotationY(90f * position);
        page.setScaleX(1f - 0.2f * Math.abs(position));
        page.setScaleY(1f - 0.2f * Math.abs(position));
    }
}
