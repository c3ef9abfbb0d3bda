/*
 * Binds the divided widget row layout. inflate builds R.layout.layout_widget_row_divider and hands
 * the root to bind. bind finds the icon, the two ViewLine dividers and the text view, then wraps
 * them together with the root, which must be a RelativeLayout. If any child is missing, bind
 * throws a NullPointerException naming the first missing ID, checked in the order icon,
 * dividerOne, dividerTwo, subtitleText.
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

public final class DividedRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ViewLine dividerOne;

  @NonNull
  public final ViewLine dividerTwo;

  /**
   * This field is filled from R.id.subtitleText, so the layout must keep that ID for bind to
   * succeed.
   */
  @NonNull
  public final TextViewExt titleText;

  public DividedRowBinding(@NonNull RelativeLayout root, @NonNull ImageView icon,
      @NonNull ViewLine dividerOne, @NonNull ViewLine dividerTwo,
      @NonNull TextViewExt titleText) {
    this.root = root;
    this.icon = icon;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DividedRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_widget_row_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividedRowBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.dividerOne;
      ViewLine dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.dividerTwo;
      ViewLine dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast runs only after every child lookup has succeeded, so a root that is not a
      // RelativeLayout fails here with a ClassCastException.
      return new DividedRowBinding((RelativeLayout) rootView, icon, dividerOne, dividerTwo,
          titleText);
    }
    // Reached only by a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
