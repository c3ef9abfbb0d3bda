/*
 * Binds one wallpaper list item: an icon, a title and a subtitle inside a RelativeLayout root.
 * inflate builds R.layout.layout_wallpaper_list_item and passes the root to bind. bind finds each
 * child by ID in order and fails with a NullPointerException naming the first one missing. The
 * container field is not a separate child: bind fills it with the root itself, so root and
 * container refer to the same view.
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

public final class ItemImageTextBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  /**
   * bind sets this to the root view, the same object as root.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextViewExt titleText;

  @NonNull
  public final TextViewExt subtitleText;

  public ItemImageTextBinding(@NonNull RelativeLayout root, @NonNull ImageView icon,
      @NonNull RelativeLayout container, @NonNull TextViewExt titleText,
      @NonNull TextViewExt subtitleText) {
    this.root = root;
    this.icon = icon;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_wallpaper_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageTextBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.itemIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Because the cast happens here, a root that is not a RelativeLayout but does contain
      // itemIcon fails with a ClassCastException before the title and subtitle lookups run.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.itemTitleText;
      TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The subtitle uses the R.id.subtitleText ID, which the divided row binding also looks up,
      // for its title.
      id = R.id.subtitleText;
      TextViewExt subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ItemImageTextBinding((RelativeLayout) rootView, icon, container, titleText,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
