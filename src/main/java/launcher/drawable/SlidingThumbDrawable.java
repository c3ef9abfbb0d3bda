/*
 * Draws a rounded square showing a one-cell-wide window onto a preview bitmap of a launcher item,
 * and slides that window sideways when animated. animateIn and animateOut run a ValueAnimator
 * whose updates write offset, which draw uses as the left edge of the source rectangle. The square
 * is sized from the cell height on first use and is always drawn at the canvas origin, whatever
 * bounds are set.
 */
package launcher.drawable;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranelio.ios.launcher.util.Constant;

import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import app.settings.LauncherUtils;
import androidx.core.content.ContextCompat;
import core.AppContext;

public class SlidingThumbDrawable extends Drawable {
    public final Paint bgPaint;
    public final Rect bounds;
    public LauncherItem source = null;
    public Bitmap thumb;
    public ValueAnimator animator;
    public int size = -1;
    /**
     * Horizontal position of the window into thumb, in pixels; 0 shows its left edge.
     */
    public int offset = 0;
    public int alpha = 255;

    public SlidingThumbDrawable(LauncherItem source) {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.source = source;
        if (AppSettings.getInstance().isDarkTheme()) {
            bgPaint.setColor(ContextCompat.getColor(AppContext.get(), 2131099683));
        } else {
            bgPaint.setColor(ContextCompat.getColor(AppContext.get(), 2131099682));
        }
        loadThumb();
        bounds = new Rect(0, 0, getSize(), getSize());
    }

    public void animateIn(View target) {
        // Starts only from rest at offset 0, and a running animator is cancelled first so two
        // update listeners do not both write offset.
        if (offset == 0) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(0, getSize());
            startAnimation(animator, target);
        }
    }

    public void animateOut(View target) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Always runs from the full size back to 0, whatever offset currently is.
        animator = ValueAnimator.ofInt(getSize(), 0);
        startAnimation(animator, target);
    }

    public void loadThumb() {
        thumb = LauncherUtils.drawableToBitmap(new ItemPreviewDrawable(source, true));
    }

    public int getSize() {
        if (size == -1) {
            // Read once and cached, so a later change to the cell height does not resize the
            // drawable.
            size = AppSettings.getInstance().getCellHeight();
        }
        return size;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        bgPaint.setAlpha(alpha);
        canvas.drawRoundRect(0, 0, getSize(), getSize(), getSize() / 4.4f, getSize() / 4.4f, bgPaint);
        if (thumb != null && !thumb.isRecycled()) {
            int offsetStart = offset;
            // Keeps the window inside the bitmap: with a 150 px thumb, size 100 and offset 80, the
            // window starts at 50.
            if (offsetStart + getSize() > thumb.getWidth()) {
                offsetStart = thumb.getWidth() - getSize();
            }
            // bgPaint also carries the alpha for the bitmap, so fading affects the background and
            // the preview together.
            canvas.drawBitmap(thumb, new Rect(offsetStart, 0, offsetStart + getSize(), getSize()), bounds, bgPaint);
        }
    }

    @Override
    public void setAlpha(int i) {
        alpha = i;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public int getIntrinsicHeight() {
        return getSize();
    }

    @Override
    public int getIntrinsicWidth() {
        return getSize();
    }

    public final void startAnimation(ValueAnimator animator, final View target) {
        animator.setDuration(Constant.ANIMATOR_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame redraws the drawable and, when one is given, the host view as well.
                offset = (Integer) valueAnimator.getAnimatedValue();
                SlidingThumbDrawable.this.invalidateSelf();
                if (target != null) target.invalidate();
            }
        });
        // Linear timing over the shared animator duration keeps the slide at a constant speed.
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
