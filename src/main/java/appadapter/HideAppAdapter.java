/*
 * Shows the hidden apps in a grid followed by one add cell, so getItemCount is items.size() + 1
 * even when nothing is hidden. The remove badge on an app cell does three things in order. It
 * takes the app out of items, deletes its hidden-app row in LauncherDb by package and class name,
 * and tells the listener. A tap on the add cell only calls onAddClick. After filling items, the
 * owner calls refresh to rebind every cell.
 */
package appadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.LauncherDb;

import app.binding.ItemAppLiteBinding;
import app.launcher.model.AppInfo;

import java.util.ArrayList;

/**
 * The hidden apps, then an add cell. The badge on an app un-hides it.
 */
public class HideAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<AppInfo> items = new ArrayList<>();
    public Context context;
    public Listener listener;

    public HideAppAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(ItemAppLiteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        // The last cell is the add button.
        if (position == items.size()) {
            viewHolder.binding.appItem.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_add));
            viewHolder.binding.appItem.setLabel("");
            // The badge is hidden on the add cell and made visible again for apps, because the
            // same holders are recycled between both kinds of cell.
            viewHolder.binding.icon.setVisibility(View.GONE);
        } else {
            AppInfo app = items.get(position);
            viewHolder.binding.appItem.setIcon(app.getIcon());
            viewHolder.binding.appItem.setLabel(app.getLabel());
            viewHolder.binding.icon.setImageResource(R.drawable.ic_remove);
            viewHolder.binding.icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ItemAppLiteBinding binding;

        public AppViewHolder(ItemAppLiteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the add cell, at index items.size(), reacts to a root tap; app cells
                    // are changed only through their badge.
                    if (getAdapterPosition() == items.size() && listener != null) {
                        listener.onAddClick();
                    }
                }
            });
            binding.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Excludes -1, which means no position while an update is pending, and the add
                    // cell. With 2 hidden apps, positions 0 and 1 pass, but position 2, the add
                    // cell, does not.
                    if (position >= 0 && position < items.size()) {
                        AppInfo app = items.remove(position);
                        // The row is identified by package and class name together, both read from
                        // the AppInfo just removed.
                        LauncherDb.getInstance().deleteHiddenApp(app.getPackageName(), app.getClassName());
                        // items is shortened before notifyItemRemoved so the count RecyclerView
                        // reads matches, and the add cell shifts up one place.
                        notifyItemRemoved(position);
                        if (listener != null) listener.onChanged();
                    }
                }
            });
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onAddClick();

        void onChanged();
    }
}
