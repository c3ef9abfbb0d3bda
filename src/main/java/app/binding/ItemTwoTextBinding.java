/*
 * Holds typed references to the R.layout.item_two_text views: a LinearLayout root, an ImageView
 * and two TextViewExt children. inflate builds the tree, adds it to a parent only on request, and
 * passes it to bind, which fills every field or throws NullPointerException naming the first ID it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;

public final class ItemTwoTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    /**
     * Bound to R.id.textView2, not R.id.textView1.
     */
    @NonNull
    public final TextViewExt textView1;

    /**
     * Bound to R.id.textView4.
     */
    @NonNull
    public final TextViewExt textView2;

    public ItemTwoTextBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageView,
            @NonNull TextViewExt textView1, @NonNull TextViewExt textView2) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemTwoTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTwoTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_two_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemTwoTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                // The fields are filled from differently numbered IDs, textView1 from
                // R.id.textView2 and textView2 from R.id.textView4, so renaming either ID in the
                // layout must be matched here.
                id = R.id.textView2;
                TextViewExt textView1 = ViewBindings.findChildViewById(rootView, id);
                if (textView1 != null) {
                    id = R.id.textView4;
                    TextViewExt textView2 = ViewBindings.findChildViewById(rootView, id);
                    if (textView2 != null) {
                        return new ItemTwoTextBinding((LinearLayout) rootView, imageView, textView1, textView2);
                    }
                }
            }
        }

        // With the image view and R.id.textView2 found but R.id.textView4 absent, id is
        // R.id.textView4 at this point and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
