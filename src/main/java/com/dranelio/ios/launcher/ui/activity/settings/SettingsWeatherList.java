/*
 * Shares one RecyclerView between the saved weather locations from LauncherDb and the live search
 * results. Non-empty text in the search box starts a LocationSearchTask on BackgroundExecutor for
 * each edit. searchLocations and SearchResultUpdater put searchAdapter in place, while
 * reloadLocations puts locationAdapter back. Emptying the box, including by losing focus, restores
 * the saved list. Picking a result stores and caches it and then fetches its weather in the
 * background. Tapping a saved location finishes the activity with its position as the result.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.CacheStore;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WeatherManager;

import app.binding.SearchResultsBinding;

import app.launcher.model.LocationEntry;

import adapter.LocationSearchAdapter;
import app.adapter.WeatherAdapter;
import app.adapter.WeatherSwipeCallback;

import app.settings.AppSettings;
import app.settings.LauncherUtils;

import base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.MessageEvent;

import common.BackgroundExecutor;
import common.Logger;

public class SettingsWeatherList extends BaseActivity {

    /**
     * Public because LocationSearchTask and SearchResultUpdater read these views and helpers
     * directly.
     */
    public SearchResultsBinding binding;
    public WeatherAdapter locationAdapter;
    public LocationSearchAdapter searchAdapter;
    public ItemTouchHelper touchHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchResultsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupRecyclerViews();
        // Registered after setupRecyclerViews, so locationAdapter already exists before any event
        // arrives; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupRecyclerViews() {
        locationAdapter = new WeatherAdapter(context);
        locationAdapter.setListener(new WeatherAdapter.WeatherListener() {
            @Override
            public void onItemRemoved(LocationEntry location) {
                LauncherDb.getInstance().deleteWeatherLocation(location);
                // Reloads from the database after the delete, so the list shows what is stored
                // rather than the adapter's own removal.
                reloadLocations();
            }

            @Override
            public void onItemClick(int position) {
                Intent result = new Intent();
                // The caller gets the tapped position in the saved list under the "position"
                // extra.
                result.putExtra("position", position);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });

        // Swipe handling works through locationAdapter. reloadLocations attaches it, and
        // SearchResultUpdater detaches it when search results are shown.
        touchHelper = new ItemTouchHelper(new WeatherSwipeCallback(locationAdapter));

        searchAdapter = new LocationSearchAdapter();
        searchAdapter.setListener(new LocationSearchAdapter.SearchListener() {
            @Override
            public void onLocationSelected(WeatherManager.WeatherLocation location) {
                // Clearing focus sends the focus listener to empty the box, which through the
                // TextWatcher hides the search results.
                binding.searchInput.clearFocus();
                long id = LauncherDb.getInstance().insertWeatherLocation(location);
                // -1 from insertWeatherLocation counts as not inserted; that case is only logged,
                // and nothing is cached, reloaded or fetched.
                if (id != -1) {
                    // The cache entry is keyed by the location's Key and holds the whole location
                    // as JSON.
                    CacheStore.writeWeatherLocation(location.Key, new Gson().toJson(location));
                    reloadLocations();
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The network fetch runs off the UI thread for the newly inserted row
                            // id.
                            WeatherManager.requestData(SettingsWeatherList.this, id, true);
                        }
                    });
                } else {
                    Logger.log("location đã add rồi, bỏ qua");
                }
            }
        });

        binding.resultList.setLayoutManager(new LinearLayoutManager(this));
        reloadLocations();
    }

    @Override
    public void applyThemeIcons() {
        super.applyThemeIcons();
        if (AppSettings.getInstance().isDarkTheme()) {
            binding.clearButton.setImageResource(R.drawable.ic_add_24dp);
            binding.emptyIcon.setImageResource(R.drawable.ic_clear_24dp_fill);
        } else {
            binding.clearButton.setImageResource(R.drawable.ic_add_24dp_black);
            binding.emptyIcon.setImageResource(R.drawable.ic_clear_24dp_fill_black);
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        binding.emptyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.searchInput.setText("");
            }
        });

        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.searchInput.clearFocus();
            }
        });

        binding.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.titleText.setVisibility(View.VISIBLE);
                } else {
                    // Setting empty text fires afterTextChanged, which reloads the saved list, so
                    // losing focus also leaves search mode.
                    binding.searchInput.setText("");
                    binding.titleText.setVisibility(View.GONE);
                    LauncherUtils.hideKeyboard(context, binding.searchInput);
                }
            }
        });

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new search, with no debounce. Results for older queries are
                // dropped in SearchResultUpdater because they no longer match the box text.
                if (TextUtils.isEmpty(s)) {
                    binding.emptyIcon.setVisibility(View.GONE);
                    reloadLocations();
                } else {
                    binding.emptyIcon.setVisibility(View.VISIBLE);
                    searchLocations(s.toString());
                }
            }
        });
    }

    public void reloadLocations() {
        touchHelper.attachToRecyclerView(binding.resultList);
        // The adapter is swapped only when the other one is installed, so repeated reloads keep
        // the current adapter.
        if (!(binding.resultList.getAdapter() instanceof WeatherAdapter)) {
            binding.resultList.setAdapter(locationAdapter);
        }
        locationAdapter.getItems().clear();
        locationAdapter.getItems().addAll(LauncherDb.getInstance().getWeatherLocations());
        locationAdapter.notifyDataSetChanged();

        // Emptying the search items means searchLocations shows an empty list, not old results,
        // until new ones arrive.
        searchAdapter.getItems().clear();
        searchAdapter.notifyDataSetChanged();
    }

    public void searchLocations(String query) {
        if (!(binding.resultList.getAdapter() instanceof LocationSearchAdapter)) {
            binding.resultList.setAdapter(searchAdapter);
        }
        // The loading bar stays visible until a matching SearchResultUpdater hides it; stale
        // updaters leave it unchanged.
        binding.loadingBar.setVisibility(View.VISIBLE);
        binding.subtitleText.setVisibility(View.GONE);
        BackgroundExecutor.execute(new LocationSearchTask(this, query));
    }

    /**
     * MAIN thread mode lets the adapter refresh run on the UI thread even when the event was
     * posted elsewhere. SettingsWeather posts this event when a unit setting changes, and the
     * rebind redraws the saved locations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getAction().equals("action_update_weather")) {
            if (locationAdapter != null) {
                locationAdapter.notifyDataSetChanged();
            }
        }
    }
}
