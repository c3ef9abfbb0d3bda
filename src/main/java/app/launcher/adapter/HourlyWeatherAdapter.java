/*
 * Lists hourly forecasts as small tiles, each showing the hour, a condition icon and the
 * temperature. Callers fill the hours list and must notify the adapter after changing it; getHours
 * returns that same list.
 */
package app.launcher.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.manager.WeatherManager;

import app.binding.IconTextItemBinding;
import util.DateFormatter;

import java.util.ArrayList;

public class HourlyWeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<WeatherManager.WeatherHourly> hours= new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HourlyViewHolder(IconTextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HourlyViewHolder viewHolder = (HourlyViewHolder) holder;
        WeatherManager.WeatherHourly currItem = hours.get(position);
        // EpochDateTime is in seconds, so it is multiplied by 1000 before being formatted with the
        // "kk" pattern into the subtitle.
        String formattedTime = DateFormatter.format(currItem.EpochDateTime * 1000L, "kk");
        viewHolder.binding.subtitle.setText(formattedTime);
        viewHolder.binding.icon.setImageResource(WeatherManager.getIcon(currItem.WeatherIcon));
        // Appends a degree sign to the temperature, so 18 becomes "18°".
        viewHolder.binding.title.setText(currItem.getTemperature() + "°");
    }

    public class HourlyViewHolder extends RecyclerView.ViewHolder {
        public IconTextItemBinding binding;

        public HourlyViewHolder(IconTextItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    /**
     * Returns the backing list itself, so a caller that edits it must then call a notify method.
     */
    public ArrayList<WeatherManager.WeatherHourly> getHours() {
        return hours;
    }
}
