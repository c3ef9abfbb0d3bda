package launcher.drawable;

import app.launcher.model.LauncherItem;
import app.settings.AppSettings;

/**
 * Geometry of a folder icon's preview: each folder page shows as a 3x3 grid of small icons in a
 * square one cell high, laid out at the children's grid positions. With allPages the preview
 * holds every page side by side, otherwise only the first.
 */
public class ItemLayout {
    public static final int GRID = 3;

    public final float size;
    public final float padding;
    public final float gap;
    public final float cellSize;
    public final int pages;

    public ItemLayout(LauncherItem folder, boolean allPages) {
        size = AppSettings.getInstance().getCellHeight();
        padding = size * 0.12f;
        gap = size * 0.06f;
        cellSize = (size - 2 * padding - (GRID - 1) * gap) / GRID;
        int lastPage = 0;
        if (allPages) {
            for (LauncherItem child : folder.getChildren()) {
                lastPage = Math.max(lastPage, child.getPage());
            }
        }
        pages = lastPage + 1;
    }

    public float getPadding() {
        return padding;
    }

    public float getCellSize() {
        return cellSize;
    }

    public float getGap() {
        return gap;
    }

    public int getWidth() {
        return (int) (size * pages);
    }

    public int getHeight() {
        return (int) size;
    }
}
