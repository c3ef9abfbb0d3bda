/*
 * Binds the R.layout.app_item2 view tree, a RelativeLayout root with an AppItemViewLite and an
 * ImageView below it, into one object with final typed fields. Both inflate overloads inflate
 * without attaching, add the view to the parent themselves only when asked, and hand it to bind,
 * which is also the entry point for an existing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.widget.AppItemViewLite;

public final class AppItemBinding2 implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final AppItemViewLite appItemView;

    /**
     * Filled from R.id.itemImage, so the field name and the layout ID differ.
     */
    @NonNull
    public final ImageView imageView;

    public AppItemBinding2(@NonNull RelativeLayout rootLayout,
            @NonNull AppItemViewLite appItemView, @NonNull ImageView imageView) {
        this.rootLayout = rootLayout;
        this.appItemView = appItemView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AppItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.app_item2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AppItemBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appItemView;
            AppItemViewLite appItemView = ViewBindings.findChildViewById(rootView, id);
            if (appItemView != null) {
                id = R.id.itemImage;
                ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    return new AppItemBinding2((RelativeLayout) rootView, appItemView, imageView);
                }
            }
        }

        // Reached only when a required lookup returns null; id then holds that view's ID, for
        // example R.id.itemImage when appItemView was found but the image was not, and
        // getResourceName turns it into the full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
