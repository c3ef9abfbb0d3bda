/*
 * Binds the R.layout.progress_list tree, whose root is a RelativeLayout, to four typed children: a
 * SettingsActionbar, a ProgressBar, a RecyclerView and a StatusView. Inflation goes through
 * inflate, which defers to bind in both overloads. bind checks the children one after another in
 * the order actionBar, progressBar, recyclerView, statusView and builds the binding only when all
 * four exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.viewutil.StatusView;
import com.dranelio.ios.launcher.ui.widget.SettingsActionbar;

public final class ProgressListBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final SettingsActionbar actionBar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StatusView statusView;

    public ProgressListBinding(@NonNull RelativeLayout rootLayout,
            @NonNull SettingsActionbar actionBar, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull StatusView statusView) {
        this.rootLayout = rootLayout;
        this.actionBar = actionBar;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProgressListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching, when requested, is a separate addView on
        // the parent, which must then be non-null or it throws NullPointerException.
        View view = inflater.inflate(R.layout.progress_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ProgressListBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so its value when control leaves the block is the
        // first ID whose lookup returned null; with the action bar and progress bar found and no
        // recyclerView, the exception names R.id.recyclerView.
        int id;
        missingId: {
            id = R.id.actionBar;
            SettingsActionbar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar != null) {
                id = R.id.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.statusView;
                        StatusView statusView = ViewBindings.findChildViewById(rootView, id);
                        if (statusView != null) {
                            // The unchecked cast requires the inflated root to be a
                            // RelativeLayout; any other root type throws ClassCastException even
                            // though every child was found.
                            return new ProgressListBinding((RelativeLayout) rootView, actionBar, progressBar,
                                    recyclerView, statusView);
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
