/*
 * Draws two blur layers and then an overlay tint. The first layer is the shared blurred wallpaper
 * bitmap stretched over the whole view. The second is a live blur of the home container, rendered
 * into a quarter-screen scratch bitmap. The superclass constructor calls initialize, so the
 * bitmaps and the blurrer exist before any constructor here returns. Each alpha or bitmap setter
 * refreshes the live layer through updateBlur before it invalidates.
 */
package com.dranelio.ios.launcher.ui.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dranelio.ios.launcher.ui.activity.Home;

import core.AppContext;

public class BlurViewHome extends BlurViewWallpaper {
    public RenderScriptBlur blur;
    public Bitmap scaledBitmap;
    public Bitmap blurredBitmap;
    public Canvas scaledCanvas;

    public BlurViewHome(Context context) {
        super(context);
    }

    public BlurViewHome(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BlurViewHome(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void initialize() {
        super.initialize();
        this.blur = new RenderScriptBlur(getContext(), 25);
        // Both bitmaps are a quarter of the screen in each dimension, which matches the
        // divide-by-4 used for srcRect. A 1080x2400 screen gives 270x600.
        this.scaledBitmap = Bitmap.createBitmap(AppContext.getScreenWidth() / 4, AppContext.getScreenHeight() / 4,
                Bitmap.Config.ARGB_8888);
        this.scaledCanvas = new Canvas(this.scaledBitmap);
        this.blurredBitmap = Bitmap.createBitmap(AppContext.getScreenWidth() / 4, AppContext.getScreenHeight() / 4,
                Bitmap.Config.ARGB_8888);
    }

    public void updateBlur(boolean withScale) {
        // Before layout the width or height is 0, and the scale ratios below would divide by it.
        if (getWidth() <= 0 || getHeight() <= 0) return;

        // Masking off the alpha byte fills the reused bitmap with transparent pixels of the
        // overlay hue, so 0xAAFFFFFF becomes 0x00FFFFFF.
        this.scaledBitmap.eraseColor(this.overlayColor & 0xFFFFFF);

        int save = this.scaledCanvas.save();

        if (withScale) {
            // The container's own scale is folded in so the capture matches its shrunk size, and
            // the translate centres it. The margin (width - width*scaleX)/2 is in view pixels, and
            // /4 brings it to bitmap pixels. For example, 1080 wide at scale 0.9 gives 54, then
            // 13.5.
            float scaleWidth = ((float) this.scaledBitmap.getWidth() / getWidth()) * Home.homeInstance.binding.homeContainer.getScaleX();
            float scaleHeight = ((float) this.scaledBitmap.getHeight() / getHeight()) * Home.homeInstance.binding.homeContainer.getScaleY();
            this.scaledCanvas.translate(((getWidth() - (getWidth() * Home.homeInstance.binding.homeContainer.getScaleX())) / 2) / 4,
                    ((getHeight() - (getHeight() * Home.homeInstance.binding.homeContainer.getScaleY())) / 2) / 4);
            this.scaledCanvas.scale(scaleWidth, scaleHeight);
        } else {
            this.scaledCanvas.scale(((float) this.scaledBitmap.getWidth() / getWidth()), ((float) this.scaledBitmap.getHeight() / getHeight()));
        }

        Home.homeInstance.binding.homeContainer.draw(this.scaledCanvas);
        this.scaledCanvas.restoreToCount(save);

        this.blur.blur(this.scaledBitmap, this.blurredBitmap);
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.bounds.right = getWidth();
        this.bounds.bottom = getHeight();
        if (this.blurBitmap != null) {
            canvas.drawBitmap(this.blurBitmap, this.srcRect, this.bounds, null);
        }
        if (this.blurredBitmap != null) {
            canvas.drawBitmap(this.blurredBitmap, this.srcRect, this.bounds, null);
        }
        canvas.drawRect(this.bounds, this.paint);
    }

    /**
     * Any alpha change re-captures the container without its scale; setAlphaScale includes the
     * container's current scale instead.
     */
    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        updateBlur(false);
        invalidate();
    }

    public void setAlphaScale(float alpha) {
        super.setAlpha(alpha);
        updateBlur(true);
        invalidate();
    }

    /**
     * No crop by screen position is made here, so the whole quarter-screen wallpaper bitmap maps
     * onto the view.
     */
    @Override
    public void setBlurredBitmap(Bitmap bitmap) {
        this.srcRect.left = 0;
        this.srcRect.top = 0;
        this.srcRect.right = AppContext.getScreenWidth() / 4;
        this.srcRect.bottom = AppContext.getScreenHeight() / 4;
        this.blurBitmap = bitmap;
        updateBlur(false);
        postInvalidate();
    }
}
