// Replacement page transformer (see BaseTransition): outside cube faces that shrink towards the turning edge.
package n4;

import android.view.View;

public class CubeOutScalingTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setPivotX(position < 0 ? width : 0f);
        page.setRotationY(90f * position);
        page.setScaleY(1f - 0.5f * Math.abs(position));
    }
}
