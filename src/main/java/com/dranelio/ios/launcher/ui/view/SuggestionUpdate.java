/*
 * Replaces the web suggestion list on the UI thread when the input still holds the query, and
 * shows the suggestion section only when there is at least one result. An empty list therefore
 * clears old suggestions and hides the section.
 */
package com.dranelio.ios.launcher.ui.view;

import android.view.View;

import java.util.ArrayList;

public class SuggestionUpdate implements Runnable {
    public final WebSearchTask task;
    public final ArrayList<String> results;

    public SuggestionUpdate(WebSearchTask task, ArrayList<String> results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        if (task.query.equals(task.home.binding.searchInput.getText().toString())) {
            if (results.size() > 0) {
                task.home.binding.linearSix.setVisibility(View.VISIBLE);
            } else {
                task.home.binding.linearSix.setVisibility(View.GONE);
            }
            SearchHome.getSuggestionAdapter(task.home).getItems().clear();
            SearchHome.getSuggestionAdapter(task.home).getItems().addAll(results);
            SearchHome.getSuggestionAdapter(task.home).notifyDataSetChanged();
        }
    }
}
