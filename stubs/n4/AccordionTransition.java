// Replacement page transformer (see BaseTransition): pages fold like an accordion, squeezed against the edge they leave by.
package n4;

import android.view.View;

public class AccordionTransition extends BaseTransition {
    @Override
    public void onTransform(View page, float position, float width, float height) {
        page.setPivotX(position < 0 ? 0f : width);
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
