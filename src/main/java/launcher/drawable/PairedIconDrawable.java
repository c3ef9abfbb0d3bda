/*
 * Draws the main icon filling the bounds, then the badge on top, scaled from the bounds' width, in
 * the bottom-right corner. The intrinsic size comes from the main icon alone, and alpha and colour
 * filter are passed to both parts; either part may be null and is then skipped.
 */
package launcher.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A shortcut's icon: its own picture with the owning app's icon as a small badge in the
 * bottom-right corner.
 */
public class PairedIconDrawable extends Drawable {
    public final Drawable icon;
    public final Drawable badge;

    public PairedIconDrawable(Drawable icon, Drawable badge) {
        this.icon = icon;
        this.badge = badge;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        if (icon != null) {
            icon.setBounds(bounds);
            icon.draw(canvas);
        }
        if (badge != null) {
            // Example: bounds 0,0 to 100,100 give a 40-pixel badge from 60,60 to 100,100; the
            // height also uses the width, so non-square bounds still get a square badge.
            int badgeSize = Math.round(bounds.width() * 0.4f);
            badge.setBounds(bounds.right - badgeSize, bounds.bottom - badgeSize, bounds.right, bounds.bottom);
            badge.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 is Drawable's value for no intrinsic size, so with no main icon the drawable takes
        // whatever bounds it is given.
        return icon != null ? icon.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return icon != null ? icon.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (icon != null) icon.setAlpha(alpha);
        if (badge != null) badge.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (icon != null) icon.setColorFilter(colorFilter);
        if (badge != null) badge.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
