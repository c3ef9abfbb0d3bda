/*
 * Shows a grid of suggested apps in a RecyclerView, limiting how many appear to four, or to eight
 * when expanded. The caller fills the public items list, and toggleExpanded switches the limit and
 * redraws. Each holder binds an icon and label, launches the app through the home activity after a
 * tap animation, and opens the icon menu on a long press.
 */
package app.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.util.Constant;

import app.binding.AppItemBinding;
import app.launcher.model.AppInfo;
import app.launcher.model.LauncherItem;
import app.settings.LauncherUtils;
import popup.HomePopups;

import java.util.ArrayList;

public class AppSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds every suggestion; entries past the count limit stay here but are never bound.
     */
    public ArrayList<AppInfo> items = new ArrayList<>();
    /**
     * roundFirst only affects the row at position 0; expanded selects the limit used by
     * getItemCount.
     */
    public boolean expanded, roundFirst = true;
    public Context context;

    public AppSuggestionAdapter(Context context, boolean expanded) {
        super();
        this.context = context;
        this.expanded = expanded;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(AppItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppViewHolder viewHolder = (AppViewHolder) holder;
        final AppInfo currApp = items.get(position);
        viewHolder.binding.item.setIcon(currApp.getIcon());
        viewHolder.binding.item.setLabel(currApp.getLabel());
        // Only position 0 can be rounded, and only when roundFirst is false; every other row is
        // set unrounded so a recycled view does not keep an old rounded state.
        viewHolder.binding.item.setRound(position == 0? !roundFirst : false);
    }

    @Override
    public int getItemCount() {
        // The count is the smaller of the list size and the limit: with 10 suggestions, 8 show
        // expanded and 4 collapsed; with 3, all 3 show either way.
        if(expanded)
            return Math.min(items.size(), 8);
        return Math.min(items.size(), 4);
    }

    /**
     * Flips the limit, forces a full rebind so rows appear or vanish, and returns the new state.
     */
    public boolean toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
        return expanded;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public AppItemBinding binding;

        public AppViewHolder(final AppItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    LauncherUtils.animateTap(binding.item,new Runnable() {
                        @Override
                        public void run() {
                            // The position is read again inside the animation callback, because
                            // the row may have been removed or rebound before the animation ends;
                            // a position of -1 or one past the list skips the launch.
                            if(getAdapterPosition() >= 0 && items.size() > getAdapterPosition())
                                Home.homeInstance.launchAppItem(context, items.get(getAdapterPosition()), binding.getRoot());
                        }
                    });

                }
            });
            binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    // Opens the icon menu for this row's app with the search-home popup location;
                    // returning true consumes the long press so no tap follows it.
                    if(getAdapterPosition() >= 0 && items.size() > getAdapterPosition())
                        HomePopups.showIconMenu(Home.homeInstance, binding.item, LauncherItem.createApp(getOuter().items.get(getAdapterPosition())), Constant.PopupLocation.SearchHome, true);
                    return true;
                }
            });
        }

        final AppSuggestionAdapter getOuter() {
            return AppSuggestionAdapter.this;
        }
    }
}
