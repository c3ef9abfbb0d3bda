/*
 * Wraps the R.layout.action_bar_scroll view tree in one object with final, typed references to its
 * root LinearLayout and three child views. Callers either use one of the two inflate overloads,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks each child
 * up by ID and either returns a binding with every field set or throws, so a returned instance
 * never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.widget.SettingsActionbar;

public final class ActionBarScrollBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final SettingsActionbar actionBar;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ScrollView scrollView;

    public ActionBarScrollBinding(@NonNull LinearLayout rootLayout,
            @NonNull SettingsActionbar actionBar, @NonNull LinearLayout linearLayout,
            @NonNull ScrollView scrollView) {
        this.rootLayout = rootLayout;
        this.actionBar = actionBar;
        this.linearLayout = linearLayout;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActionBarScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionBarScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for it, but attachToRoot is
        // false and attaching is done by hand below; with attachToParent true and a null parent,
        // addView is called on null and throws NullPointerException.
        View view = inflater.inflate(R.layout.action_bar_scroll, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActionBarScrollBinding bind(@NonNull View rootView) {
        // id is set just before each lookup, so a failed lookup leaves it naming that exact view;
        // with actionBar present but linearLayout absent, the message names R.id.linearLayout.
        int id;
        missingId: {
            id = R.id.actionBar;
            SettingsActionbar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar != null) {
                id = R.id.linearLayout;
                LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                if (linearLayout != null) {
                    id = R.id.scrollView;
                    ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                    if (scrollView != null) {
                        // The root is cast without a check, so a root that is not a LinearLayout
                        // throws ClassCastException here.
                        return new ActionBarScrollBinding((LinearLayout) rootView, actionBar, linearLayout,
                                scrollView);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
