/*
 * Wraps the list_settings layout. inflate creates the root detached, optionally adds it to a
 * parent, and calls bind, which finds a SettingsActionbar and a RecyclerView by id. If either is
 * missing, bind throws a NullPointerException naming the first absent id. Found views are kept in
 * final fields, and the root must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.widget.SettingsActionbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListSettingsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SettingsActionbar actionBar;
    /**
     * Bound from id mRecyclerView.
     */
    public final RecyclerView recyclerView;

    public ListSettingsBinding(LinearLayout linearLayout, SettingsActionbar settingsActionbar, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.actionBar = settingsActionbar;
        this.recyclerView = recyclerView;
    }

    /**
     * mRecyclerView is searched only if actionBar was found, so when both are absent the error
     * names actionBar.
     */
    public static ListSettingsBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.actionBar;
        SettingsActionbar settingsActionbar = ViewBindings.findChildViewById(view, R.id.actionBar);
        if (settingsActionbar != null) {
            id = R.id.mRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.mRecyclerView);
            if (recyclerView != null) {
                return new ListSettingsBinding((LinearLayout) view, settingsActionbar, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ListSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, viewGroup must be non-null. The add happens before bind, so a
     * failing bind leaves the view attached.
     */
    public static ListSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.list_settings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
