/*
 * Mutable model for one thumbnail in WallpaperAdapter. It holds an index, which that adapter
 * passes straight to Glide and so is loaded as a drawable resource id, and a selected flag.
 */
package app.wallpaper.ui;

public class ThumbItem {

    public int index;
    public boolean selected;

    public ThumbItem(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
