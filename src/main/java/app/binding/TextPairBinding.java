/*
 * Binds a LinearLayout root holding two TextViewExt children, exposed as txt1 and txt2. inflate
 * builds the tree, and bind resolves both by id, throwing a NullPointerException that names the
 * first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.base.view.TextViewExt;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewExt txt1;

  @NonNull
  public final TextViewExt txt2;

  public TextPairBinding(@NonNull LinearLayout rootView, @NonNull TextViewExt txt1,
      @NonNull TextViewExt txt2) {
    this.rootView = rootView;
    this.txt1 = txt1;
    this.txt2 = txt2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets up layout params; with attachToParent true, a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(2131493091, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first null, so when both children are absent only
    // txt1's id appears in the message.
    missingId: {
      id = 2131297192;
      TextViewExt txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = 2131297227;
      TextViewExt txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      // The LinearLayout cast is checked last, after both children have been found.
      return new TextPairBinding((LinearLayout) rootView, txt1, txt2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
