/*
 * Applies one search's results on the UI thread, but only if the search box still holds exactly
 * the query the task searched for. Otherwise the results are dropped, since a later edit has
 * already started another search or reloaded the saved list.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import android.view.View;

import adapter.LocationSearchAdapter;

import com.dranelio.ios.launcher.manager.WeatherManager;

import java.util.ArrayList;

class SearchResultUpdater implements Runnable {

    private final LocationSearchTask task;
    private final ArrayList<WeatherManager.WeatherLocation> results;

    public SearchResultUpdater(LocationSearchTask task, ArrayList<WeatherManager.WeatherLocation> results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        // there may be new input
        if (task.query.equals(task.owner.binding.searchInput.getText().toString())) {
            task.owner.binding.loadingBar.setVisibility(View.GONE);
            // Detaching the swipe helper stops search results from being swiped as if they were
            // saved locations; reloadLocations attaches it again.
            task.owner.touchHelper.attachToRecyclerView(null);
            if (!(task.owner.binding.resultList.getAdapter() instanceof LocationSearchAdapter)) {
                task.owner.binding.resultList.setAdapter(task.owner.searchAdapter);
            }
            // The results replace the adapter's items rather than adding to them, so earlier
            // results never mix in.
            task.owner.searchAdapter.getItems().clear();
            task.owner.searchAdapter.getItems().addAll(results);
            task.owner.searchAdapter.notifyDataSetChanged();

            // An empty list, including one left by a failed request, shows the subtitle text in
            // place of results.
            if (results.size() == 0) {
                task.owner.binding.subtitleText.setVisibility(View.VISIBLE);
            } else {
                task.owner.binding.subtitleText.setVisibility(View.GONE);
            }
        }
    }
}
