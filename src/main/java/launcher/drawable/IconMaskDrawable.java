/*
 * Wraps another drawable and redraws it as a rounded launcher icon. On each bounds change the
 * source becomes a bitmap with its transparent margin trimmed, and buildIconDrawable measures how
 * far transparency reaches in from the corners and edges. An icon with large transparent corners
 * keeps its own shape and is drawn inset by padding over a rounded square of bgPaint; other icons
 * are clipped into a rounded-corner drawable that fills the bounds.
 */
package launcher.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;
import core.AppContext;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import common.Logger;

public class IconMaskDrawable extends Drawable {
    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Drawable source;
    public Drawable icon;
    public Rect bounds;
    public int size = -1;
    public int padding;
    public int alpha = 255;
    /**
     * Set by buildIconDrawable and then read by onBoundsChange and draw to choose between the
     * inset and full-bleed layouts.
     */
    public boolean hasRoundMask = false;

    public IconMaskDrawable(Drawable source) {
        this.source = source;
        bgPaint.setColor(ContextCompat.getColor(AppContext.get(), 2131099684));
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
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
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        size = bounds.right - bounds.left;
        this.bounds = bounds;
        // An eighth of the width on each side, so 96 px gives 12 px of padding and a 72 px icon
        // area.
        padding = (int) (size * 0.125f);
        Bitmap bitmap = extractBitmap(source);
        if (bitmap != null) {
            // buildIconDrawable reads size for its corner radius and may set hasRoundMask, so size
            // must be assigned first and the flag is checked only after this call.
            icon = buildIconDrawable(bitmap);

            // align with [size - padding - padding]
            if (hasRoundMask) {
                icon.setBounds(this.bounds.left + padding, this.bounds.top + padding,
                        this.bounds.right - padding, this.bounds.bottom - padding);
            } else {
                icon.setBounds(this.bounds);
            }
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (icon != null && size != -1 && bounds != null) {
            if (hasRoundMask) {
                bgPaint.setAlpha(alpha);
                // The corner radius of size / 4.4, about 21.8 px for a 96 px icon, matches the
                // radius given to clipped icons.
                canvas.drawRoundRect(new RectF(bounds), size / 4.4f, size / 4.4f, bgPaint);
            }
            icon.setFilterBitmap(true);
            icon.setAlpha(alpha);
            icon.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    // Renders the source to a bitmap and crops the transparent margin around it.
    @Nullable
    public final Bitmap extractBitmap(Drawable source) {
        // Returns null when there is no source or it lacks a positive intrinsic size, and
        // onBoundsChange then leaves icon unchanged.
        if (source != null && source.getIntrinsicWidth() > 0 && source.getIntrinsicHeight() > 0) {
            Bitmap bitmap;
            if (source instanceof BitmapDrawable)
                bitmap = ((BitmapDrawable) source).getBitmap();
            else {
                // Other drawables are drawn at their intrinsic size into a new ARGB_8888 bitmap,
                // which also resets the source's own bounds.
                bitmap = Bitmap.createBitmap(source.getIntrinsicWidth(), source.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                source.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                source.draw(canvas);
            }

            try {
                // mid is half the shorter side minus one, 49 for a 100 px bitmap. Each scan walks
                // inward from one edge along the centre row or column counting fully transparent
                // pixels, and t keeps the smallest count minus one, leaving one pixel of margin.
                // With a top run of 10 and the others 12, t ends at 9 and 9 px are cut from every
                // side.
                int mid = (bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight()) / 2 - 1;
                int t = 0;
                while (t < mid && bitmap.getPixel(mid, t) == 0) t++;
                // If the top scan reaches mid, t becomes 0 and the later minimums keep it there,
                // so no crop happens.
                t = t < mid ? t - 1 : 0;

                int l = 0;
                while (l < mid && bitmap.getPixel(bitmap.getWidth() - 1 - l, mid) == 0) l++;
                l--;
                t = l < t ? l : t;

                l = 0;
                while (l < mid && bitmap.getPixel(mid, bitmap.getHeight() - 1 - l) == 0) l++;
                l--;
                t = l < t ? l : t;

                l = 0;
                while (l < mid && bitmap.getPixel(l, mid) == 0) l++;
                l--;
                t = l < t ? l : t;

                if (t > 0) {
                    return Bitmap.createBitmap(bitmap, t, t, bitmap.getWidth() - 2 * t, bitmap.getHeight() - 2 * t);
                }
            } catch (Exception e) {
                Logger.log("getIconBitmap " + e.getMessage());
            }
            return bitmap;
        }
        return null;
    }

    @NonNull
    public final Drawable buildIconDrawable(Bitmap bitmap) {
        try {
            // m ends as the longest transparent run, minus one, along the four diagonals from the
            // corners, and n as the same along the four edges at their midpoints.
            int mid = (bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight()) / 2 - 1;

            int t = 0, m = 0;
            while (t <= mid && bitmap.getPixel(t, t) == 0) {
                if (m < t) {
                    m = t;
                }
                t++;
            }

            t = 0;
            while (t < mid && bitmap.getPixel(bitmap.getWidth() - 1 - t, t) == 0) {
                if (m < t) {
                    m = t;
                }
                t++;
            }

            t = 0;
            while (t < mid && bitmap.getPixel(bitmap.getWidth() - 1 - t, bitmap.getHeight() - 1 - t) == 0) {
                if (m < t) {
                    m = t;
                }
                t++;
            }

            t = 0;
            while (t < mid && bitmap.getPixel(t, bitmap.getHeight() - 1 - t) == 0) {
                if (m < t) {
                    m = t;
                }
                t++;
            }

            int p = 0, n = 0;
            while (p < mid && bitmap.getPixel(mid, p) == 0) {
                if (n < p) {
                    n = p;
                }
                p++;
            }

            p = 0;
            while (p < mid && bitmap.getPixel(bitmap.getWidth() - 1 - p, mid) == 0) {
                if (n < p) {
                    n = p;
                }
                p++;
            }

            p = 0;
            while (p < mid && bitmap.getPixel(mid, bitmap.getHeight() - 1 - p) == 0) {
                if (n < p) {
                    n = p;
                }
                p++;
            }

            p = 0;
            while (p < mid && bitmap.getPixel(p, mid) == 0) {
                if (n < p) {
                    n = p;
                }
                p++;
            }

            // For a 100 px bitmap the divisor is 99, so an m of 13 or more, or an n of 11 or more,
            // marks the icon as already shaped and it gets the plain bitmap drawable at the end.
            if (((float) m) / (bitmap.getWidth() - 1) >= 0.1257485f //0.13
                    || ((float) n) / (bitmap.getWidth() - 1) > 0.10526316f //0.11
            ) {
                hasRoundMask = true;
            } else {
                RoundedBitmapDrawable output;
                // Smaller visible margins are cut before rounding: at 100 px this needs n above
                // 1.04 or m above 9, and m = 5, n = 3 gives an inset of 5.6, truncated to 5,
                // leaving a 90 px bitmap.
                if (n > bitmap.getWidth() / 96f || m > bitmap.getWidth() * 0.09f) {
                    m = (int) ((m + n) * 0.7f);
                    output = RoundedBitmapDrawableFactory.create(AppContext.get().getResources(), Bitmap.createBitmap(bitmap, m, m, bitmap.getWidth() - 2 * m, bitmap.getHeight() - 2 * m));
                } else {
                    output = RoundedBitmapDrawableFactory.create(AppContext.get().getResources(), bitmap);
                }

                output.setCornerRadius(size / 4.4f);
                return output;
            }
        } catch (Exception e) {
            Logger.log("getIconDrawable " + e.getMessage());
        }

        // Reached for shaped icons and after any exception, giving the bitmap without rounded
        // corners.
        return new BitmapDrawable(AppContext.get().getResources(), bitmap);
    }
}
