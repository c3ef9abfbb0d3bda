/*
 * Shows one category's apps as a grid with one trailing add cell, so the item count is apps.size()
 * + 1. Each app cell carries a remove badge. Tapping the badge drops the app from the list, writes
 * its new category to LauncherDb, then notifies RecyclerView and the listener. A tap on the add
 * cell only forwards onAddClick to the listener.
 */
package app.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.LauncherDb;

import app.binding.AppItemBinding2;
import app.launcher.model.AppInfo;

import java.util.ArrayList;

/**
 * The apps of one App Library category, then an add cell. The badge on an app takes it out of the
 * category: it goes back to the uncategorized group (category 1000), as AppLibrary files apps
 * without a category.
 */
public class AppGridAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<AppInfo> apps = new ArrayList<>();
    public Context context;
    public AppGridListener listener;

    public AppGridAdapter2(Context context) {
        super();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(AppItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        // The last cell is the add button.
        if (position == apps.size()) {
            viewHolder.binding.appItemView.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_add));
            viewHolder.binding.appItemView.setLabel("");
            // The badge is hidden here and made visible again for app cells, because recycled
            // holders move between the two kinds of cell.
            viewHolder.binding.imageView.setVisibility(View.GONE);
        } else {
            AppInfo app = apps.get(position);
            viewHolder.binding.appItemView.setIcon(app.getIcon());
            viewHolder.binding.appItemView.setLabel(app.getLabel());
            viewHolder.binding.imageView.setImageResource(R.drawable.ic_remove);
            viewHolder.binding.imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return apps.size() + 1;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public AppItemBinding2 binding;

        public AppViewHolder(AppItemBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the add cell, at index apps.size(), reacts to this root tap; app cells
                    // do nothing here. The position is read at tap time so that changes since
                    // binding count.
                    if (getAdapterPosition() == apps.size() && listener != null) {
                        listener.onAddClick();
                    }
                }
            });
            binding.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Skips -1, which getAdapterPosition gives while an update is pending, and the
                    // add cell, whose index equals apps.size().
                    if (position >= 0 && position < apps.size()) {
                        AppInfo app = apps.remove(position);
                        LauncherDb.getInstance().saveChildUsingId(app.getPackageName(),
                                LauncherDb.getInstance().getCategoryNameById(1000));
                        // The list is shortened before notifyItemRemoved so RecyclerView reads the
                        // new count, and the add cell moves up one place. With 3 apps, removing
                        // position 1 leaves 2 apps and the add cell at position 2.
                        notifyItemRemoved(position);
                        // Runs after both the database write and the removal, so the listener sees
                        // the updated list.
                        if (listener != null) listener.onChanged();
                    }
                }
            });
        }
    }

    public void setListener(AppGridListener listener) {
        this.listener = listener;
    }

    public interface AppGridListener {
        void onAddClick();

        void onChanged();
    }
}
