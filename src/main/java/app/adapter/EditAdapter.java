/*
 * Shows an editable list of AppCategory rows, each with a label, three icons and a separator. A
 * touch-down on iconFirst reports onDragStart. iconThird flips the row's state and rebinds it.
 * iconSecond reports the row position, and a tap on the row reports its category; all of these go
 * through the optional EditCallback. ReorderCallback calls onItemMove at each drag step, so items
 * follows the order shown on screen.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.R;

import app.binding.ItemLineBinding;
import app.launcher.model.AppCategory;
import app.settings.AppSettings;

import java.util.ArrayList;
import java.util.Collections;

public class EditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional; every handler checks it for null, so events are dropped while none is set.
     */
    public EditCallback listener;
    /**
     * getItems returns this same list, so a caller that changes it must also call a notify method
     * for the rows to update.
     */
    public ArrayList<AppCategory> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(ItemLineBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public ArrayList<AppCategory> getItems() {
        return items;
    }

    /**
     * Swaps the two rows in items and tells RecyclerView the row moved, so list order and screen
     * order stay together during a drag.
     */
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        Collections.swap(items, source.getAdapterPosition(), target.getAdapterPosition());
    }

    public void setListener(EditCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder  = (ItemViewHolder) holder;
        AppCategory category = items.get(position);
        viewHolder.binding.label.setText(category.getName());
        // State 1 shows ic_add with no tint; any other state shows ic_remove, tinted white in dark
        // theme. The filter is cleared for state 1 because the holder may be reused from a tinted
        // row.
        if (category.getState() == 1){
            viewHolder.binding.iconThird.clearColorFilter();
            viewHolder.binding.iconThird.setImageResource(R.drawable.ic_add);
        }else {
            if (AppSettings.getInstance().isDarkTheme()){
                viewHolder.binding.iconThird.setColorFilter(Color.WHITE);
            }
            viewHolder.binding.iconThird.setImageResource(R.drawable.ic_remove);
        }
        // Both branches set visibility because a recycled holder keeps its last value; only the
        // final row hides its separator.
        if (position == items.size() - 1){
            viewHolder.binding.separator.setVisibility(View.GONE);
        }else {
            viewHolder.binding.separator.setVisibility(View.VISIBLE);
        }
    }

    public interface EditCallback {
        void onItemClick(AppCategory category);

        void onItemDeleted();

        void onEditClick(int adapterPosition);

        void onDragStart(RecyclerView.ViewHolder holder);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemLineBinding binding;

        public ItemViewHolder(ItemLineBinding itemLineBinding) {
            super(itemLineBinding.getRoot());
            binding = itemLineBinding;
            binding.iconFirst.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only ACTION_DOWN starts a drag; returning false leaves the event unconsumed
                    // so the view still receives it.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (listener != null) {
                            listener.onDragStart(ItemViewHolder.this);
                        }
                    }
                    return false;
                }
            });
            binding.iconThird.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives -1 for a holder that is being removed or not yet
                    // laid out, so both bounds are checked before items.get.
                    if (getAdapterPosition() >= 0 && items.size() > getAdapterPosition()) {
                        int position = getAdapterPosition();
                        items.get(position).toggleState();
                        // Rebinding makes onBindViewHolder switch the icon to match the toggled
                        // state.
                        notifyItemChanged(position);
                        if (listener != null){
                            listener.onItemDeleted();
                        }
                    }
                }
            });
            binding.iconSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() >= 0 && items.size() > getAdapterPosition()) {
                        int position = getAdapterPosition();
                        if (listener != null){
                            listener.onEditClick(position);
                        }
                    }
                }
            });
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() >= 0 && items.size() > getAdapterPosition()) {
                        int position = getAdapterPosition();
                        if (listener != null){
                            listener.onItemClick(items.get(position));
                        }
                    }
                }
            });
            // Tints these two icons once per holder; unlike iconThird, they are not updated on
            // rebind.
            if (AppSettings.getInstance().isDarkTheme()){
                binding.iconSecond.setColorFilter(Color.WHITE);
                binding.iconFirst.setColorFilter(Color.WHITE);
            }
        }

    }
}
