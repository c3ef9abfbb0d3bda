/*
 * Binds a LinearLayout-rooted list item to its icon image and its title and subtitle text views.
 * inflate builds the layout and defers to bind. bind finds the three children by id and either
 * returns the binding or throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranelio.ios.launcher.base.view.TextViewExt;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView icon;

  public final TextViewExt subtitle;

  public final TextViewExt title;

  public IconTextItemBinding(LinearLayout rootView, ImageView icon,
      TextViewExt subtitle, TextViewExt title) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IconTextItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IconTextItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root comes back for bind; a given parent only supplies
    // layout parameters until the optional addView.
    View root = inflater.inflate(2131492924, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a LinearLayout; the cast runs only after all three lookups succeed
   * and otherwise throws ClassCastException.
   */
  public static IconTextItemBinding bind(View rootView) {
    // Leaving the block early keeps the id of the view that was not found.
    int id;
    missingId: {
      id = 2131296701;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131297224;
      TextViewExt subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131297226;
      TextViewExt title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new IconTextItemBinding((LinearLayout) rootView, icon, subtitle, title);
    }
    // Only reached when a lookup failed, so id holds that view's id and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
