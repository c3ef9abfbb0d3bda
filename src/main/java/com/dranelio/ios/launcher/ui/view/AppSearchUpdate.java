/*
 * Applies app results on the UI thread by replacing the grid adapter's items. It then shows or
 * hides the header and fills textTwo with an inline completion of the first result's label,
 * followed by a launch hint. It applies its list without comparing its query with the current
 * input text.
 */
package com.dranelio.ios.launcher.ui.view;

import androidx.core.content.ContextCompat;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.launcher.model.AppInfo;

import com.dranelio.ios.launcher.R;

import java.util.ArrayList;

public class AppSearchUpdate implements Runnable {
    public final AppSearchTask task;
    public final ArrayList<AppInfo> results;

    public AppSearchUpdate(AppSearchTask task, ArrayList<AppInfo> results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        // roundFirst is true only for the recent-apps list that comes from an empty query.
        task.home.appAdapter.roundFirst = TextUtils.isEmpty(task.normalizedQuery);
        task.home.appAdapter.items.clear();
        task.home.appAdapter.items.addAll(results);
        task.home.appAdapter.notifyDataSetChanged();
        if (task.home.appAdapter.items.size() > 0) {
            task.home.binding.headerLayout.setVisibility(View.VISIBLE);
            task.home.binding.searchInput.setHint("");
            // An empty query means these are recent apps, so the page returns to a waiting state
            // with the search hint and focus.
            if (TextUtils.isEmpty(task.normalizedQuery)) {
                task.home.binding.titleText.setText(R.string.result_recent);
                task.home.binding.textTwo.setText("");
                task.home.binding.searchInput.setHint(R.string.label_search);
                task.home.binding.searchInput.requestFocus();
            } else {
                task.home.binding.titleText.setText(R.string.result_top);
            }
            // An empty raw query, or one of 20 or more characters, restores the hint and focus.
            // The textTwo cleared here is set again below whenever the query is a prefix of the
            // first label.
            if (TextUtils.isEmpty(task.rawQuery) || task.rawQuery.length() >= 20) {
                task.home.binding.textTwo.setText("");
                task.home.binding.searchInput.setHint(R.string.label_search);
                task.home.binding.searchInput.requestFocus();
            }
            String startAppName = task.home.appAdapter.items.get(0).getLabel();
            String tapToLaunch = " - " + task.home.getContext().getString(R.string.label_launch) + " ";
            try {
                // Show the rest of the first app's name only when the query is its prefix
                int indexQuery = startAppName.toLowerCase().indexOf(task.rawQuery.toLowerCase());
                if (indexQuery == 0) {
                    // Example: for label "Camera" and query "cam", the index is 0 and startTyping
                    // is "era", so textTwo reads "era - " followed by the launch label and a
                    // space.
                    String startTyping = startAppName.substring(indexQuery + task.rawQuery.length());
                    SpannableString ss = new SpannableString(startTyping + tapToLaunch);
                    if (startTyping.length() >= 1) {
                        ss.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, startTyping.length(), 0);
                    }
                    // The tint runs from the end of the completion to one before the end, which
                    // leaves the trailing space unstyled. When the query equals the whole label,
                    // startTyping is empty and only this span is applied.
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(task.home.getContext(), R.color.tint)), startTyping.length(), ss.length() - 1, 0);
                    task.home.binding.textTwo.setText(ss);
                } else {
                    // Any index other than 0 is thrown into the empty catch, as is any failure in
                    // the span code, where textTwo is cleared.
                    throw new RuntimeException("index " + indexQuery + " kh\u00e1c 0");
                }
            } catch (Exception e) {
                task.home.binding.textTwo.setText("");
            }
        } else {
            task.home.binding.headerLayout.setVisibility(View.GONE);
            task.home.binding.textTwo.setText("");
        }
    }
}
