/*
 * Wraps the R.layout.scrollable_settings view tree, with a LinearLayout root, into final typed
 * fields for an action bar, two check boxes, three LinearLayouts, a ScrollView and a Switch. The
 * inflate overloads create the tree and pass it to bind, and bind can also be called on a view
 * that is already inflated. bind requires all eight children; it returns a complete binding or
 * throws NullPointerException for the first missing ID, so no field of a returned instance is
 * null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.widget.SettingsActionbar;

public final class ScrollableSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final SettingsActionbar actionBar;

    @NonNull
    public final CheckBox checkBox1;

    @NonNull
    public final CheckBox checkBox2;

    /**
     * Filled from R.id.linearLayout, not R.id.linearLayout1, while linearLayout2 and linearLayout3
     * match their IDs.
     */
    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Switch switchView;

    public ScrollableSettingsBinding(@NonNull LinearLayout rootLayout,
            @NonNull SettingsActionbar actionBar, @NonNull CheckBox checkBox1,
            @NonNull CheckBox checkBox2, @NonNull LinearLayout linearLayout1,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
            @NonNull ScrollView scrollView, @NonNull Switch switchView) {
        this.rootLayout = rootLayout;
        this.actionBar = actionBar;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.scrollView = scrollView;
        this.switchView = switchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ScrollableSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root has no parent and no
        // layout params generated for one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollableSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent only supplies layout params; the view is attached by the explicit
        // addView below, and only when attachToParent is true, which then needs a non-null parent.
        View view = inflater.inflate(R.layout.scrollable_settings, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ScrollableSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Each nested if guards the next lookup, and id is set just before each one, so the first
        // null result skips the remaining lookups and leaves id pointing at the missing view; if
        // checkBox2 is absent, switchView is never looked up and the message names R.id.checkBox2.
        missingId: {
            id = R.id.actionBar;
            SettingsActionbar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar != null) {
                id = R.id.checkBox1;
                CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
                if (checkBox1 != null) {
                    id = R.id.checkBox2;
                    CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
                    if (checkBox2 != null) {
                        id = R.id.linearLayout;
                        LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
                        if (linearLayout1 != null) {
                            id = R.id.linearLayout2;
                            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
                            if (linearLayout2 != null) {
                                id = R.id.linearLayout3;
                                LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
                                if (linearLayout3 != null) {
                                    id = R.id.scrollView;
                                    ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                    if (scrollView != null) {
                                        id = R.id.switchView;
                                        // The result is cast to android.widget.Switch on
                                        // assignment, so a widget under R.id.switchView that is
                                        // not that class or a subclass throws ClassCastException
                                        // rather than reaching the throw.
                                        Switch switchView = ViewBindings.findChildViewById(rootView, id);
                                        if (switchView != null) {
                                            // The root is cast unchecked, so the layout's root
                                            // element has to be a LinearLayout.
                                            return new ScrollableSettingsBinding((LinearLayout) rootView,
                                                     actionBar,
                                                     checkBox1,
                                                     checkBox2,
                                                     linearLayout1,
                                                     linearLayout2,
                                                     linearLayout3,
                                                     scrollView,
                                                     switchView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName resolves the ID against the root's resources into its full resource
        // name, so the message shows a readable name rather than the number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
