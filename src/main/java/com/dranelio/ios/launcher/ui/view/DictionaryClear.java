/*
 * Clears the dictionary card, but only if the input still shows this query. It also drops the
 * stored entry, so the card's click handler opens nothing.
 */
package com.dranelio.ios.launcher.ui.view;

import android.view.View;

import com.dranelio.ios.launcher.ui.activity.DictionaryActivity;

public class DictionaryClear implements Runnable {
    public final WebSearchTask task;

    public DictionaryClear(WebSearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.query.equals(task.home.binding.searchInput.getText().toString())) {
            DictionaryActivity.jsonDictionary = null;
            task.home.binding.linearNine.setVisibility(View.GONE);
            task.home.binding.labelOne.setText("");
            task.home.binding.labelTwo.setText("");
        }
    }
}
