// Replacement page transformer (see BaseTransition): pages zoom out a little and fade as they leave the middle.
package n4;

import android.view.View;

public class ZoomOutTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        float scale = Math.max(0.85f, 1f - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
    }
}
