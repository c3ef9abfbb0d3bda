// Replacement page transformer (see BaseTransition): pages turn as the inside faces of a cube.
package n4;

import android.view.View;

public class CubeInTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setPivotX(position > 0 ? 0f : width);
        page.setRotationY(-90f * position);
    }
}
