/*
 * Holds typed references to every view of the three-row blur card layout, so callers reach them
 * without repeated lookups. Either inflate method builds R.layout.layout_there_row_blur and passes
 * its root to bind; a caller can also hand bind a view it has already inflated. bind looks up each
 * required child by ID and then constructs the binding. The root must be a BlurViewWallpaper, and
 * bind puts that same root object in both wallpaper and blurTwo. A missing child ends bind with a
 * NullPointerException naming the first absent ID in lookup order.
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
import com.dranelio.ios.launcher.ui.widget.ViewLine;
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewWallpaper;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the view tree
 * it was bound from; a different tree needs a new call to bind.
 */
public final class BlurCardBinding implements ViewBinding {
  @NonNull
  public final BlurViewWallpaper wallpaper;

  /**
   * When the binding comes from bind, this holds the same object as wallpaper, because bind passes
   * the root view for both.
   */
  @NonNull
  public final BlurViewWallpaper blurTwo;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RelativeLayout rowOne;

  @NonNull
  public final RelativeLayout rowTwo;

  @NonNull
  public final RelativeLayout rowThree;

  @NonNull
  public final RelativeLayout rowFour;

  @NonNull
  public final TextViewExt textOne;

  @NonNull
  public final TextViewExt textTwo;

  @NonNull
  public final TextViewExt textThree;

  @NonNull
  public final TextViewExt textFour;

  @NonNull
  public final ViewLine divider;

  /**
   * The parameter order differs from the field order, and bind passes its arguments in the
   * parameter order shown here. Reordering the parameters means updating the call in bind to
   * match.
   */
  public BlurCardBinding(@NonNull BlurViewWallpaper wallpaper, @NonNull ImageView imageOne,
      @NonNull TextViewExt textOne, @NonNull BlurViewWallpaper blurTwo,
      @NonNull ImageView imageTwo, @NonNull TextViewExt textTwo,
      @NonNull ImageView imageThree, @NonNull TextViewExt textThree,
      @NonNull ViewLine divider, @NonNull LinearLayout listLayout,
      @NonNull RelativeLayout rowOne, @NonNull RelativeLayout rowTwo,
      @NonNull RelativeLayout rowThree, @NonNull RelativeLayout rowFour,
      @NonNull ImageView imageFour, @NonNull TextViewExt textFour) {
    this.wallpaper = wallpaper;
    this.blurTwo = blurTwo;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.listLayout = listLayout;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.divider = divider;
  }

  /**
   * Returns the top-level BlurViewWallpaper, which is the view to add to a hierarchy or set as
   * content.
   */
  @Override
  @NonNull
  public BlurViewWallpaper getRoot() {
    return wallpaper;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static BlurCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlurCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from
    // parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_there_row_blur, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each lookup stores its ID in id before searching, so after a break the message below names
    // the exact view that failed.
    missingId: {
      id = R.id.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.cardTextOne;
      TextViewExt textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      // The cast comes after the first two lookups, so a root missing those children reports the
      // missing view first. A root that is not a BlurViewWallpaper but has them fails here with a
      // ClassCastException.
      BlurViewWallpaper blurWallpaper = (BlurViewWallpaper) rootView;

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.cardTextTwo;
      TextViewExt textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.cardTextThree;
      TextViewExt textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.divider;
      ViewLine divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.rowOne;
      RelativeLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.rowTwo;
      RelativeLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.rowThree;
      RelativeLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.rowFour;
      RelativeLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.imageFour;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.cardTextFour;
      TextViewExt textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // blurWallpaper is passed twice, once for wallpaper and once for blurTwo, so both fields
      // refer to the root.
      return new BlurCardBinding(blurWallpaper, imageOne, textOne, blurWallpaper, imageTwo,
          textTwo, imageThree, textThree, divider, listLayout, rowOne, rowTwo, rowThree, rowFour,
          imageFour, textFour);
    }
    // Reached only through a break. getResourceName turns the stored integer ID into a full
    // resource name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
