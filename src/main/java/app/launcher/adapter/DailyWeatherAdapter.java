/*
 * Lists daily forecasts one per row, showing the short weekday name, the condition icon and
 * phrase, and the low-to-high temperature range. Callers fill the days list, through the field or
 * through getDays, and must notify the adapter themselves after changing it.
 */
package app.launcher.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.manager.WeatherManager;

import app.binding.InfoRowBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DailyWeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<WeatherManager.WeatherDaily> days = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DailyViewHolder(InfoRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DailyViewHolder viewHolder = (DailyViewHolder) holder;
        WeatherManager.WeatherDaily currItem = days.get(position);
        Calendar now = Calendar.getInstance();
        // EpochDate is in seconds, so it is scaled to milliseconds; the weekday uses the default
        // time zone and locale, giving for example "Mon" in English.
        now.setTimeInMillis(currItem.EpochDate * 1000L);
        String weekday = now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        viewHolder.binding.primaryText.setText(weekday);
        viewHolder.binding.icon.setImageResource(WeatherManager.getIcon(currItem.Day.Icon));
        viewHolder.binding.tertiaryText.setText(currItem.Day.IconPhrase);
        // Builds text such as "12° - 20°" from the day's minimum and maximum.
        viewHolder.binding.secondaryText.setText(currItem.Temperature.getMinimum() + "° - " + currItem.Temperature.getMaximum() + "°");
    }

    public class DailyViewHolder extends RecyclerView.ViewHolder {
        public InfoRowBinding binding;

        public DailyViewHolder(InfoRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Returns the live list rather than a copy, so edits appear on the next bind once the adapter
     * is notified.
     */
    public ArrayList<WeatherManager.WeatherDaily> getDays() {
        return days;
    }
}
