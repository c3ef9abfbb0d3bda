/*
 * Connects ItemTouchHelper to WeatherAdapter. A long press drags rows up or down, a sideways swipe
 * dismisses them, and the first row stays fixed.
 */
package app.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class WeatherSwipeCallback extends ItemTouchHelper.Callback {

    public final WeatherAdapter adapter;

    public WeatherSwipeCallback(WeatherAdapter mAdapter) {
        adapter = mAdapter;
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Refusing target 0 keeps other rows out of the first slot; for example, a row dragged up
        // from 2 stops at 1.
        if (target.getAdapterPosition() == 0){
            return false;
        }
        if (adapter == null){
            // With no adapter, the move is reported as done without changing anything.
            return true;
        }
        adapter.onItemMove(source, target);
        return true;
    }

    // Defines the drag and swipe directions allowed for each ViewHolder; the first item is fixed
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() == 0){
            return makeMovementFlags(0, 0);
        }
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging starts on a long press, so no explicit start call is needed.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Row 0 has no swipe flags, and this check also stops it from being dismissed.
        if (viewHolder.getAdapterPosition() == 0){
            return;
        }
        if (adapter != null){
            adapter.onItemDismiss(viewHolder);
        }
    }

}
