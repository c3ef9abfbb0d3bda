package weather;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import app.ui.WeatherFragment;

/**
 * One WeatherFragment page per saved weather location, in the order of locationIds (database ids).
 */
public class WeatherPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<Integer> locationIds = new ArrayList<>();

    public WeatherPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return WeatherFragment.newInstance(locationIds.get(position));
    }

    @Override
    public int getCount() {
        return locationIds.size();
    }

    /**
     * The list is replaced and reordered in place, so every page is rebuilt on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
