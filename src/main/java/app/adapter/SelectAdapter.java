/*
 * Lists IconEntry rows, each with a label and an icon, and reports a tap through SelectListener.
 * The row whose key equals the icon pack package stored in AppSettings shows firstImage, which
 * marks the current choice. The last row hides its divider.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageLineItemBinding;
import app.launcher.model.IconEntry;
import app.settings.AppSettings;

import java.util.ArrayList;

public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional; taps are ignored while it is null.
     */
    public SelectListener listener;
    public ArrayList<IconEntry> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new SelectViewHolder(ImageLineItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Returns the live list; a change shows only after a notify call.
     */
    public ArrayList<IconEntry> getItems() {
        return items;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectViewHolder viewHolder  = (SelectViewHolder) holder;
        IconEntry entry = items.get(position);
        viewHolder.binding.titleText.setText(entry.getLabel());
        viewHolder.binding.secondImage.setImageDrawable(entry.getIcon());
        // The setting is read on every bind, so after it changes the rows must be rebound for the
        // mark to move.
        if (AppSettings.getInstance().getIconPackPackage().equals(entry.getKey())){
            viewHolder.binding.firstImage.setVisibility(View.VISIBLE);
        }else {
            viewHolder.binding.firstImage.setVisibility(View.GONE);
        }
        // Both branches set visibility because a recycled holder keeps its last state.
        if (position == items.size() - 1){
            viewHolder.binding.divider.setVisibility(View.GONE);
        }else {
            viewHolder.binding.divider.setVisibility(View.VISIBLE);
        }
    }

    public interface SelectListener {
        void onItemClick(IconEntry entry);
    }

    public class SelectViewHolder extends RecyclerView.ViewHolder {

        public ImageLineItemBinding binding;

        public SelectViewHolder(ImageLineItemBinding imageLineItemBinding) {
            super(imageLineItemBinding.getRoot());
            binding = imageLineItemBinding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Skips NO_POSITION, which a row has while it is being removed or before
                    // layout.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(items.get(position));
                    }
                }
            });
        }
    }
}
