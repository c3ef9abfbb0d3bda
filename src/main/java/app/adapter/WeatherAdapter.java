/*
 * Shows a card for each LocationEntry, filled from the weather data cached in CacheStore under the
 * entry's key. WeatherSwipeCallback drives it. A drag step calls onItemMove, which writes both
 * swapped positions to LauncherDb and then swaps items. A swipe calls onItemDismiss, which drops
 * the row and hands the entry to WeatherListener. Taps report the row position through the same
 * listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.CacheStore;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WeatherManager;

import app.binding.CardItemBinding2;
import app.launcher.model.LocationEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

public class WeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional; clicks and removals are not reported while it is null.
     */
    public WeatherListener listener;
    /**
     * Used in onBindViewHolder to read the degree sign and the summary template strings.
     */
    public final Context context;
    public ArrayList<LocationEntry> items = new ArrayList<>();

    public WeatherAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new WeatherViewHolder(CardItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public ArrayList<LocationEntry> getItems() {
        return items;
    }

    /**
     * Stores each entry's new position in LauncherDb before notifyItemMoved and the in-memory
     * swap. Example: dragging the entry at 2 onto 3 stores it with 3 and stores the entry that was
     * at 3 with 2.
     */
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        LauncherDb.getInstance().updateWeatherPosition(items.get(source.getAdapterPosition()), target.getAdapterPosition());
        LauncherDb.getInstance().updateWeatherPosition(items.get(target.getAdapterPosition()), source.getAdapterPosition());

        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        Collections.swap(items, source.getAdapterPosition(), target.getAdapterPosition());
    }

    public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // Reads the entry before removing it, so the listener receives the removed LocationEntry
        // after notifyItemRemoved.
        if (items.size() > position) {
            LocationEntry location = items.get(position);
            items.remove(position);
            notifyItemRemoved(position);
            if (listener != null){
                listener.onItemRemoved(location);
            }
        }
    }

    public void setListener(WeatherListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WeatherViewHolder viewHolder  = (WeatherViewHolder) holder;
        // Any exception while binding is swallowed, and the card's fields are cleared so none of
        // them keep what the recycled holder showed.
        try {
            LocationEntry entry = items.get(position);
            // If the cached location or one of its nested fields is missing, the code below throws
            // and falls to the catch.
            WeatherManager.WeatherLocation location = CacheStore.readWeatherLocation(entry.getKey());
            // Id -1 marks the entry for the current location
            if (entry.getId() == -1L){
                viewHolder.binding.subtitleText.setText(R.string.weather_current);
                viewHolder.binding.detailText.setText(location.LocalizedName + ", " + location.Country.LocalizedName);
            }else {
                viewHolder.binding.subtitleText.setText(location.LocalizedName + ", " + location.Country.LocalizedName);
                // Other locations show their local time. The calendar uses the location's time
                // zone, the hour is in 24-hour form and the minutes are padded, so 9:05 in the
                // evening reads 21:05 and 9:05 in the morning reads 9:05.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(location.TimeZone.Name));
                viewHolder.binding.detailText.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE)));
            }
            // Current conditions are looked up by the location's Key, not by the entry key.
            WeatherManager.WeatherCurrent current = CacheStore.readWeatherCurrent(location.Key);
            if (current != null) {
                // The background is chosen from the icon code and whether it is daytime.
                viewHolder.binding.container.setBackgroundResource(WeatherManager.getBackground(current.WeatherIcon, current.IsDayTime));
                viewHolder.binding.priceText.setText(current.getTemperature() + context.getString(R.string.weather_degree));
                viewHolder.binding.actionText.setText(current.WeatherText);
                // Every xxxxxx in the template becomes the past-24-hour maximum, and every yyyyyy
                // becomes the minimum.
                viewHolder.binding.titleText.setText(context.getString(R.string.weather_summary).replace("xxxxxx", "" + current.TemperatureSummary.Past24HourRange.getMaximum())
                        .replace("yyyyyy", "" + current.TemperatureSummary.Past24HourRange.getMinimum()));
            }else {
                // With no cached conditions, the card gets the default sky background and empty
                // texts, so a recycled card does not show another location's weather.
                viewHolder.binding.container.setBackgroundResource(R.drawable.ic_card_sky);
                viewHolder.binding.priceText.setText("");
                viewHolder.binding.actionText.setText("");
                viewHolder.binding.titleText.setText("");
            }
        }catch (Exception e){
            viewHolder.binding.subtitleText.setText("");
            viewHolder.binding.detailText.setText("");
            viewHolder.binding.container.setBackgroundResource(R.drawable.ic_card_sky);
            viewHolder.binding.priceText.setText("");
            viewHolder.binding.actionText.setText("");
            viewHolder.binding.titleText.setText("");
        }
    }

    public interface WeatherListener {
        void onItemClick(int adapterPosition);
        void onItemRemoved(LocationEntry item);
    }

    public class WeatherViewHolder extends RecyclerView.ViewHolder {

        public CardItemBinding2 binding;

        public WeatherViewHolder(CardItemBinding2 cardItemBinding) {
            super(cardItemBinding.getRoot());
            binding = cardItemBinding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is -1 during removal, so both bounds are checked.
                    if (getAdapterPosition() >= 0 && items.size() > getAdapterPosition()) {
                        if (listener != null) {
                            listener.onItemClick(getAdapterPosition());
                        }
                    }
                }
            });
        }
    }
}
