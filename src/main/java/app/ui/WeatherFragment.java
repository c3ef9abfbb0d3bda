/*
 * Shows cached weather for one saved location, chosen by a database id passed in the fragment's
 * arguments. When the view is created, updateWeather fills the panel from cached location,
 * current, hourly and daily data, and, if coarse location permission is granted, a background
 * request for fresh data is started. The fragment is registered on the default EventBus from
 * onCreate to onDestroy, and an "action_update_weather" event carrying the same id re-runs
 * updateWeather to redraw from the cache. The binding and adapters outlive view recreation and are
 * reused on each onCreateView.
 */
package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.WeatherPanelBinding;
import androidx.core.content.ContextCompat;
import event.MessageEvent;
import app.launcher.adapter.DailyWeatherAdapter;
import app.launcher.adapter.HourlyWeatherAdapter;
import common.BackgroundExecutor;

import com.dranelio.ios.launcher.manager.CacheStore;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WeatherManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherFragment extends Fragment {

    /**
     * Inflated once and kept across onCreateView calls, so the adapters and recycler setup are not
     * rebuilt when the view is recreated.
     */
    public WeatherPanelBinding binding;


    public DailyWeatherAdapter dailyAdapter;
    public HourlyWeatherAdapter hourlyAdapter;
    public FrameLayout container;
    // -2L means no database id has been set
    public long dbId = -2L;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the "idDB" argument written by newInstance; the same id is later compared
        // against incoming update events.
        dbId = getArguments().getLong("idDB");
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    /**
     * Use this factory rather than the constructor so onCreate finds the id in its arguments.
     */
    public static WeatherFragment newInstance(long idDB) {
        Bundle args = new Bundle();
        args.putLong("idDB", idDB);
        WeatherFragment fragment = new WeatherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static long getDbId(WeatherFragment weatherFragment) {
        return weatherFragment.dbId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The reused binding root is still attached to the previous wrapper; emptying that wrapper
        // frees the root so it can be added to the new one below, since a view may have only one
        // parent.
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }

        this.container = new FrameLayout(getActivity());

        if (binding == null) {
            binding = WeatherPanelBinding.inflate(inflater, container, false);
            // The hourly list scrolls sideways; the daily list below uses the default vertical
            // layout.
            binding.recyclerTwo.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            binding.recyclerTwo.setHasFixedSize(true);
            hourlyAdapter = new HourlyWeatherAdapter();
            binding.recyclerTwo.setAdapter(hourlyAdapter);

            binding.recyclerOne.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.recyclerOne.setHasFixedSize(true);
            dailyAdapter = new DailyWeatherAdapter();
            binding.recyclerOne.setAdapter(dailyAdapter);
        }

        // Drawn before any fetch so cached data appears at once; the result tells the fetch
        // whether current conditions were already shown.
        boolean hasCurrent = updateWeather();

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread and passes the negated flag, so a missing cached
                    // current reading is reported as true.
                    WeatherManager.requestData(getActivity(), dbId, !hasCurrent);
                }
            });
        }

        this.container.addView(binding.getRoot());

        return this.container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so a destroyed fragment no longer receives
        // update events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns false without touching the views when there is no context, binding or id, or no
     * cached location; returns true only after current, hourly and daily sections are all filled,
     * which is also the only path that hides the progress bar.
     */
    public final boolean updateWeather() {
        if (getContext() == null || binding == null || dbId == -2L)
            return false;
        WeatherManager.WeatherLocation weatherLocation = CacheStore.readWeatherLocation(LauncherDb.getInstance().getWeatherLocation(dbId).getKey());
        if (weatherLocation == null) return false;

        binding.textFour.setText(weatherLocation.LocalizedName);

        WeatherManager.WeatherCurrent current = CacheStore.readWeatherCurrent(weatherLocation.Key);
        // With a location but no current reading, the name stays shown while both detail sections
        // are hidden.
        if (current == null) {
            binding.layoutTwo.setVisibility(View.GONE);
            binding.layoutOne.setVisibility(View.GONE);
            return false;
        }

        binding.layoutTwo.setVisibility(View.VISIBLE);
        binding.layoutOne.setVisibility(View.VISIBLE);

        binding.textTwo.setText(current.getTemperature() + getString(2131755502));
        binding.textThree.setText(current.WeatherText);
        // The template's "xxxxxx" placeholder becomes the past 24-hour maximum and "yyyyyy" the
        // minimum, e.g. 18 and 9 give a line holding both values.
        binding.textOne.setText(getString(2131755500)
                .replace("xxxxxx", current.TemperatureSummary.Past24HourRange.getMaximum() + "")
                .replace("yyyyyy", current.TemperatureSummary.Past24HourRange.getMinimum() + ""));

        binding.uvBlock.setUvIndex(current.UVIndex, current.UVIndexText);
        binding.normalBlockFour.setContent(current.PrecipitationSummary.getPast24Hours());
        binding.normalBlockFour.setStatus(getString(2131755473));

        binding.windBlock.setContent(current.Wind);

        binding.normalBlockThree.setContent(current.IndoorRelativeHumidity + " %");
        binding.normalBlockThree.setStatus(getString(2131755470).replace("xxxxxx", "" + current.getDewPoint()));

        binding.normalBlockTwo.setContent(current.getRealFeelTemperature());
        binding.normalBlockTwo.setStatus(current.getRealFeelTemperaturePhrase());

        binding.pressureBlock.updatePressure(current.Pressure, current.PressureTendency.Code);

        binding.normalBlockFive.setContent(current.getVisibility());

        binding.normalBlockOne.setContent(current.CloudCover + "%");

        ArrayList<WeatherManager.WeatherHourly> weatherHourlyList = CacheStore.readWeatherHourly(weatherLocation.Key);
        WeatherManager.processHourly(weatherHourlyList);
        // An empty or null hourly list hides its whole section instead of showing an empty row.
        if (weatherHourlyList != null && weatherHourlyList.size() > 0) {
            binding.layoutFour.setVisibility(View.VISIBLE);
            // The adapter's list is cleared and refilled in place, then one full notify redraws
            // every row.
            hourlyAdapter.getHours().clear();
            hourlyAdapter.getHours().addAll(weatherHourlyList);
            hourlyAdapter.notifyDataSetChanged();
        } else {
            binding.layoutFour.setVisibility(View.GONE);
        }

        ArrayList<WeatherManager.WeatherDaily> weatherDailyList = CacheStore.readWeatherDaily(weatherLocation.Key);
        WeatherManager.processDaily(weatherDailyList);
        if (weatherDailyList != null && weatherDailyList.size() > 0) {
            binding.layoutThree.setVisibility(View.VISIBLE);
            dailyAdapter.getDays().clear();
            dailyAdapter.getDays().addAll(weatherDailyList);
            dailyAdapter.notifyDataSetChanged();
        } else {
            binding.layoutThree.setVisibility(View.GONE);
        }

        binding.progressBar.setVisibility(View.GONE);
        return true;
    }

    /**
     * Delivered on the main thread, so the view updates inside updateWeather are allowed; events
     * for other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getAction().equals("action_update_weather") &&
                event.getValue() == dbId) {
            updateWeather();
        }
    }

}
