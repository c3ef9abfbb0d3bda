/*
 * Binds the item_card_list layout to typed fields. inflate builds the view tree and hands its root
 * to bind, which looks up IDs in a fixed order. The order is four single views, a LinearLayout,
 * six stats each passed to CardItemHourMediumBinding.bind as soon as found, and five TextViewExt
 * views. The first null lookup ends the walk with a NullPointerException naming that ID. When all
 * succeed, the constructor stores everything in final fields, some under names that differ from
 * their IDs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;

/**
 * Same views as ItemCardBinding plus a stats row holding six nested CardItemHourMediumBinding entries. All
 * of them are required.
 */
public final class ItemCardListBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icon;

  /**
   * Filled from the view with ID R.id.status_row.
   */
  @NonNull
  public final LinearLayout statsRow;

  /**
   * hour1 to hour6 hold the nested bindings for R.id.stat1 to R.id.stat6, in order.
   */
  @NonNull
  public final CardItemHourMediumBinding hour1;

  @NonNull
  public final CardItemHourMediumBinding hour2;

  @NonNull
  public final CardItemHourMediumBinding hour3;

  @NonNull
  public final CardItemHourMediumBinding hour4;

  @NonNull
  public final CardItemHourMediumBinding hour5;

  @NonNull
  public final CardItemHourMediumBinding hour6;

  @NonNull
  public final TextViewExt title;

  /**
   * localizedName, temperature, weatherText and summary come from R.id.subtitle, R.id.price,
   * R.id.count and R.id.badge respectively, matched by constructor position.
   */
  @NonNull
  public final TextViewExt localizedName;

  @NonNull
  public final TextViewExt temperature;

  @NonNull
  public final TextViewExt weatherText;

  @NonNull
  public final TextViewExt summary;

  /**
   * Arguments are stored by position under new names, with no checks. stat1 to stat6 become hour1
   * to hour6, and subtitle, price, count and badge become localizedName, temperature, weatherText
   * and summary. Only bind verifies that each view was found.
   */
  public ItemCardListBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull ConstraintLayout layout, @NonNull FrameLayout container, @NonNull ImageView icon,
      @NonNull LinearLayout statsRow, @NonNull CardItemHourMediumBinding stat1, @NonNull CardItemHourMediumBinding stat2,
      @NonNull CardItemHourMediumBinding stat3, @NonNull CardItemHourMediumBinding stat4, @NonNull CardItemHourMediumBinding stat5,
      @NonNull CardItemHourMediumBinding stat6, @NonNull TextViewExt title, @NonNull TextViewExt subtitle,
      @NonNull TextViewExt price, @NonNull TextViewExt count, @NonNull TextViewExt badge) {
    this.rootView = rootView;
    this.divider = divider;
    this.layout = layout;
    this.container = container;
    this.icon = icon;
    this.statsRow = statsRow;
    this.hour1 = stat1;
    this.hour2 = stat2;
    this.hour3 = stat3;
    this.hour4 = stat4;
    this.hour5 = stat5;
    this.hour6 = stat6;
    this.title = title;
    this.localizedName = subtitle;
    this.temperature = price;
    this.weatherText = count;
    this.summary = badge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Every break lands on the throw below, with id holding the ID whose lookup returned null.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The local statusRow becomes the statsRow field.
      id = R.id.status_row;
      LinearLayout statusRow = ViewBindings.findChildViewById(rootView, id);
      if (statusRow == null) {
        break missingId;
      }

      // Each stat is found as a plain View and then handed to CardItemHourMediumBinding.bind. Any exception
      // that bind throws leaves this method unchanged.
      id = R.id.stat1;
      View stat1 = ViewBindings.findChildViewById(rootView, id);
      if (stat1 == null) {
        break missingId;
      }
      // Runs before stat2 is looked up, so anything thrown inside it leaves this method before any
      // later ID is checked.
      CardItemHourMediumBinding binding_stat1 = CardItemHourMediumBinding.bind(stat1);

      id = R.id.stat2;
      View stat2 = ViewBindings.findChildViewById(rootView, id);
      if (stat2 == null) {
        break missingId;
      }
      CardItemHourMediumBinding binding_stat2 = CardItemHourMediumBinding.bind(stat2);

      id = R.id.stat3;
      View stat3 = ViewBindings.findChildViewById(rootView, id);
      if (stat3 == null) {
        break missingId;
      }
      CardItemHourMediumBinding binding_stat3 = CardItemHourMediumBinding.bind(stat3);

      id = R.id.stat4;
      View stat4 = ViewBindings.findChildViewById(rootView, id);
      if (stat4 == null) {
        break missingId;
      }
      CardItemHourMediumBinding binding_stat4 = CardItemHourMediumBinding.bind(stat4);

      id = R.id.stat5;
      View stat5 = ViewBindings.findChildViewById(rootView, id);
      if (stat5 == null) {
        break missingId;
      }
      CardItemHourMediumBinding binding_stat5 = CardItemHourMediumBinding.bind(stat5);

      id = R.id.stat6;
      View stat6 = ViewBindings.findChildViewById(rootView, id);
      if (stat6 == null) {
        break missingId;
      }
      CardItemHourMediumBinding binding_stat6 = CardItemHourMediumBinding.bind(stat6);

      // Text views come last, so a missing title is reported only after all six stats were found
      // and bound.
      id = R.id.title;
      TextViewExt title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewExt subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.price;
      TextViewExt price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.count;
      TextViewExt count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.badge;
      TextViewExt badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a CardView. The argument order must match the
      // constructor's parameter order.
      return new ItemCardListBinding((CardView) rootView, divider, layout, container, icon,
          statusRow, binding_stat1, binding_stat2, binding_stat3, binding_stat4, binding_stat5,
          binding_stat6, title, subtitle, price, count, badge);
    }
    // Example: if every view through stat6 exists but subtitle does not, id is R.id.subtitle and
    // price, count and badge are never looked up. The message then ends with a name of the form
    // package:id/subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
