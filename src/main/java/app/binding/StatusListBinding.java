/*
 * Gives typed access to a RelativeLayout-rooted layout that holds a SettingsActionbar, a
 * ProgressBar, a RecyclerView and a StatusView. inflate creates the hierarchy and hands it to
 * bind, which finds the four children by resource ID in order and throws NullPointerException
 * naming the first missing one. The root is cast only once all four are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.ui.viewutil.StatusView;
import com.dranelio.ios.launcher.ui.widget.SettingsActionbar;

public final class StatusListBinding implements ViewBinding {
    public final SettingsActionbar actionBar;
    public final ProgressBar loadingBar;
    public final RelativeLayout rootView;
    public final StatusView statusView;
    public final RecyclerView recyclerView;

    /**
     * Arguments arrive in bind's lookup order, which differs from the field declaration order
     * above.
     */
    public StatusListBinding(RelativeLayout rootView, SettingsActionbar actionBar, ProgressBar loadingBar, RecyclerView recyclerView, StatusView statusView) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.loadingBar = loadingBar;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
    }

    public static StatusListBinding bind(View view) {
        int i = 2131296326;
        // The first three IDs are the ones SettingsBinding uses for its action bar, progress bar
        // and recycler view, so both layouts must give those views these types.
        SettingsActionbar settingsActionbar = ViewBindings.findChildViewById(view, 2131296326);
        if (settingsActionbar != null) {
            i = 2131296911;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, 2131296911);
            if (progressBar != null) {
                i = 2131296933;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131296933);
                if (recyclerView != null) {
                    i = 2131297094;
                    StatusView statusView = ViewBindings.findChildViewById(view, 2131297094);
                    if (statusView != null) {
                        // Because the cast is deferred to here, a missing child is reported before
                        // a root of the wrong class.
                        return new StatusListBinding((RelativeLayout) view, settingsActionbar, progressBar, recyclerView, statusView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static StatusListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StatusListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent gives layout parameters only; when z is true it must be non-null because
        // addView is called on it.
        final View inflate = layoutInflater.inflate(2131492902, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
