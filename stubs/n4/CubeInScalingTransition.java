// Replacement page transformer (see BaseTransition): inside cube faces that shrink towards the turning edge.
package n4;

import android.view.View;

public class CubeInScalingTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setPivotX(position > 0 ? 0f : width);
        page.setRotationY(-90f * position);
        page.setScaleY(1f - 0.5f * Math.abs(position));
    }
}
