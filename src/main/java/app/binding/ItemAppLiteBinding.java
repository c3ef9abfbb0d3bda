/*
 * Binds the item_app_lite layout to typed fields. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up the AppItemViewLite and the ImageView and packs them, with
 * the RelativeLayout root, into one holder of final fields. bind can also be called on a root
 * inflated elsewhere.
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
import com.dranelio.ios.launcher.ui.widget.AppItemViewLite;

public final class ItemAppLiteBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppItemViewLite appItem;

  @NonNull
  public final ImageView icon;

  public ItemAppLiteBinding(@NonNull RelativeLayout rootView, @NonNull AppItemViewLite appItem,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.appItem = appItem;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so parent is used only to
    // build the root's LayoutParams. Attaching happens through addView below, so passing true with
    // a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_app_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppLiteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.app_item;
      AppItemViewLite appItem = ViewBindings.findChildViewById(rootView, id);
      if (appItem == null) {
        break missingId;
      }

      // The icon field is filled from R.id.image.
      id = R.id.image;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new ItemAppLiteBinding((RelativeLayout) rootView, appItem, icon);
    }
    // This is reached only through a break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
