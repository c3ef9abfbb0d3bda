/*
 * Blurs whatever the activity window draws behind this view, on every frame. A pre-draw listener
 * on the decor view renders the decor into a downsampled bitmap aligned to this view and blurs it.
 * onDraw then stretches the blurred bitmap over the view with a tint. The capturing flag, the
 * static depth counter and StopException keep this view and other blur views out of the capture.
 * Buffers follow the view size and are released on detach, when the listener is also removed.
 */
package com.dranelio.ios.launcher.ui.widget.blur;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dranelio.ios.launcher.R;

public class RealtimeBlurView extends View {
    /**
     * One shared instance is thrown from draw() to cut a capture short, so nothing is allocated
     * per frame.
     */
    public static final StopException STOP_EXCEPTION = new StopException();
    public float downsampleFactor; // default 4
    public int overlayColor; // view will be draw on top of this color over blurred background
    public int blurRadius; // any value from 0 (no blur) to 25
    public boolean differentRoot;
    public Bitmap blurredBitmap;
    public Bitmap contentBitmap;
    public Canvas contentCanvas;
    public View decorView;
    public boolean capturing;
    /**
     * The counter is static, so it counts captures in progress across all instances; while it is
     * above 0, every instance skips drawing.
     */
    public static int depth;
    public final Rect viewRect = new Rect();
    public final Rect bitmapRect = new Rect();
    public RenderScriptBlur blur;
    public Paint paint;

    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            final int[] locations = new int[2];
            Bitmap oldBmp = blurredBitmap;
            View decor = decorView;
            if (decor != null && isShown() && prepareBuffers()) {
                // prepareBuffers replaces blurredBitmap when the size has changed, so a different
                // reference means fresh buffers.
                boolean redrawing = blurredBitmap != oldBmp;

                decor.getLocationOnScreen(locations);
                // x and y end as this view's offset inside the decor. For example, a decor at (0,
                // 0) and a view at (100, 300) give 100 and 300.
                int x = -locations[0];
                int y = -locations[1];

                getLocationOnScreen(locations);

                x += locations[0];
                y += locations[1];
                contentBitmap.eraseColor(overlayColor & 0xffffff);
                // draw view to bitmap
                int rc = contentCanvas.save();
                capturing = true;
                incrementDepth();
                try {
                    contentCanvas.scale(
                            (float) contentBitmap.getWidth() / getWidth(),
                            (float) contentBitmap.getHeight() / getHeight());
                    // Scale is applied first, so this translate is in view pixels. With a
                    // downsample factor of 4, decor point (100, 300) lands at bitmap (0, 0).
                    contentCanvas.translate(-x, -y);
                    if (decor.getBackground() != null) {
                        decor.getBackground().draw(contentCanvas);
                    }
                    // On reaching this view the draw throws STOP_EXCEPTION, which ends the decor
                    // draw early. Whatever the decor drew before that point stays in the bitmap.
                    decor.draw(contentCanvas);
                } catch (StopException ignored) {
                } finally {
                    // These are reset in finally so an abort cannot leave the views stuck not
                    // drawing.
                    capturing = false;
                    decrementDepth();
                    contentCanvas.restoreToCount(rc);
                }
                applyBlur(contentBitmap, blurredBitmap);
                // Invalidates itself when buffers were just replaced, or when it sits in a window
                // other than the activity's decor.
                if (redrawing || differentRoot) {
                    invalidate();
                }
            }
            return true;
        }
    };

    public static int incrementDepth() {
        return depth++;
    }

    public static int decrementDepth() {
        return depth--;
    }

    public void applyBlur(Bitmap bitmap, Bitmap blurredBitmap) {
        blur.blur(bitmap, blurredBitmap);
    }

    public void drawBlurred(Canvas canvas, Bitmap blurredBitmap, int overlayColor) {
        if (blurredBitmap != null) {
            bitmapRect.right = blurredBitmap.getWidth();
            bitmapRect.bottom = blurredBitmap.getHeight();
            viewRect.right = getWidth();
            viewRect.bottom = getHeight();

            // The overlay colour is painted over the blurred bitmap.
            canvas.drawBitmap(blurredBitmap, bitmapRect, viewRect, null);
            paint.setColor(overlayColor);
            canvas.drawRect(viewRect, paint);
        }
    }

    /**
     * During its own capture this view aborts the draw. While any capture runs, all instances skip
     * drawing so they stay out of each other's captures.
     */
    @Override
    public void draw(Canvas canvas) {
        if (capturing) {
            // prevent capturing self
            throw STOP_EXCEPTION;
        } else {
            if (depth <= 0) {
                super.draw(canvas);
            }
        }
    }

    /**
     * Styleable indices 0, 1 and 2 give the radius, the downsample factor and the tint, with
     * defaults 25, 4 and 0xAAFFFFFF. Without attributes the tint is 0, fully transparent.
     * RenderScriptBlur clamps the radius it uses, but blurRadius keeps the value as read.
     */
    public final void initialize(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RealtimeBlurView);

            this.blurRadius = array.getInt(0, 25);
            this.downsampleFactor = array.getFloat(1, 4F);
            this.overlayColor = array.getColor(2, 0xAAFFFFFF);

            array.recycle();
        } else {
            this.blurRadius = 25;
            this.downsampleFactor = 4F;
            this.overlayColor = 0;
        }
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.blur = new RenderScriptBlur(getContext(), this.blurRadius);
    }

    /**
     * Returns false, with nothing captured, when blurRadius is 0 or less or when allocation fails.
     * Bitmaps are the view size divided by downsampleFactor and at least 1 pixel, so 1080x300 at 4
     * gives 270x75. Bitmaps that already match are reused; otherwise both are recycled and
     * rebuilt.
     */
    public boolean prepareBuffers() {
        if (blurRadius <= 0) {
            release();
            return false;
        }

        final int width = this.getWidth();
        final int height = this.getHeight();
        int scaledWidth = Math.max(1, (int) (width / this.downsampleFactor));
        int scaledHeight = Math.max(1, (int) (height / this.downsampleFactor));

        if (contentCanvas != null) {
            if (blurredBitmap != null && blurredBitmap.getWidth() == scaledWidth && blurredBitmap.getHeight() == scaledHeight) {
                return true;
            }
        }

        recycleBitmaps();

        try {
            contentBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            if (contentBitmap == null) {
                release();
                return false;
            }

            contentCanvas = new Canvas(contentBitmap);
            blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

            if (blurredBitmap == null) {
                release();
                return false;
            }
        } catch (OutOfMemoryError e) {
            release();
            return false;
        } catch (Throwable e) {
            release();
            return false;
        }

        return true;
    }

    public void release() {
        recycleBitmaps();
        this.blur.destroy();
    }

    /**
     * Unwraps at most four ContextWrapper layers looking for an Activity. If none is found it
     * returns null, and no listener is attached.
     */
    public View getActivityDecorView() {
        Context ctx = getContext();
        int i = 0;
        while (i < 4 && !(ctx instanceof Activity) && ctx instanceof ContextWrapper) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
            i++;
        }

        if (ctx instanceof Activity) {
            return ((Activity) ctx).getWindow().getDecorView();
        } else {
            return null;
        }
    }

    public final void recycleBitmaps() {
        if (contentBitmap != null) {
            contentBitmap.recycle();
            contentBitmap = null;
        }
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.decorView = this.getActivityDecorView();
        if (this.decorView != null) {
            this.decorView.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
            // This is true when the view is in another window, such as a dialog. The decor is then
            // invalidated so its pre-draw listener runs.
            this.differentRoot = this.decorView.getRootView() != this.getRootView();
            if (this.differentRoot) {
                this.decorView.postInvalidate();
            }
        } else {
            this.differentRoot = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The listener is removed before release, so no capture runs on recycled bitmaps.
        if (this.decorView != null) {
            this.decorView.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        }
        this.release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBlurred(canvas, blurredBitmap, overlayColor);
    }

    public RealtimeBlurView(Context context) {
        super(context);
        this.initialize(null);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(attrs);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize(attrs);
    }

    /**
     * The private constructor keeps STOP_EXCEPTION as the only instance.
     */
    public static class StopException extends RuntimeException {
        private StopException() {
        }
    }
}
