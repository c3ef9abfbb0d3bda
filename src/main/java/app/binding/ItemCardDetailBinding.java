/*
 * Binds the item_card_detail layout to typed fields, including nested bindings. inflate builds the
 * view tree and passes its root to bind, which walks a fixed list of IDs. The order is seven
 * single views, then five rows each wrapped by ItemRowBinding.bind, a LinearLayout, six stats each
 * wrapped by CardItemHourDetailBinding.bind, and five TextViewExt views last. Each nested bind
 * runs as soon as its view is found. The first null lookup stops the walk and becomes a
 * NullPointerException naming that ID. Otherwise the constructor copies everything into final
 * fields, several under names that differ from their IDs.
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
import com.dranelio.ios.launcher.ui.widget.ViewLine;

/**
 * Holds the ItemCardBinding views plus two ViewLine rules, an info row of five ItemRowBinding
 * entries and a stats row of six CardItemHourDetailBinding entries. Every one of them is required.
 */
public final class ItemCardDetailBinding implements ViewBinding {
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

  @NonNull
  public final ViewLine lineTop;

  @NonNull
  public final ViewLine lineBottom;

  @NonNull
  public final LinearLayout infoRow;

  /**
   * bind fills day1 to day5 from the company, date, employer, learned and phone rows, in that
   * order.
   */
  @NonNull
  public final ItemRowBinding day1;

  @NonNull
  public final ItemRowBinding day2;

  @NonNull
  public final ItemRowBinding day3;

  @NonNull
  public final ItemRowBinding day4;

  @NonNull
  public final ItemRowBinding day5;

  /**
   * Filled from the view with ID R.id.status_row, which bind passes in this constructor position.
   */
  @NonNull
  public final LinearLayout statsRow;

  /**
   * hour1 to hour6 hold the bindings built from R.id.stat1 to R.id.stat6, in the same order.
   */
  @NonNull
  public final CardItemHourDetailBinding hour1;

  @NonNull
  public final CardItemHourDetailBinding hour2;

  @NonNull
  public final CardItemHourDetailBinding hour3;

  @NonNull
  public final CardItemHourDetailBinding hour4;

  @NonNull
  public final CardItemHourDetailBinding hour5;

  @NonNull
  public final CardItemHourDetailBinding hour6;

  @NonNull
  public final TextViewExt title;

