/*
 * Wraps a layout whose root is a bare FrameLayout with no child lookups, so binding only checks
 * for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameRootBinding implements ViewBinding {
    public final FrameLayout rootView;

    public FrameRootBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * A null view throws NullPointerException with the message "rootView"; a view of any other
     * class fails the cast with ClassCastException.
     */
    public static FrameRootBinding bind(View view) {
        if (view != null) {
            return new FrameRootBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public static FrameRootBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FrameRootBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent gives layout parameters only, and attachment waits for the z check.
        final View inflate = layoutInflater.inflate(2131493108, viewGroup, false);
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
