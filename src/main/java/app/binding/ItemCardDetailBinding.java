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
 * entries and a stats row of six ItemStatBinding entries. Every one of them is required.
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
   * bind fills row1 to row5 from the company, date, employer, learned and phone rows, in that
   * order.
   */
  @NonNull
  public final ItemRowBinding row1;

  @NonNull
  public final ItemRowBinding row2;

  @NonNull
  public final ItemRowBinding row3;

  @NonNull
  public final ItemRowBinding row4;

  @NonNull
  public final ItemRowBinding row5;

  /**
   * Bound from R.id.status_row.
   */
  @NonNull
  public final LinearLayout statsRow;

  @NonNull
  public final ItemStatBinding stat1;

  @NonNull
  public final ItemStatBinding stat2;

  @NonNull
  public final ItemStatBinding stat3;

  @NonNull
  public final ItemStatBinding stat4;

  @NonNull
  public final ItemStatBinding stat5;

  @NonNull
  public final ItemStatBinding stat6;

  @NonNull
  public final TextViewExt title;

  @NonNull
  public final TextViewExt subtitle;

  @NonNull
  public final TextViewExt price;

  @NonNull
  public final TextViewExt count;

  @NonNull
  public final TextViewExt badge;

  public ItemCardDetailBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull ConstraintLayout layout, @NonNull FrameLayout container, @NonNull ImageView icon,
      @NonNull ViewLine lineTop, @NonNull ViewLine lineBottom, @NonNull LinearLayout infoRow,
      @NonNull ItemRowBinding row1, @NonNull ItemRowBinding row2, @NonNull ItemRowBinding row3,
      @NonNull ItemRowBinding row4, @NonNull ItemRowBinding row5, @NonNull LinearLayout statsRow,
      @NonNull ItemStatBinding stat1, @NonNull ItemStatBinding stat2,
      @NonNull ItemStatBinding stat3, @NonNull ItemStatBinding stat4,
      @NonNull ItemStatBinding stat5, @NonNull ItemStatBinding stat6, @NonNull TextViewExt title,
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
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.statsRow = statsRow;
    this.stat1 = stat1;
    this.stat2 = stat2;
    this.stat3 = stat3;
    this.stat4 = stat4;
    this.stat5 = stat5;
    this.stat6 = stat6;
    this.title = title;
    this.subtitle = subtitle;
    this.price = price;
    this.count = count;
    this.badge = badge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView, so the returned view is the CardView root. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_card_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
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

      // The five info rows are checked one by one. Each nested ItemRowBinding is created only
      // after its container is found, so a missing container is reported by its own ID.
      id = R.id.company_row;
      View companyRow = ViewBindings.findChildViewById(rootView, id);
      if (companyRow == null) {
        break missingId;
      }
      // Exceptions thrown by ItemRowBinding.bind are not caught and leave this method as they are.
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

      id = R.id.status_row;
      LinearLayout statusRow = ViewBindings.findChildViewById(rootView, id);
      if (statusRow == null) {
        break missingId;
      }

      // The six stats follow the same pattern with ItemStatBinding. A stat is bound only after all
      // earlier lookups have succeeded.
      id = R.id.stat1;
      View stat1 = ViewBindings.findChildViewById(rootView, id);
      if (stat1 == null) {
        break missingId;
      }
      ItemStatBinding binding_stat1 = ItemStatBinding.bind(stat1);

      id = R.id.stat2;
      View stat2 = ViewBindings.findChildViewById(rootView, id);
      if (stat2 == null) {
        break missingId;
      }
      ItemStatBinding binding_stat2 = ItemStatBinding.bind(stat2);

      id = R.id.stat3;
      View stat3 = ViewBindings.findChildViewById(rootView, id);
      if (stat3 == null) {
        break missingId;
      }
      ItemStatBinding binding_stat3 = ItemStatBinding.bind(stat3);

      id = R.id.stat4;
      View stat4 = ViewBindings.findChildViewById(rootView, id);
      if (stat4 == null) {
        break missingId;
      }
      ItemStatBinding binding_stat4 = ItemStatBinding.bind(stat4);

      id = R.id.stat5;
      View stat5 = ViewBindings.findChildViewById(rootView, id);
      if (stat5 == null) {
        break missingId;
      }
      ItemStatBinding binding_stat5 = ItemStatBinding.bind(stat5);

      id = R.id.stat6;
      View stat6 = ViewBindings.findChildViewById(rootView, id);
      if (stat6 == null) {
        break missingId;
      }
      ItemStatBinding binding_stat6 = ItemStatBinding.bind(stat6);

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

      // Arguments are positional: companyRow becomes row1 and phoneRow becomes row5. Reordering
      // the lookups above leaves this call valid, but reordering the constructor parameters does
      // not. The cast fails with ClassCastException unless rootView is a CardView.
      return new ItemCardDetailBinding((CardView) rootView, divider, layout, container, icon,
          lineTop, lineBottom, infoRow, binding_companyRow, binding_dateRow, binding_employerRow,
          binding_learnedRow, binding_phoneRow, statusRow, binding_stat1, binding_stat2,
          binding_stat3, binding_stat4, binding_stat5, binding_stat6, title, subtitle, price, count,
          badge);
    }
    // Reached only through a break, so id is the first missing ID in lookup order. It is resolved
    // to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
