/*
 * Wraps a layout made of a single RoundedImageView. bind only null-checks and casts the root, and
 * the same view is exposed as both rootView and secondaryImage.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageBinding implements ViewBinding {
    public final RoundedImageView rootView;
    /**
     * bind passes the root for both constructor arguments, so this is the same object as rootView,
     * not a separate view.
     */
    public final RoundedImageView secondaryImage;

    public RoundedImageBinding(RoundedImageView rootView, RoundedImageView roundedImage) {
        this.rootView = rootView;
        this.secondaryImage = roundedImage;
    }

    /**
     * A null view throws NullPointerException with the message "rootView", and any class other
     * than RoundedImageView or a subclass fails the cast.
     */
    public static RoundedImageBinding bind(View view) {
        if (view != null) {
            final RoundedImageView roundedImageView = (RoundedImageView) view;
            return new RoundedImageBinding(roundedImageView, roundedImageView);
        }
        throw new NullPointerException("rootView");
    }

    public static RoundedImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RoundedImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        final View inflate = layoutInflater.inflate(2131493109, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RoundedImageView getRoot() {
        return this.rootView;
    }
}
