/*
 * Wraps one inflated view tree whose root is a BlurViewOverlay and gives typed access to seven of
 * its descendants as well as the root. inflate creates the tree and hands it to bind, and bind can
 * also be called alone on a tree built elsewhere. Both paths end in the constructor, which only
 * stores references. bind looks the children up in a fixed order and stops at the first one it
 * cannot find, so a built instance never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.base.view.EditTextExt;
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewOverlay;
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewWallpaper;

/**
 * Typed handle whose root is a BlurViewOverlay. The root is also exposed as blurOverlay, so those
 * two fields always reference the same object. The remaining children are found by id and are
 * non-null once built.
 */
public final class BlurBinding implements ViewBinding {
  @NonNull
  public final BlurViewOverlay rootView;

  @NonNull
  public final BlurViewWallpaper wallpaperBlur;

  @NonNull
  public final BlurViewOverlay blurOverlay;

  @NonNull
  public final EditTextExt editText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextViewExt titleText;

  @NonNull
  public final TextViewExt captionText;

  @NonNull
  public final TextViewExt subtitleText;

  @NonNull
  public final ImageView endImage;

  /**
   * Parameters are stored by position, and several names differ from the field they fill
   * (background goes to wallpaperBlur, wallpaper to endImage), so callers must follow the argument
   * order, not the names.
   */
  public BlurBinding(@NonNull BlurViewOverlay rootView, @NonNull BlurViewWallpaper background,
      @NonNull BlurViewOverlay blurView2, @NonNull EditTextExt editText, @NonNull ImageView image,
      @NonNull TextViewExt txt, @NonNull TextViewExt txtContents, @NonNull TextViewExt txtPrice,
      @NonNull ImageView wallpaper) {
    this.rootView = rootView;
    this.wallpaperBlur = background;
    this.blurOverlay = blurView2;
    this.editText = editText;
    this.iconImage = image;
    this.titleText = txt;
    this.captionText = txtContents;
    this.subtitleText = txtPrice;
    this.endImage = wallpaper;
  }

  @Override
  @NonNull
  public BlurViewOverlay getRoot() {
    // Returns the root, the same object as blurOverlay.
    return rootView;
  }

  @NonNull
  public static BlurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlurBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while asking the inflater not to attach lets it build the root's layout
    // params for that parent; attaching is done separately below.
    View root = inflater.inflate(2131493093, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a lookup returns null and the block is left,
    // id still holds the failing id and the message names that view.
    missingId: {
      id = 2131296429;
      BlurViewWallpaper background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind gets a root that is not a BlurViewOverlay, but
      // only after the first child lookup has succeeded.
      BlurViewOverlay blurView2 = (BlurViewOverlay) rootView;

      id = 2131296563;
      EditTextExt editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131296564;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131296566;
      TextViewExt txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = 2131296568;
      TextViewExt txtContents = ViewBindings.findChildViewById(rootView, id);
      if (txtContents == null) {
        break missingId;
      }

      id = 2131296569;
      TextViewExt txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = 2131296699;
      ImageView wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      return new BlurBinding(blurView2, background, blurView2, editText, image, txt,
          txtContents, txtPrice, wallpaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
