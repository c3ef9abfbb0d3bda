/*
 * Binds a LinearLayout root holding a ViewLine, a RelativeLayout container, an ImageView and two
 * TextViewExt labels. inflate creates the tree and passes it to bind. bind resolves the five
 * children by id in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException naming the first missing id. Constructor parameters match the fields by
 * name, and the constructor only stores them.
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

import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.ViewLine;

public final class ViewLineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ViewLine button;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextViewExt titleText;

  @NonNull
  public final TextViewExt txt;

  public ViewLineBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowImage,
      @NonNull ViewLine button, @NonNull RelativeLayout container, @NonNull TextViewExt titleText,
      @NonNull TextViewExt txt) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.button = button;
    this.container = container;
    this.titleText = titleText;
    this.txt = txt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached after inflation when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(2131493087, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so on a null result the labeled break leaves
    // id pointing at the absent view for the message below.
    missingId: {
      id = 2131296701;
      // The generic lookup result is cast on assignment, so a view of a different class under this
      // id throws ClassCastException instead of being reported as missing.
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131296744;
      ViewLine button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131296961;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131297199;
      TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297202;
      TextViewExt txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found, so a root of
      // another type fails here with ClassCastException.
      return new ViewLineBinding((LinearLayout) rootView, arrowImage, button, container, titleText,
          txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
