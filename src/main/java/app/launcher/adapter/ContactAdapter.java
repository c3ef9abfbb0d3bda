/*
 * Lists phone numbers as plain text rows and reports the tapped number to an
 * OnContactSelectedListener. The owner fills the live list from getItems and notifies the adapter;
 * nothing here reloads it.
 */
package app.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextItemBinding;

import java.util.ArrayList;

/**
 * The phone numbers of one contact in the call/SMS menu; tapping a number passes it to the
 * listener.
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public OnContactSelectedListener listener;
    /**
     * One string per row, shown as-is; a duplicate number gives a duplicate row.
     */
    public ArrayList<String> items = new ArrayList<>();

    public ContactAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NumberViewHolder(TextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((NumberViewHolder) holder).binding.primaryText.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class NumberViewHolder extends RecyclerView.ViewHolder {
        public TextItemBinding binding;

        public NumberViewHolder(TextItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The tap is dropped while the position is unknown (-1), when it lies past the
                    // end of items, or while no listener is set.
                    if (position >= 0 && items.size() > position && listener != null)
                        listener.onContactSelected(items.get(position));
                }
            });
        }
    }

    public void setOnContactSelectedListener(OnContactSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnContactSelectedListener {
        /**
         * Receives the number exactly as stored in items, with no formatting applied.
         */
        void onContactSelected(String number);
    }

    public ArrayList<String> getItems() {
        return items;
    }
}
