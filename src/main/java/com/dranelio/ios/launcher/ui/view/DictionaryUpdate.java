/*
 * Shows a dictionary entry built by WebSearchTask, if the input still holds its query. The parsed
 * JSON is stored in the static DictionaryActivity.jsonDictionary, which the card's click handler
 * in SearchHome checks before opening that activity. The header and definition builders are only
 * read through toString.
 */
package com.dranelio.ios.launcher.ui.view;

import android.view.View;

import com.dranelio.ios.launcher.ui.activity.DictionaryActivity;

import org.json.JSONObject;

public class DictionaryUpdate implements Runnable {
    public final WebSearchTask task;
    public final JSONObject object;
    public final StringBuilder header;

    public final StringBuilder definition;

    public DictionaryUpdate(WebSearchTask task, JSONObject object, StringBuilder header, StringBuilder definition) {
        this.task = task;
        this.object = object;
        this.header = header;
        this.definition = definition;
    }

    @Override
    public void run() {
        if (task.query.equals(task.home.binding.searchInput.getText().toString())) {
            DictionaryActivity.jsonDictionary = object;
            task.home.binding.labelOne.setText(header.toString());
            task.home.binding.labelTwo.setText(definition.toString());
            task.home.binding.linearNine.setVisibility(View.VISIBLE);
        }
    }
}
