/*
 * Gives typed access to the R.layout.item_text views: a LinearLayout root, one ImageView and three
 * TextViewExt children. The static inflate methods create the tree and delegate to bind. bind
 * resolves the four children in a fixed order and stops at the first missing one, so a returned
 * instance has all five references set.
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

public final class ItemTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextViewExt textView1;

    @NonNull
    public final TextViewExt textView2;

    @NonNull
    public final TextViewExt textView3;

    public ItemTextBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageView,
            @NonNull TextViewExt textView1, @NonNull TextViewExt textView2,
            @NonNull TextViewExt textView3) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the root get layout params suited
        // to that parent; the addView below adds it only when asked and then needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.item_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemTextBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is never broken out of; it only groups the nested lookups, so any null
        // result falls through to the throw below with id set to the lookup that failed, for
        // example R.id.textView2 when the image and the first text view exist.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.textView1;
                TextViewExt textView1 = ViewBindings.findChildViewById(rootView, id);
                if (textView1 != null) {
                    id = R.id.textView2;
                    TextViewExt textView2 = ViewBindings.findChildViewById(rootView, id);
                    if (textView2 != null) {
                        id = R.id.textView3;
                        TextViewExt textView3 = ViewBindings.findChildViewById(rootView, id);
                        if (textView3 != null) {
                            // The root is cast unchecked, so a root element other than a
                            // LinearLayout throws ClassCastException after all four lookups have
                            // succeeded.
                            return new ItemTextBinding((LinearLayout) rootView, imageView, textView1, textView2, textView3);
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
