/*
 * Lets EditAdapter's rows be dragged up or down and forwards each step to onItemMove; swiping and
 * long-press dragging are both off.
 */
package app.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ReorderCallback extends ItemTouchHelper.Callback {

    public final EditAdapter adapter;

    public ReorderCallback(EditAdapter mAdapter) {
        adapter = mAdapter;
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (adapter == null){
            // Still reports the move as done when no adapter is set, without changing anything.
            return true;
        }
        adapter.onItemMove(source, target);
        return true;
    }

    // Defines the drag and swipe directions allowed for each ViewHolder
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    // Disable long-press dragging.
    @Override
    public boolean isLongPressDragEnabled() {
        // A drag must therefore be started from code, for example from the onDragStart callback
        // that EditAdapter fires on iconFirst.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // The swipe flags from getMovementFlags are 0, so no swipe happens despite this.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // No action on swipe.
    }

}