  /**
   * localizedName, temperature, weatherText and summary are filled from R.id.subtitle, R.id.price,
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
   * Parameters are matched by position and stored under other names. row1 to row5 become day1 to
   * day5, and stat1 to stat6 become hour1 to hour6. subtitle, price, count and badge become
   * localizedName, temperature, weatherText and summary. No argument is checked here; only bind
   * verifies that every view was found.
   */
  public ItemCardDetailBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull ConstraintLayout layout, @NonNull FrameLayout container, @NonNull ImageView icon,
      @NonNull ViewLine lineTop, @NonNull ViewLine lineBottom, @NonNull LinearLayout infoRow,
      @NonNull ItemRowBinding row1, @NonNull ItemRowBinding row2, @NonNull ItemRowBinding row3,
      @NonNull ItemRowBinding row4, @NonNull ItemRowBinding row5, @NonNull LinearLayout statsRow,
      @NonNull CardItemHourDetailBinding stat1, @NonNull CardItemHourDetailBinding stat2,
      @NonNull CardItemHourDetailBinding stat3, @NonNull CardItemHourDetailBinding stat4,
      @NonNull CardItemHourDetailBinding stat5, @NonNull CardItemHourDetailBinding stat6, @NonNull TextViewExt title,
      @NonNull TextViewExt subtitle, @NonNull TextViewExt price, @NonNull TextViewExt count,
      @NonNull TextViewExt badge) {
    this.rootView = rootView;
    this.divider = divider;
    this.layout = layout;
    this.container = container;
    this.icon = icon;
    this.lineTop = lineTop;
    this.lineBottom = lineBottom;
    this.infoRow = infoRow;
    this.day1 = row1;
    this.day2 = row2;
    this.day3 = row3;
    this.day4 = row4;
    this.day5 = row5;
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
  public static ItemCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the card root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was missing.
    missingId: {
      id = R.id.divider;
      // findChildViewById searches rootView's children and their descendants and returns the first
      // match in child order, or null if there is none.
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

      id = R.id.line_top;
      ViewLine lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      ViewLine lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.info_row;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = R.id.company_row;
      View companyRow = ViewBindings.findChildViewById(rootView, id);
      if (companyRow == null) {
        break missingId;
      }
      // Binding happens before date_row is looked up. A failure inside ItemRowBinding.bind
      // therefore propagates out of this method before any later ID is checked.
      ItemRowBinding binding_companyRow = ItemRowBinding.bind(companyRow);

      id = R.id.date_row;
      View dateRow = ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }
      ItemRowBinding binding_dateRow = ItemRowBinding.bind(dateRow);

      id = R.id.employer_row;
      View employerRow = ViewBindings.findChildViewById(rootView, id);
      if (employerRow == null) {
        break missingId;
      }
      ItemRowBinding binding_employerRow = ItemRowBinding.bind(employerRow);

      id = R.id.learned_row;
      View learnedRow = ViewBindings.findChildViewById(rootView, id);
      if (learnedRow == null) {
        break missingId;
      }
      ItemRowBinding binding_learnedRow = ItemRowBinding.bind(learnedRow);

      id = R.id.phone_row;
      View phoneRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneRow == null) {
        break missingId;
      }
      ItemRowBinding binding_phoneRow = ItemRowBinding.bind(phoneRow);

      // The local statusRow, found by R.id.status_row, becomes the statsRow field.
      id = R.id.status_row;
      LinearLayout statusRow = ViewBindings.findChildViewById(rootView, id);
      if (statusRow == null) {
        break missingId;
      }

      // The six stats follow the same pattern with CardItemHourDetailBinding. A stat is bound only after all
      // earlier lookups have succeeded.
      id = R.id.stat1;
      View stat1 = ViewBindings.findChildViewById(rootView, id);
      if (stat1 == null) {
        break missingId;
      }
      CardItemHourDetailBinding binding_stat1 = CardItemHourDetailBinding.bind(stat1);

      id = R.id.stat2;
      View stat2 = ViewBindings.findChildViewById(rootView, id);
      if (stat2 == null) {
        break missingId;
      }
      CardItemHourDetailBinding binding_stat2 = CardItemHourDetailBinding.bind(stat2);

      id = R.id.stat3;
      View stat3 = ViewBindings.findChildViewById(rootView, id);
      if (stat3 == null) {
        break missingId;
      }
      CardItemHourDetailBinding binding_stat3 = CardItemHourDetailBinding.bind(stat3);

      id = R.id.stat4;
      View stat4 = ViewBindings.findChildViewById(rootView, id);
      if (stat4 == null) {
        break missingId;
      }
      CardItemHourDetailBinding binding_stat4 = CardItemHourDetailBinding.bind(stat4);

      id = R.id.stat5;
      View stat5 = ViewBindings.findChildViewById(rootView, id);
      if (stat5 == null) {
        break missingId;
      }
      CardItemHourDetailBinding binding_stat5 = CardItemHourDetailBinding.bind(stat5);

      id = R.id.stat6;
      View stat6 = ViewBindings.findChildViewById(rootView, id);
      if (stat6 == null) {
        break missingId;
      }
      CardItemHourDetailBinding binding_stat6 = CardItemHourDetailBinding.bind(stat6);

      // The five text views are checked last, so a missing title is reported only after all five
      // rows and six stats were found and bound.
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

      // Arguments are positional: companyRow becomes day1 and phoneRow becomes day5. Reordering
      // the lookups above leaves this call valid, but reordering the constructor parameters does
      // not. The cast fails with ClassCastException unless rootView is a CardView.
      return new ItemCardDetailBinding((CardView) rootView, divider, layout, container, icon,
          lineTop, lineBottom, infoRow, binding_companyRow, binding_dateRow, binding_employerRow,
          binding_learnedRow, binding_phoneRow, statusRow, binding_stat1, binding_stat2,
          binding_stat3, binding_stat4, binding_stat5, binding_stat6, title, subtitle, price, count,
          badge);
    }
    // Example: suppose everything up to stat3 is present and stat4 is absent. Then company_row
    // through stat3 have already been bound and id equals R.id.stat4. The message is the fixed
    // prefix followed by the full name, of the form package:id/stat4, and nothing from the partial
    // walk is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
