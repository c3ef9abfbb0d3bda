/*
 * Holds typed references to the views of the contact_item layout so callers reach them without
 * repeated lookups. Either inflate path creates the view tree and passes its root to bind. bind
 * finds each required child by id, casts the root to RelativeLayout and hands everything to the
 * constructor. bind can also be called directly on a tree inflated elsewhere, and since all fields
 * are final, a binding belongs to one view tree for good.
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
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.ContactThumbnail;
import com.dranelio.ios.launcher.ui.widget.ViewLine;

public final class ContactItemBinding implements ViewBinding {
public final RelativeLayout rootLayout;
public final ImageView imageOne;
public final ImageView imageTwo;
public final ViewLine divider;
public final ContactThumbnail thumbnail;
public final TextViewExt textView;

public ContactItemBinding(
        RelativeLayout rootLayout,
        ImageView imageOne,
        ImageView imageTwo,
        ViewLine divider,
        ContactThumbnail thumbnail,
        TextViewExt textView) {
    this.rootLayout = rootLayout;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.divider = divider;
    this.thumbnail = thumbnail;
    this.textView = textView;
}

@Override
@NonNull
public RelativeLayout getRoot() {
    return rootLayout;
}

@NonNull
public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ContactItemBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // left false here and done by addView below, so with attachToParent true and a null parent the
    // addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.contact_item, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ContactItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup and read after the labeled block, so a break carries the
    // id that failed into the message. For instance, if thumbNail is absent, the error names
    // thumbNail even when text_five is missing too, because the lookups run in this order.
    missingId: {
        id = R.id.image_three;
        ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
        if (imageOne == null) {
            break missingId;
        }

        id = R.id.image_four;
        ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
        if (imageTwo == null) {
            break missingId;
        }

        id = R.id.view_line;
        ViewLine divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            break missingId;
        }

        id = R.id.thumbNail;
        ContactThumbnail thumbnail = ViewBindings.findChildViewById(rootView, id);
        if (thumbnail == null) {
            break missingId;
        }

        id = R.id.text_five;
        TextViewExt textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            break missingId;
        }

        return new ContactItemBinding(
                (RelativeLayout) rootView, imageOne, imageTwo, divider, thumbnail, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
