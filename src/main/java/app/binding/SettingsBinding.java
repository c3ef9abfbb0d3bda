/*
 * Gives typed access to a FrameLayout-rooted layout that holds a SettingsActionbar, a CardView, an
 * ImageView, a LinearLayout, a NestedScrollView, a ProgressBar, a RecyclerView and a Switch.
 * inflate builds the hierarchy and passes it to bind, which resolves the eight children by
 * resource ID in a fixed nested order and throws NullPointerException naming the first missing
 * one. The root is cast only when the binding is built, after every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.ui.widget.SettingsActionbar;

public final class SettingsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final CardView cardView;
    public final LinearLayout contentLayout;
    public final SettingsActionbar actionBar;
    public final NestedScrollView scrollView;
    /**
     * Typed as the framework android.widget.Switch, so the view under its ID must be that class or
     * a subclass, or bind fails with ClassCastException.
     */
    public final Switch switchToggle;
    public final ImageView iconImage;
    public final ProgressBar loadingBar;
    public final RecyclerView recyclerView;

    /**
     * Parameter order matches the lookup order in bind with the root first; the field declaration
     * order above differs and plays no part.
     */
    public SettingsBinding(FrameLayout rootView, SettingsActionbar actionBar, CardView cardView, ImageView iconImage, LinearLayout contentLayout, NestedScrollView scrollView, ProgressBar loadingBar, RecyclerView recyclerView, Switch switchToggle) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.cardView = cardView;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.loadingBar = loadingBar;
        this.recyclerView = recyclerView;
        this.switchToggle = switchToggle;
    }

    public static SettingsBinding bind(View view) {
        // The action bar is looked up under the same ID StatusListBinding uses for its
        // SettingsActionbar. i tracks the ID being searched, so the final message names it.
        int i = 2131296326;
        SettingsActionbar settingsActionbar = ViewBindings.findChildViewById(view, 2131296326);
        if (settingsActionbar != null) {
            i = 2131296496;
            CardView cardView = ViewBindings.findChildViewById(view, 2131296496);
            if (cardView != null) {
                i = 2131296711;
                ImageView imageView = ViewBindings.findChildViewById(view, 2131296711);
                if (imageView != null) {
                    i = 2131296760;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(view, 2131296760);
                    if (linearLayout != null) {
                        i = 2131296870;
                        NestedScrollView nestedScrollView = ViewBindings.findChildViewById(view, 2131296870);
                        if (nestedScrollView != null) {
                            i = 2131296911;
                            // If this lookup returns null, i is 2131296911, and the exception
                            // reads "Missing required view with ID: " plus the name
                            // getResourceName gives for that ID. The five views already found are
                            // discarded.
                            ProgressBar progressBar = ViewBindings.findChildViewById(view, 2131296911);
                            if (progressBar != null) {
                                i = 2131296933;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131296933);
                                if (recyclerView != null) {
                                    i = 2131297102;
                                    Switch switchView = ViewBindings.findChildViewById(view, 2131297102);
                                    if (switchView != null) {
                                        // The root is cast only here, so a root of the wrong class
                                        // is reported only when all eight children exist;
                                        // otherwise the missing-view exception comes first.
                                        return new SettingsBinding((FrameLayout) view, settingsActionbar, cardView, imageView, linearLayout, nestedScrollView, progressBar, recyclerView, switchView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent supplies layout parameters only. With z true it must be non-null, as addView
        // is called on it.
        final View inflate = layoutInflater.inflate(2131492901, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
