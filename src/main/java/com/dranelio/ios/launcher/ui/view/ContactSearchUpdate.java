/*
 * Applies contact results on the UI thread only if the input still holds the exact text they were
 * computed for. A late result for older text is therefore dropped.
 */
package com.dranelio.ios.launcher.ui.view;

import android.view.View;

import app.launcher.model.ContactInfo;

import java.util.ArrayList;

public class ContactSearchUpdate implements Runnable {
    public final ContactSearchTask task;
    public final ArrayList<ContactInfo> results;

    public ContactSearchUpdate(ContactSearchTask task, ArrayList<ContactInfo> results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        if (task.rawQuery.equals(task.home.binding.searchInput.getText().toString())) {
            SearchHome.getContactAdapter(task.home).items.clear();
            SearchHome.getContactAdapter(task.home).items.addAll(results);
            SearchHome.getContactAdapter(task.home).notifyDataSetChanged();
            // The contact section in linearSeven is shown only when at least one contact matched.
            if (SearchHome.getContactAdapter(task.home).items.size() > 0) {
                task.home.binding.linearSeven.setVisibility(View.VISIBLE);
            } else {
                task.home.binding.linearSeven.setVisibility(View.GONE);
            }
        }
    }
}
