/*
 * Wraps the frame_item layout: inflate builds the tree, bind looks up its image and text children
 * by id, and the constructor stores them beside the root, cast to FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;

public final class FrameItemBinding implements ViewBinding {
public final FrameLayout rootFrame;
public final ImageView imageView;
public final TextViewExt textView;

public FrameItemBinding(
        FrameLayout rootFrame,
        ImageView imageView,
        TextViewExt textView) {
    this.rootFrame = rootFrame;
    this.imageView = imageView;
    this.textView = textView;
}

@Override
@NonNull
public FrameLayout getRoot() {
    return rootFrame;
}

@NonNull
public static FrameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static FrameItemBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value the inflated root rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.frame_item, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static FrameItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
        id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            break missingId;
        }

        id = R.id.textView;
        TextViewExt textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            break missingId;
        }

        // The cast assumes frame_item's root is a FrameLayout; any other root type throws
        // ClassCastException here, after both children were found.
        return new FrameItemBinding((FrameLayout) rootView, imageView, textView);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
