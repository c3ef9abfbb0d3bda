/*
 * Shows a plain list of strings, one per row with dividers between rows, and reports the tapped
 * row's string to an OnItemClickListener. The items list is public and is also returned by
 * getItems, so callers fill it directly and must notify the adapter afterwards.
 */
package app.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LineItemBinding;

import java.util.ArrayList;

public class StringListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public OnItemClickListener listener;
    public ArrayList<String> items = new ArrayList<>();

    public StringListAdapter(Context context, OnItemClickListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(LineItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextViewHolder viewHolder = (TextViewHolder) holder;
        viewHolder.binding.titleText.setText(items.get(position));
        // Only the last row hides its divider; the others set it visible so a recycled row does
        // not keep a hidden divider.
        if(position == items.size() - 1)
            viewHolder.binding.divider.setVisibility(View.GONE);
        else
            viewHolder.binding.divider.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public LineItemBinding binding;

        public TextViewHolder(LineItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap made while the position is -1 or past the current list is dropped, as
                    // is any tap when no listener is set.
                    if(getAdapterPosition() >= 0 && items.size() > getAdapterPosition() && getOuter().listener != null)
                        getOuter().listener.onItemClick(getOuter().items.get(getAdapterPosition()));
                }
            });
        }

        final StringListAdapter getOuter() {
            return StringListAdapter.this;
        }
    }

    /**
     * Receives the string shown in the tapped row rather than its index, so rows with the same
     * text cannot be told apart.
     */
    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    /**
     * Returns the live backing list rather than a copy.
     */
    public ArrayList<String> getItems() {
        return items;
    }
}
