/*
 * Holds typed references to the icon and three text views of one row layout. inflate creates the
 * view tree and passes its root to bind, which finds the four children by ID in order, icon first,
 * and either builds the binding with the root cast to LinearLayout or throws naming the first
 * missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.base.view.TextViewExt;

/**
 * Viewbinding for an info row with an icon and three text items
 */
public final class InfoRowBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView icon;

    public final TextViewExt primaryText;

    public final TextViewExt secondaryText;

    public final TextViewExt tertiaryText;

    public InfoRowBinding(
        LinearLayout rootView,
        ImageView icon,
        TextViewExt primaryText,
        TextViewExt secondaryText,
        TextViewExt tertiaryText) {
        this.rootView = rootView;
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InfoRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InfoRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                         boolean attachToParent) {
        // The parent only supplies layout params here; the root is added to it below when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(2131492923, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InfoRowBinding bind(View rootView) {
        // Holds the ID of the latest lookup, so the error reports the first view found missing;
        // e.g. with icon and primaryText present but secondaryText absent, the secondaryText
        // resource name is reported.
        int id;
        missingId: {
            id = 2131296701;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = 2131297194;
                TextViewExt primaryText = ViewBindings.findChildViewById(rootView, id);
                if (primaryText != null) {
                    id = 2131297224;
                    TextViewExt secondaryText = ViewBindings.findChildViewById(rootView, id);
                    if (secondaryText != null) {
                        id = 2131297230;
                        TextViewExt tertiaryText = ViewBindings.findChildViewById(rootView, id);
                        if (tertiaryText != null) {
                            // The cast runs only after all four lookups succeed, so a root that is
                            // not a LinearLayout throws ClassCastException only then.
                            return new InfoRowBinding(
                                (LinearLayout) rootView,
                                icon,
                                primaryText,
                                secondaryText,
                                tertiaryText
                            );
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)
        ));
    }
}
