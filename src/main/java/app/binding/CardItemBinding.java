/*
 * Wraps an inflated card-item layout whose root is a RelativeLayout, and exposes its frame, image
 * view, three text views, linear layout and divider view as typed final fields. inflate creates
 * the tree and passes the root to bind. bind checks each required child by id in a fixed order and
 * throws naming the first one that is absent. If all are present, it builds the binding in a
 * single constructor call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.base.view.TextViewExt;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextViewExt textView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextViewExt subtitleText;

  @NonNull
  public final TextViewExt trailingText;

  @NonNull
  public final View divider;

  /**
   * The last three parameters are renamed when stored: secondTextView becomes subtitleText,
   * thirdTextView becomes trailingText and childView becomes divider.
   */
  public CardItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView, @NonNull TextViewExt textView,
      @NonNull LinearLayout linearLayout, @NonNull TextViewExt secondTextView,
      @NonNull TextViewExt thirdTextView, @NonNull View childView) {
    this.rootView = rootView;
    this.frame = frameLayout;
    this.imageView = imageView;
    this.textView = textView;
    this.linearLayout = linearLayout;
    this.subtitleText = secondTextView;
    this.trailingText = thirdTextView;
    this.divider = childView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so the root gets layout params from it, but it is not attached here.
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(2131493105, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = 2131296599;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131296623;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131296625;
      TextViewExt textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131296772;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131297192;
      TextViewExt secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131297222;
      TextViewExt thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131297271;
      // Looked up as a plain View, so a view of any type that carries this id satisfies the check.
      View childView = ViewBindings.findChildViewById(rootView, id);
      if (childView == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found. A root that is not a
      // RelativeLayout therefore surfaces here as ClassCastException, not as a missing-view error.
      return new CardItemBinding((RelativeLayout) rootView, frameLayout, imageView, textView,
          linearLayout, secondTextView, thirdTextView, childView);
    }
    // Builds the message from the resource name of the id whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
