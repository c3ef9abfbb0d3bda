/*
 * Shows the part of a shared blurred wallpaper that lies behind this view, with a tint over it,
 * drawn with square or rounded corners. A view whose attributes enable blur registers itself with
 * WallpaperBlurManager. A visible view posts a request for the manager's current bitmap, and
 * setBlurredBitmap crops that bitmap by the view's on-screen position. Positions and sizes are
 * divided by 4, so the bitmap is expected at a quarter of screen size.
 */
package com.dranelio.ios.launcher.ui.widget.blur;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.settings.AppSettings;
import popup.WallpaperBlurManager;

import com.dranelio.ios.launcher.R;

public class BlurViewWallpaper extends FrameLayout {
    public Bitmap blurBitmap;
    public final Paint paint;
    public boolean blurEnabled;
    public float cornerRadius;
    public final RectF bounds;
    public final Rect srcRect;
    public int overlayColor;

    /**
     * initialize is overridable and ends every constructor, so a subclass's initialize runs before
     * the subclass constructor body. This form reads no attributes, which leaves blur disabled and
     * the tint transparent.
     */
    public BlurViewWallpaper(Context context) {
        super(context);
        this.blurEnabled = false;
        this.cornerRadius = 0.0f;
        this.bounds = new RectF();
        this.srcRect = new Rect();
        this.overlayColor = 0;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initialize();
    }

    public BlurViewWallpaper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.blurEnabled = false;
        this.cornerRadius = 0.0f;
        this.bounds = new RectF();
        this.srcRect = new Rect();
        this.overlayColor = 0;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.BlurViewWallpaper);
            setAttributes(obtainStyledAttributes);
            obtainStyledAttributes.recycle();
        }
        initialize();
    }

    public BlurViewWallpaper(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.blurEnabled = false;
        this.cornerRadius = 0.0f;
        this.bounds = new RectF();
        this.srcRect = new Rect();
        this.overlayColor = 0;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.BlurViewWallpaper);
            setAttributes(obtainStyledAttributes);
            obtainStyledAttributes.recycle();
        }
        initialize();
    }

    /**
     * Styleable indices 2, 1 and 0 give the tint colour, the corner radius and the enable flag.
     * The tint's default depends on the dark-theme setting.
     */
    private void setAttributes(final TypedArray typedArray) {
        this.overlayColor = typedArray.getColor(2, AppSettings.getInstance().isDarkTheme() ? ContextCompat.getColor(getContext(), 2131100259) : ContextCompat.getColor(getContext(), 2131100258));
        this.cornerRadius = typedArray.getDimension(1, getContext().getResources().getDimension(2131165324));
        this.blurEnabled = typedArray.getBoolean(0, false);
    }

    public void clearBitmap() {
        this.blurBitmap = null;
        invalidate();
    }

    /**
     * The bitmap is dropped whether or not the view is hidden.
     */
    public void hideBlur(boolean hide) {
        if (hide) {
            setVisibility(8);
        }

        clearBitmap();
    }

    public void initialize() {
        // Registration sits here because blurEnabled is only set by setAttributes, which runs just
        // before.
        if (this.blurEnabled) {
            WallpaperBlurManager.getInstance().addBlurView(this);
        }

        this.paint.setAntiAlias(true);
        this.paint.setColor(this.overlayColor);
        setWillNotDraw(false);
        // The work is posted so it runs once the view is attached, when its size and screen
        // position are known. An invisible view is turned gone, and a gone view is left alone.
        if (getVisibility() == View.INVISIBLE) {
            post(new Runnable() {
                public void run() {
                    BlurViewWallpaper.this.setVisibility(View.GONE);
                }
            });
        } else if (getVisibility() == View.VISIBLE) {
            post(new Runnable() {
                public void run() {
                    BlurViewWallpaper.this.setBlurredBitmap(WallpaperBlurManager.getInstance().blurredBitmap);
                }
            });
        }

    }

    /**
     * With square corners the full bitmap is kept and srcRect picks the region; a 400x120 view at
     * (40, 200) gives srcRect (10, 50, 110, 80). With rounded corners the region is copied into a
     * new bitmap, because the rounded drawable draws its whole bitmap. In that case a negative
     * origin, an empty size or a copy that throws leaves the previous blurBitmap shown.
     */
    public final void cropBitmap(Bitmap bitmap, int width, int height, int[] location) {
        if (bitmap != null) {
            if (this.cornerRadius == 0.0f) {
                this.srcRect.left = location[0] / 4;
                this.srcRect.top = location[1] / 4;
                this.srcRect.right = (location[0] + width) / 4;
                this.srcRect.bottom = (location[1] + height) / 4;
                this.blurBitmap = bitmap;
            } else {
                int left = location[0] / 4;
                int top = location[1] / 4;
                int scaledWidth = width / 4;
                int scaledHeight = height / 4;
                if (left >= 0 && top >= 0 && scaledWidth > 0 && scaledHeight > 0) {
                    try {
                        this.blurBitmap = Bitmap.createBitmap(bitmap, left, top, scaledWidth, scaledHeight);
                    } catch (Exception unused) {
                    }
                }
            }
            postInvalidate();
        }
    }

    /**
     * Re-crops from the manager's current bitmap, which picks up a new wallpaper or a moved view.
     */
    public void reloadBlur(boolean show) {
        if (show) {
            setVisibility(View.VISIBLE);
        }

        setBlurredBitmap(WallpaperBlurManager.getInstance().blurredBitmap);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.bounds.right = getWidth();
        this.bounds.bottom = getHeight();
        if (this.blurBitmap != null) {
            // The rounded path builds a new drawable on every draw, sized to the view.
            if (this.cornerRadius == 0.0f) {
                canvas.drawBitmap(this.blurBitmap, this.srcRect, this.bounds, null);
            } else {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), this.blurBitmap);
                drawable.setCornerRadius(this.cornerRadius);
                drawable.setBounds(0, 0, getWidth(), getHeight());
                drawable.draw(canvas);
            }
        }
        // The tint is drawn even without a bitmap, in the same corner shape.
        if (this.cornerRadius == 0.0f) {
            canvas.drawRect(this.bounds, this.paint);
        } else {
            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.paint);
        }
    }

    public void setBlurredBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, so whatever was shown before stays.
        if (bitmap != null) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            cropBitmap(bitmap, getWidth(), getHeight(), location);
        }
    }

    public void setOverlayColor(int color) {
        this.overlayColor = color;
        this.paint.setColor(color);
        invalidate();
    }
}
