/*
 * Declares the drag callbacks for a launcher item: pick-up, start, hover, movement, end, drop and
 * cancel, each given a point, plus getView.
 */
package popup;

import android.graphics.PointF;
import android.view.View;

import app.launcher.model.LauncherItem;

public interface DragSource {
    void onDragItem(PointF location, LauncherItem info);
    void onDragStart(PointF location);
    void onDragOver(PointF location);
    void onDragMove(PointF location);
    void onDragEnd();
    boolean onDrop(PointF location, boolean deleteIfCancelled);
    void onDragCancel(PointF location);

    View getView();
}
