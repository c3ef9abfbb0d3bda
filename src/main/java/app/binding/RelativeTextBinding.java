/*
 * Binds a RelativeLayout root containing a LinearLayout and two TextViewExt children. inflate
 * creates the tree, bind finds the three children by id in order, and the constructor stores them,
 * with txt1 and txt2 landing in firstText and secondText.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.base.view.TextViewExt;

public final class RelativeTextBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextViewExt firstText;

  @NonNull
  public final TextViewExt secondText;

  public RelativeTextBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextViewExt txt1, @NonNull TextViewExt txt2) {
    this.rootView = rootView;
    this.layout = layout;
    this.firstText = txt1;
    this.secondText = txt2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only feeds layout params; when attachToParent is true the root is
    // added below, which requires a non-null parent.
    View root = inflater.inflate(2131493095, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeTextBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, the block is left with id still set to that lookup's id, and no
    // binding is built.
    missingId: {
      id = 2131296757;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131297188;
      TextViewExt txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = 2131297227;
      TextViewExt txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all three
      // children were found.
      return new RelativeTextBinding((RelativeLayout) rootView, layout, txt1, txt2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
