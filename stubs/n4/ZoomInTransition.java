// Replacement page transformer (see BaseTransition): the coming page zooms in from small while the leaving one zooms past.
package n4;

import android.view.View;

public class ZoomInTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        float scale = position < 0 ? position + 1f : Math.abs(1f - position);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - Math.abs(position));
    }
}
