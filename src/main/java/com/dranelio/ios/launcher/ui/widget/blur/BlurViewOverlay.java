/*
 * Uses the same two-layer scheme as the home variant, but the live layer is a blur of the overlay
 * container at a plain quarter-screen scale. initialize allocates the scratch bitmap, the output
 * bitmap and a radius-25 blurrer. setBlurredBitmap stores the full wallpaper bitmap, recaptures
 * the live layer and posts a redraw.
 */
package com.dranelio.ios.launcher.ui.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dranelio.ios.launcher.ui.activity.Home;

import core.AppContext;

public class BlurViewOverlay extends BlurViewWallpaper {
    public RenderScriptBlur blur;
    public Bitmap scaledBitmap;
    public Bitmap blurredBitmap;
    public Canvas scaledCanvas;

    public BlurViewOverlay(Context context) {
        super(context);
    }

    public BlurViewOverlay(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BlurViewOverlay(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void initialize() {
        super.initialize();
        this.blur = new RenderScriptBlur(getContext(), 25);
        this.scaledBitmap = Bitmap.createBitmap(AppContext.getScreenWidth() / 4, AppContext.getScreenHeight() / 4,
                Bitmap.Config.ARGB_8888);
        this.scaledCanvas = new Canvas(this.scaledBitmap);
        this.blurredBitmap = Bitmap.createBitmap(AppContext.getScreenWidth() / 4, AppContext.getScreenHeight() / 4,
                Bitmap.Config.ARGB_8888);
    }

    public void updateBlur() {
        // This is skipped until layout, because the scale below divides by the view size.
        if (getWidth() <= 0 || getHeight() <= 0) return;

        // Clears the reused bitmap to transparent pixels of the overlay hue before redrawing.
        this.scaledBitmap.eraseColor(this.overlayColor & 0xFFFFFF);

        int save = this.scaledCanvas.save();
        // Maps the view's size onto the quarter-size bitmap. The save and restore around it keep
        // this scale from stacking on the next call.
        this.scaledCanvas.scale(((float) this.scaledBitmap.getWidth() / getWidth()),
                ((float) this.scaledBitmap.getHeight() / getHeight()));
        Home.homeInstance.binding.overlayContainer.draw(this.scaledCanvas);
        this.scaledCanvas.restoreToCount(save);

        this.blur.blur(this.scaledBitmap, this.blurredBitmap);
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.bounds.right = getWidth();
        this.bounds.bottom = getHeight();
        // The live blur is drawn only once a wallpaper bitmap exists, so before that only the tint
        // rectangle shows.
        if (this.blurBitmap != null) {
            canvas.drawBitmap(this.blurBitmap, this.srcRect, this.bounds, null);
            if (this.blurredBitmap != null) {
                canvas.drawBitmap(this.blurredBitmap, this.srcRect, this.bounds, null);
            }
        }

        canvas.drawRect(this.bounds, this.paint);
    }

    @Override
    public void setBlurredBitmap(Bitmap bitmap) {
        this.srcRect.left = 0;
        this.srcRect.top = 0;
        this.srcRect.right = AppContext.getScreenWidth() / 4;
        this.srcRect.bottom = AppContext.getScreenHeight() / 4;
        this.blurBitmap = bitmap;
        updateBlur();
        postInvalidate();
    }
}
