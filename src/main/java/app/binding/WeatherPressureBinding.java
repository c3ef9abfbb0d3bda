/*
 * Wraps a weather pressure layout whose root is a RelativeLayout, and exposes two image views, two
 * text views, a linear layout and a WeatherBlockPressureCenter as typed final fields. inflate
 * creates the tree and hands its root to bind. bind verifies each required child by id in order
 * and throws with the first missing id's resource name; otherwise it constructs the binding.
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
import com.dranelio.ios.launcher.ui.widget.weather.WeatherBlockPressureCenter;

public final class WeatherPressureBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextViewExt textView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final WeatherBlockPressureCenter pressureCenter;

  @NonNull
  public final TextViewExt footerText;

  /**
   * secondImageView is stored as actionIcon and secondTextView as footerText; the other parameters
   * keep their names.
   */
  public WeatherPressureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull TextViewExt textView, @NonNull ImageView secondImageView,
      @NonNull LinearLayout linearLayout, @NonNull WeatherBlockPressureCenter pressureCenter,
      @NonNull TextViewExt secondTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.actionIcon = secondImageView;
    this.linearLayout = linearLayout;
    this.pressureCenter = pressureCenter;
    this.footerText = secondTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherPressureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching, so the value passed to bind is
    // always this layout's root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(2131493104, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherPressureBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that a break leaves it naming the missing view.
    int id;
    missingId: {
      // Four of these ids are the same values CardItemBinding looks up. Because lookups search
      // only below the given root, the same id finds a different view in each inflated tree.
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

      id = 2131296695;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131296772;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131296920;
      WeatherBlockPressureCenter pressureCenter = ViewBindings.findChildViewById(rootView, id);
      if (pressureCenter == null) {
        break missingId;
      }

      id = 2131297192;
      TextViewExt secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root of the wrong type fails
      // here with ClassCastException.
      return new WeatherPressureBinding((RelativeLayout) rootView, imageView, textView,
          secondImageView, linearLayout, pressureCenter, secondTextView);
    }
    // Turns the id that caused the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
