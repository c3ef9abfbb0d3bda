/*
 * Turns the image_line_item layout into typed view references. inflate creates the root detached
 * and optionally adds it to a parent. bind then looks up two ImageViews, a ViewLine and a
 * TextViewExt by id, and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.ViewLine;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the image_line_item layout. Its root is a RelativeLayout, not a LinearLayout,
 * so getRoot() returns that type.
 */
public final class ImageLineItemBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * firstImage, secondImage and divider come from iFirst, iSecond and kSplitLine.
     */
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ViewLine divider;
    /**
     * Bound from id textView.
     */
    public final TextViewExt titleText;

    public ImageLineItemBinding(RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2, ViewLine viewLine, TextViewExt textViewExt) {
        this.rootView = relativeLayout;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.divider = viewLine;
        this.titleText = textViewExt;
    }

    /**
     * Searches iFirst, iSecond, kSplitLine and textView in that order, each only after the
     * previous one was found. The root is cast to RelativeLayout only once all four are found.
     */
    public static ImageLineItemBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.iFirst;
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.iFirst);
        if (imageView != null) {
            id = R.id.iSecond;
            ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.iSecond);
            if (imageView2 != null) {
                id = R.id.kSplitLine;
                ViewLine viewLine = ViewBindings.findChildViewById(view, R.id.kSplitLine);
                if (viewLine != null) {
                    id = R.id.textView;
                    TextViewExt textViewExt = ViewBindings.findChildViewById(view, R.id.textView);
                    if (textViewExt != null) {
                        return new ImageLineItemBinding((RelativeLayout) view, imageView, imageView2, viewLine, textViewExt);
                    }
                }
            }
        }
        // For example, if kSplitLine is absent, id holds it, and textView is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ImageLineItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, viewGroup must be non-null. The view is added before bind, so
     * it stays attached if bind throws.
     */
    public static ImageLineItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.image_line_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
