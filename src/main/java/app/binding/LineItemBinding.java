/*
 * Binds the line_item layout, a RelativeLayout holding an icon, a ViewLine divider and a title
 * text, to final fields. inflate creates the tree and defers to bind. bind checks the three
 * children in order and either builds the binding or throws, naming the first id it could not
 * find.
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
import com.dranelio.ios.launcher.ui.widget.ViewLine;

public final class LineItemBinding implements ViewBinding {
public final RelativeLayout rootLayout;
public final ImageView iconImage;
public final ViewLine divider;
public final TextViewExt titleText;

public LineItemBinding(
        RelativeLayout rootLayout,
        ImageView iconImage,
        ViewLine divider,
        TextViewExt titleText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.divider = divider;
    this.titleText = titleText;
}

@Override
@NonNull
public RelativeLayout getRoot() {
    return rootLayout;
}

@NonNull
public static LineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static LineItemBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.line_item, parent, false);
    // With attachToParent true, parent must be non-null; the root is added after inflation so its
    // layout params still come from parent.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static LineItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
        id = R.id.item_icon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            break missingId;
        }

        // R.id.view_line is the same constant ContactItemBinding looks up, since ids are shared
        // across the app's layouts; findChildViewById only searches below this root, so the match
        // stays inside line_item.
        id = R.id.view_line;
        ViewLine divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            break missingId;
        }

        id = R.id.title;
        TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }

        return new LineItemBinding((RelativeLayout) rootView, iconImage, divider, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
