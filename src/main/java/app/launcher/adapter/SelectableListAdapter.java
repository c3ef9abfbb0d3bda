/*
 * Lists contacts with a thumbnail and a name, plus two buttons that appear only for contacts with
 * a phone number. Taps go to an ItemActionListener: the row, imageOne and imageTwo each map to a
 * different callback. The listener is set through setListener or the public field and may stay
 * null, in which case taps are ignored.
 */
package app.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ContactItemBinding;
import app.launcher.model.ContactInfo;

import java.util.ArrayList;

public class SelectableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ItemActionListener listener;
    public ArrayList<ContactInfo> items = new ArrayList<>();

    public SelectableListAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(ContactItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final ContactInfo currItem = items.get(position);
        viewHolder.binding.textView.setText(currItem.getDisplayName());
        viewHolder.binding.thumbnail.setData(currItem);
        // The last row hides its divider; every other row shows it, which also resets recycled
        // views.
        if(position == items.size() - 1)
            viewHolder.binding.divider.setVisibility(View.GONE);
        else
            viewHolder.binding.divider.setVisibility(View.VISIBLE);
        // Both buttons follow one rule: without a phone number, both are set to GONE.
        if(currItem.hasPhoneNumber()) {
            viewHolder.binding.imageOne.setVisibility(View.VISIBLE);
            viewHolder.binding.imageTwo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.imageOne.setVisibility(View.GONE);
            viewHolder.binding.imageTwo.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ContactItemBinding binding;

        public ItemViewHolder(ContactItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each handler checks that the holder still has a position inside the current
                    // list and that a listener exists before reading the item, because a tap can
                    // arrive after the list has changed.
                    if(getAdapterPosition() >= 0 && items.size() > getAdapterPosition() && getOuter().listener != null)
                        getOuter().listener.onRowClick(getOuter().items.get(getAdapterPosition()));
                }
            });
            // imageTwo goes to onButtonClick and imageOne to onItemClick, and each passes the
            // tapped view along with the contact.
            binding.imageTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getAdapterPosition() >= 0 && items.size() > getAdapterPosition() && getOuter().listener != null)
                        getOuter().listener.onButtonClick(binding.imageTwo, getOuter().items.get(getAdapterPosition()));
                }
            });
            binding.imageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getAdapterPosition() >= 0 && items.size() > getAdapterPosition() && getOuter().listener != null)
                        getOuter().listener.onItemClick(binding.imageOne, getOuter().items.get(getAdapterPosition()));
                }
            });
        }

        final SelectableListAdapter getOuter() {
            return SelectableListAdapter.this;
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the three tap targets of a contact row; the view argument is the button that
     * was tapped.
     */
    public interface ItemActionListener {
        void onButtonClick(View view, ContactInfo item);
        void onItemClick(View view, ContactInfo item);
        void onRowClick(ContactInfo item);
    }
}
