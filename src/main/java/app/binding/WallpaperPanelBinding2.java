/*
 * Binds wallpaper_panel2, whose root is a FrameLayout, to final fields covering a blur view, two
 * images, a divider, a LinearLayout and four text views. inflate creates the tree and passes the
 * root to bind. bind checks the children by id in a fixed order and constructs the binding,
 * throwing NullPointerException with the first missing id's name. The root is passed for both
 * rootFrame and frameInner, so those two fields hold the same FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.ViewLine;
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewWallpaper;

public final class WallpaperPanelBinding2 implements ViewBinding {
public final FrameLayout rootFrame;
public final BlurViewWallpaper blurView;
/**
 * Not looked up by id: it is the root cast in bind, identical to rootFrame.
 */
public final FrameLayout frameInner;
/**
 * Filled from R.id.item_icon, the same id constant LineItemBinding uses for its iconImage;
 * imageTwo comes from R.id.image_five.
 */
public final ImageView imageOne;
public final ImageView imageTwo;
/**
 * Found under R.id.line_wapper, not under R.id.view_line as in ContactItemBinding and
 * LineItemBinding.
 */
public final ViewLine divider;
public final LinearLayout linearLayout;
public final TextViewExt textOne;
public final TextViewExt textTwo;
public final TextViewExt textThree;
public final TextViewExt textFour;

public WallpaperPanelBinding2(
        FrameLayout rootFrame,
        BlurViewWallpaper blurView,
        FrameLayout frameInner,
        ImageView imageOne,
        ImageView imageTwo,
        ViewLine divider,
        LinearLayout linearLayout,
        TextViewExt textOne,
        TextViewExt textTwo,
        TextViewExt textThree,
        TextViewExt textFour) {
    this.rootFrame = rootFrame;
    this.blurView = blurView;
    this.frameInner = frameInner;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.divider = divider;
    this.linearLayout = linearLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
}

@Override
@NonNull
public FrameLayout getRoot() {
    return rootFrame;
}

@NonNull
public static WallpaperPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static WallpaperPanelBinding2 inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the wallpaper_panel2 root itself because attachToParent is false in this
    // call; passing the parent still lets the root's layout attributes become params suited to it.
    View root = inflater.inflate(R.layout.wallpaper_panel2, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static WallpaperPanelBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
        id = R.id.blurView;
        BlurViewWallpaper blurView = ViewBindings.findChildViewById(rootView, id);
        if (blurView == null) {
            break missingId;
        }

        // The cast happens after the blurView check but before the other lookups. With a missing
        // blurView the NullPointerException comes first, while a non-FrameLayout root with
        // blurView present throws ClassCastException before item_icon is checked.
        FrameLayout frameInner = (FrameLayout) rootView;

        id = R.id.item_icon;
        ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
        if (imageOne == null) {
            break missingId;
        }

        id = R.id.image_five;
        ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
        if (imageTwo == null) {
            break missingId;
        }

        id = R.id.line_wapper;
        ViewLine divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            break missingId;
        }

        id = R.id.linear_eight;
        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
        if (linearLayout == null) {
            break missingId;
        }

        id = R.id.textOne;
        TextViewExt textOne = ViewBindings.findChildViewById(rootView, id);
        if (textOne == null) {
            break missingId;
        }

        id = R.id.textTwo;
        TextViewExt textTwo = ViewBindings.findChildViewById(rootView, id);
        if (textTwo == null) {
            break missingId;
        }

        id = R.id.textThree;
        TextViewExt textThree = ViewBindings.findChildViewById(rootView, id);
        if (textThree == null) {
            break missingId;
        }

        id = R.id.textFour;
        TextViewExt textFour = ViewBindings.findChildViewById(rootView, id);
        if (textFour == null) {
            break missingId;
        }

        // frameInner is passed twice, so getRoot() and the frameInner field return the same view;
        // rootView and frameInner are one object at this point.
        return new WallpaperPanelBinding2(
                frameInner,
                blurView,
                frameInner,
                imageOne,
                imageTwo,
                divider,
                linearLayout,
                textOne,
                textTwo,
                textThree,
                textFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
