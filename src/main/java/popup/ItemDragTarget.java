/*
 * Declares what a drop target for launcher items provides: drop and selection handling, position
 * checks, last-view tracking, placing the dragged item and change notification.
 */
package popup;

import android.graphics.PointF;
import android.view.View;

import app.launcher.model.LauncherItem;

public interface ItemDragTarget {
    boolean onItemDrop(LauncherItem li, PointF point);
    void onItemSelected(LauncherItem li, boolean selected);
    boolean canDropAt(LauncherItem li, int x, int y);
    boolean canMoveTo(LauncherItem li, int x);
    void setLastItem(View view);
    void placeDraggedItem();

    void onItemsChanged();
}
