// Replacement page transformer (see BaseTransition): pages turn as the outside faces of a cube.
package n4;

import android.view.View;

public class CubeOutTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setPivotX(position < 0 ? width : 0f);
        page.setRotationY(90f * position);
    }
}
