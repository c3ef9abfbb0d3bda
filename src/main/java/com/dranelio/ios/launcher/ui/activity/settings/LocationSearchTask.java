/*
 * Runs one location search off the UI thread and hands the parsed results to SearchResultUpdater
 * on the owner's UI thread. The request URL comes from WeatherManager.getUrlSearchLocation. The
 * response body must be a JSON array, and Gson turns each of its elements into a WeatherLocation.
 * Request, parse and network failures are only logged, and the owner still receives the list. That
 * list may be empty or partly filled.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import util.DateFormatter;
import common.Logger;

import com.google.gson.Gson;
import com.dranelio.ios.launcher.manager.WeatherManager;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

class LocationSearchTask implements Runnable {

    /**
     * Package-visible so that SearchResultUpdater can reach the owner's views and adapters through
     * this task.
     */
    final SettingsWeatherList owner;
    /**
     * The raw query before normalizing; SearchResultUpdater compares it with the current search
     * box text to spot stale results.
     */
    final String query;

    public LocationSearchTask(SettingsWeatherList owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void run() {
        ArrayList<WeatherManager.WeatherLocation> results = new ArrayList<>();
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            // The query is passed through DateFormatter.normalize before it goes into the URL.
            Request request = new Request.Builder().url(WeatherManager.getUrlSearchLocation(owner, DateFormatter.normalize(query, true, false))).build();
            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                // Reading the body with string() consumes it and closes the response, so the
                // success branch needs no separate close.
                JSONArray rootArray = new JSONArray(response.body().string());
                for (int i = 0; i < rootArray.length(); i++) {
                    // Each element is read back as a string and parsed again by Gson; if one
                    // element fails, the loop stops and the locations added so far are still
                    // delivered.
                    results.add(new Gson().fromJson(rootArray.getString(i), WeatherManager.WeatherLocation.class));
                }
            } else {
                response.close();
            }
        } catch (Exception e) {
            Logger.logError("current location " + e.getMessage());
        }
        // Runs after the try block, so the UI side also runs on failure; the loading bar is hidden
        // there.
        owner.runOnUiThread(new SearchResultUpdater(this, results));
    }
}
