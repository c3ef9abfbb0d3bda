/*
 * Shows WeatherLocation search results as LineItemBinding rows and reports a tapped location to
 * one optional SearchListener. The caller fills items, directly or through getItems, and then
 * refreshes the adapter. Each holder's click handler is installed once, when the holder is
 * created, and looks up the location by the holder's current adapter position at tap time.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.manager.WeatherManager;

import app.binding.LineItemBinding;

import java.util.ArrayList;

/**
 * City search results on the weather-locations screen, shown as "City, Country"; a tap passes the
 * location to the listener.
 */
public class LocationSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<WeatherManager.WeatherLocation> items = new ArrayList<>();
    public SearchListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationViewHolder(LineItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocationViewHolder viewHolder = (LocationViewHolder) holder;
        WeatherManager.WeatherLocation location = items.get(position);
        // A missing country leaves only the local name; a location named Paris in France reads
        // "Paris, France".
        viewHolder.binding.titleText.setText(location.Country == null ? location.LocalizedName
                : location.LocalizedName + ", " + location.Country.LocalizedName);
        // The divider is hidden only under the last row, so with 4 results rows 0 to 2 show it.
        viewHolder.binding.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<WeatherManager.WeatherLocation> getItems() {
        return items;
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {
        public LineItemBinding binding;

        public LocationViewHolder(LineItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped, so a recycled holder reports its current
                    // row. The position is negative (NO_POSITION) while the adapter is updating,
                    // and the list may have shrunk since layout; both cases are checked before
                    // items.get, as is a missing listener.
                    int position = getAdapterPosition();
                    if (position >= 0 && items.size() > position && listener != null)
                        listener.onLocationSelected(items.get(position));
                }
            });
        }
    }

    public interface SearchListener {
        void onLocationSelected(WeatherManager.WeatherLocation location);
    }
}
