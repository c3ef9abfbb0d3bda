/*
 * Binds the item_card layout to typed fields. inflate builds the view tree and passes its root to
 * bind. bind looks up nine children in a fixed order: divider, layout, container, icon, then five
 * TextViewExt views. When every lookup succeeds, it wraps them with the CardView root in one
 * holder of final fields. The first lookup that returns null ends the search and becomes a
 * NullPointerException naming that view's ID. bind also works on a root inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewExt title;

  @NonNull
  public final TextViewExt subtitle;

  @NonNull
  public final TextViewExt price;

  @NonNull
  public final TextViewExt count;

  @NonNull
  public final TextViewExt badge;

  /**
   * Stores the nine views and the root as given. Only bind checks that each one exists, so callers
   * of this constructor get no such check.
   */
  public ItemCardBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull ConstraintLayout layout, @NonNull FrameLayout container, @NonNull ImageView icon,
      @NonNull TextViewExt title, @NonNull TextViewExt subtitle, @NonNull TextViewExt price,
      @NonNull TextViewExt count, @NonNull TextViewExt badge) {
    this.rootView = rootView;
    this.divider = divider;
    this.layout = layout;
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.price = price;
    this.count = count;
    this.badge = badge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each break jumps past the return to the throw below, with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewExt title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewExt subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.price;
      TextViewExt price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.count;
      TextViewExt count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.badge;
      TextViewExt badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a CardView. The nine found views are passed
      // in constructor order.
      return new ItemCardBinding((CardView) rootView, divider, layout, container, icon, title,
          subtitle, price, count, badge);
    }
    // Example: if divider through price are found but count is not, id is R.id.count and badge is
    // never looked up. The message then ends with the full resource name, of the form
    // package:id/count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
