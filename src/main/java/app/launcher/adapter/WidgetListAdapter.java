/*
 * Binds PickWidgetItem rows, each an icon and a label. A tap passes that row's item to the
 * OnWidgetClickListener given at construction. The owner changes the public items list directly
 * and then calls refresh. Refresh rebinds every row, because no finer-grained change is reported.
 */
package app.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.model.PickWidgetItem;

import app.binding.ImageTextRowBinding;

import java.util.ArrayList;

/**
 * The widget picker's list: one row per widget group (an app's widgets or a built-in kind) with
 * its icon and name; a tap passes the group to the listener.
 */
public class WidgetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<PickWidgetItem> items = new ArrayList<>();
    public Context context;
    public OnWidgetClickListener listener;

    /**
     * The listener arrives here but stays a public field; while it is null, taps do nothing.
     */
    public WidgetListAdapter(Context context, OnWidgetClickListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WidgetViewHolder(ImageTextRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WidgetViewHolder viewHolder = (WidgetViewHolder) holder;
        // Icon and label are read from the item on each bind, so calling refresh is enough to show
        // changes made to items in place.
        PickWidgetItem item = items.get(position);
        viewHolder.binding.icon.setImageDrawable(item.getIcon());
        viewHolder.binding.titleText.setText(item.getLabel());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public class WidgetViewHolder extends RecyclerView.ViewHolder {
        public ImageTextRowBinding binding;

        public WidgetViewHolder(ImageTextRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Checked at tap time: the position is -1 while an update is pending, and the
                    // list may have shrunk since this row was bound.
                    if (position >= 0 && items.size() > position && listener != null)
                        listener.onWidgetClick(items.get(position));
                }
            });
        }
    }

    public interface OnWidgetClickListener {
        void onWidgetClick(PickWidgetItem item);
    }
}
