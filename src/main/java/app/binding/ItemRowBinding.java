/*
 * View binding for the item_row layout, the forecast row with four required children: day_name,
 * day_icon, day_phrase and day_temperature. inflate creates the row and passes it to bind, which
 * checks the children in that order. bind stops at the first one absent and throws with its
 * resource name, so a returned binding always has all four views.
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
 * Binding for item_row: one day of the forecast, with its name, icon, phrase and temperature.
 */
public final class ItemRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewExt dayName;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewExt phrase;

  @NonNull
  public final TextViewExt temperature;

  public ItemRowBinding(@NonNull LinearLayout rootView, @NonNull TextViewExt dayName,
      @NonNull ImageView icon, @NonNull TextViewExt phrase, @NonNull TextViewExt temperature) {
    this.rootView = rootView;
    this.dayName = dayName;
    this.icon = icon;
    this.phrase = phrase;
    this.temperature = temperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; it is attached below. If
    // attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup jumps past the return to the code after this block, with id left on the
    // failing view. With two children missing, only the first in the order day_name, day_icon,
    // day_phrase, day_temperature is reported.
    missingId: {
      id = R.id.day_name;
      TextViewExt dayName = ViewBindings.findChildViewById(rootView, id);
      if (dayName == null) {
        break missingId;
      }

      id = R.id.day_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.day_phrase;
      TextViewExt phrase = ViewBindings.findChildViewById(rootView, id);
      if (phrase == null) {
        break missingId;
      }

      id = R.id.day_temperature;
      TextViewExt temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      // The cast requires item_row's top view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemRowBinding((LinearLayout) rootView, dayName, icon, phrase, temperature);
    }
    // The name comes back as "package:id/entry", for example ending in id/day_phrase if that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
