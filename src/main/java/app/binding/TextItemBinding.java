/*
 * Wraps a layout whose root is itself a text view: bind checks the root for null, casts it, and
 * stores that one view in both fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import com.dranelio.ios.launcher.base.view.TextViewExt;

/**
 * Viewbinding for a layout made of a single text view
 */
public final class TextItemBinding implements ViewBinding {
    public final TextViewExt primaryText;

    public final TextViewExt secondaryText;

    public TextItemBinding(TextViewExt primaryText, TextViewExt secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public TextViewExt getRoot() {
        // Returns primaryText, which is the same view as secondaryText whenever the binding comes
        // from bind.
        return primaryText;
    }

    public static TextItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        View root = inflater.inflate(2131492917, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // No child lookups are done, so the only failures are a null root or a root that is not a
        // TextViewExt, which throws ClassCastException.
        TextViewExt radiusText = (TextViewExt) rootView;
        return new TextItemBinding(radiusText, radiusText);
    }
}
