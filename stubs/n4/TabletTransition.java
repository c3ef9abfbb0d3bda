// Replacement page transformer (see BaseTransition): pages turn slightly about their middle as they slide, like a tilted tablet.
package n4;

import android.view.View;

public class TabletTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setRotationY(-30f * position);
    }
}
