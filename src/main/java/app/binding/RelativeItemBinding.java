/*
 * Binds relative_item, a RelativeLayout containing an icon, a LinearLayout and three text views,
 * to final fields. inflate creates the tree and hands the root to bind. bind finds the five
 * children by id in order and builds the binding, or throws NullPointerException with the name of
 * the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;

public final class RelativeItemBinding implements ViewBinding {
public final RelativeLayout rootLayout;
public final ImageView iconImage;
/**
 * Filled from R.id.text_seven; the other two texts come from text_eight and text_nine, in the same
 * order as the fields.
 */
public final TextViewExt textOne;
public final LinearLayout linearLayout;
public final TextViewExt textTwo;
public final TextViewExt textThree;

public RelativeItemBinding(
        RelativeLayout rootLayout,
        ImageView iconImage,
        TextViewExt textOne,
        LinearLayout linearLayout,
        TextViewExt textTwo,
        TextViewExt textThree) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.textOne = textOne;
    this.linearLayout = linearLayout;
    this.textTwo = textTwo;
    this.textThree = textThree;
}

@Override
@NonNull
public RelativeLayout getRoot() {
    return rootLayout;
}

@NonNull
public static RelativeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static RelativeItemBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so that root is always the RelativeLayout from
    // relative_item and not the parent, which bind then casts.
    View root = inflater.inflate(R.layout.relative_item, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static RelativeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
        id = R.id.imgIcon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            break missingId;
        }

        id = R.id.text_seven;
        TextViewExt textOne = ViewBindings.findChildViewById(rootView, id);
        if (textOne == null) {
            break missingId;
        }

        id = R.id.linear_eleven;
        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
        if (linearLayout == null) {
            break missingId;
        }

        id = R.id.text_eight;
        TextViewExt textTwo = ViewBindings.findChildViewById(rootView, id);
        if (textTwo == null) {
            break missingId;
        }

        id = R.id.text_nine;
        TextViewExt textThree = ViewBindings.findChildViewById(rootView, id);
        if (textThree == null) {
            break missingId;
        }

        // The root cast happens only after every child was found, so a wrong root type surfaces as
        // ClassCastException only for trees that contain all five ids.
        return new RelativeItemBinding(
                (RelativeLayout) rootView, iconImage, textOne, linearLayout, textTwo, textThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
