/*
 * Gives typed access to a RelativeLayout-rooted layout that holds an ImageView, a ViewLine and a
 * TextViewExt. inflate builds the hierarchy and passes it to bind, which finds the three children
 * by resource ID and throws NullPointerException naming the first missing one. The root
 * RelativeLayout is exposed both as rootView and as innerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.ViewLine;

public final class ViewLineBinding2 implements ViewBinding {
    public final ViewLine divider;
    public final ImageView iconImage;
    /**
     * Same object as rootView, because bind passes the cast root for both arguments.
     */
    public final RelativeLayout innerLayout;
    public final RelativeLayout rootView;
    public final TextViewExt labelText;

    public ViewLineBinding2(RelativeLayout rootView, ImageView iconImage, ViewLine divider, RelativeLayout innerLayout, TextViewExt labelText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.divider = divider;
        this.innerLayout = innerLayout;
        this.labelText = labelText;
    }

    public static ViewLineBinding2 bind(View view) {
        int i = 2131296701;
        ImageView imageView = ViewBindings.findChildViewById(view, 2131296701);
        if (imageView != null) {
            i = 2131296744;
            // The root cast follows this lookup, so a missing ImageView or ViewLine is reported
            // before a root of the wrong class.
            ViewLine viewLine = ViewBindings.findChildViewById(view, 2131296744);
            if (viewLine != null) {
                RelativeLayout relativeLayout = (RelativeLayout) view;
                i = 2131297202;
                TextViewExt textViewExt = ViewBindings.findChildViewById(view, 2131297202);
                if (textViewExt != null) {
                    // Argument order is root, icon, line, root again, then label, matching the
                    // constructor's parameters.
                    return new ViewLineBinding2(relativeLayout, imageView, viewLine, relativeLayout, textViewExt);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ViewLineBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewLineBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent supplies layout parameters only; with z true it must be non-null for addView.
        final View inflate = layoutInflater.inflate(2131492898, viewGroup, false);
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
