// Replacement for the page transformers that WallpaperUtils.applyPageTransition names (package n4,
// which no registry serves): this base puts a page back to rest, then lets the subclass move the
// pages that are on screen (position between -1 and 1, 0 being the centred page).
package n4;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BaseTransition implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0f);
        page.setTranslationY(0f);
        page.setRotation(0f);
        page.setRotationX(0f);
        page.setRotationY(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setAlpha(1f);
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        if (position > -1f && position < 1f) {
            onTransform(page, position, page.getWidth(), page.getHeight());
        }
    }

    /** Moves an on-screen page; translationX = -position * width holds it in place instead of sliding. */
    public abstract void onTransform(View page, float position, float width, float height);
}
