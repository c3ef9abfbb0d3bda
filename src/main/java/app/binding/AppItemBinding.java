/*
 * View binding whose layout root is itself the AppItemViewLite, so rootView and item name the same
 * view; inflate builds the layout and bind wraps its root without any child lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelio.ios.launcher.ui.widget.AppItemViewLite;

import androidx.viewbinding.ViewBinding;

public final class AppItemBinding implements ViewBinding {
  public final AppItemViewLite rootView;

  public final AppItemViewLite item;

  public AppItemBinding(AppItemViewLite rootView, AppItemViewLite item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  public AppItemViewLite getRoot() {
    return rootView;
  }

  public static AppItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent, while the
    // parent still supplies layout parameters; the root is added to the parent afterwards only
    // when asked.
    View root = inflater.inflate(2131492926, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppItemViewLite item = (AppItemViewLite) rootView;

    return new AppItemBinding((AppItemViewLite) rootView, item);
  }
}
