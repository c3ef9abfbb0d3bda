/*
 * Binds AppInfo rows, each an icon, a label and a divider, for a RecyclerView. Taps and long
 * presses go through the static Home.homeInstance. A tap starts the app animated from its icon,
 * and a long press opens the icon menu for a LauncherItem built from the app. Callers fill the
 * public items list, which getItems returns live, and then notify the adapter.
 */
package app.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.util.Constant;

import app.binding.LineItemBinding;
import app.launcher.model.AppInfo;
import app.launcher.model.LauncherItem;
import popup.HomePopups;

import java.util.ArrayList;

/**
 * The App Library's A–Z list and search results: one row per app with its icon and name. A tap
 * opens the app, a long press its menu.
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<AppInfo> items = new ArrayList<>();
    public Context context;

    public AppListAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LineItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        AppInfo app = items.get(position);
        viewHolder.binding.iconImage.setImageDrawable(app.getIcon());
        viewHolder.binding.titleText.setText(app.getLabel());
        // Only the last row hides its divider; set both ways because rows are recycled.
        viewHolder.binding.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The divider depends on the list size, so after a change at the end only rebound rows show
     * the right one. With five apps, row 4 has no divider; after a sixth is added, row 4 stays
     * without one until it is bound again.
     */
    public ArrayList<AppInfo> getItems() {
        return items;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public LineItemBinding binding;

        public AppViewHolder(final LineItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The position is checked at tap time: it is -1 while an update is pending,
                    // and it can lie past the end if items shrank without notice.
                    if (position >= 0 && items.size() > position)
                        Home.homeInstance.launchAppItem(context, items.get(position), binding.iconImage);
                }
            });
            binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (position >= 0 && items.size() > position)
                        HomePopups.showIconMenu(Home.homeInstance, binding.iconImage, LauncherItem.createApp(items.get(position)), Constant.PopupLocation.None, true);
                    // Returning true consumes the long press, so the click listener does not also
                    // launch the app.
                    return true;
                }
            });
        }
    }
}
