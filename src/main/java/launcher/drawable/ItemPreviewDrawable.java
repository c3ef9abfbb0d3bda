/*
 * Draws each child icon of the folder into one cell of the ItemLayout grid, shifted one preview
 * width to the right per page, and reports the layout's size as its intrinsic size. Alpha is kept
 * here and pushed onto each child icon as it is drawn; the colour filter is ignored.
 */
package launcher.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.launcher.model.LauncherItem;

/**
 * The preview of a folder's content: the children's icons, small, at their page and grid
 * positions (see ItemLayout). SlidingThumbDrawable shows it one page at a time.
 */
public class ItemPreviewDrawable extends Drawable {
    public final LauncherItem folder;
    public final ItemLayout layout;
    public int alpha = 255;

    public ItemPreviewDrawable(LauncherItem folder, boolean allPages) {
        this.folder = folder;
        this.layout = new ItemLayout(folder, allPages);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        for (LauncherItem child : folder.getChildren()) {
            // Children on pages beyond the layout's count are skipped; without allPages the count
            // is 1, so only page 0 is drawn.
            if (child.getPage() >= layout.pages) continue;
            Drawable icon = child.getIcon();
            if (icon == null) continue;
            // Example: size 100 gives padding 12, gap 6 and cellSize (100 - 24 - 12) / 3 ≈ 21.33,
            // so a child on page 1 at gridX 2 starts at 100 + 12 + 27.33 * 2 ≈ 166.7.
            float left = child.getPage() * layout.size + layout.padding + (layout.cellSize + layout.gap) * child.getGridX();
            float top = layout.padding + (layout.cellSize + layout.gap) * child.getGridY();
            icon.setBounds((int) left, (int) top, (int) (left + layout.cellSize), (int) (top + layout.cellSize));
            // This drawable paints nothing of its own, so its alpha only takes effect by being set
            // on each icon before it draws.
            icon.setAlpha(alpha);
            icon.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return layout.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return layout.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
