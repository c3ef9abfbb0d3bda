/*
 * View binding for the card_item_hour_detail layout. inflate builds the view from that layout, and
 * bind looks up the hour_time, hour_icon and hour_temperature children and keeps them as final
 * fields beside the LinearLayout root. bind either returns a binding with all three children
 * present or throws, so callers never receive a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;

/**
 * Binding for card_item_hour_detail: one hour of the large weather widget, with its time, icon
 * and temperature.
 */
public final class CardItemHourDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewExt time;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewExt temperature;

  public CardItemHourDetailBinding(@NonNull LinearLayout rootView, @NonNull TextViewExt time,
      @NonNull ImageView icon, @NonNull TextViewExt temperature) {
    this.rootView = rootView;
    this.time = time;
    this.icon = icon;
    this.temperature = temperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemHourDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemHourDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; it is attached separately
    // below. Passing attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.card_item_hour_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemHourDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID just tried;
    // the code after the block turns that ID into the error message.
    missingId: {
      id = R.id.hour_time;
      TextViewExt time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.hour_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.hour_temperature;
      TextViewExt temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CardItemHourDetailBinding((LinearLayout) rootView, time, icon, temperature);
    }
    // getResourceName returns the full "package:id/name" form, so the message shows which of the
    // three views is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
