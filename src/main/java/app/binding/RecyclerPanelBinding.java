/*
 * Binds the panel layout from R.layout.layout_rate: a BlurViewWallpaper root with a RecyclerView
 * and a title text view. inflate creates the tree, attaches it only when asked, and calls bind.
 * bind casts the root first, then looks up the RecyclerView and the title by ID. Both blurOne and
 * blurTwo receive the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewWallpaper;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  public final BlurViewWallpaper blurOne;

  /**
   * When the binding comes from bind, this is the same object as blurOne.
   */
  @NonNull
  public final BlurViewWallpaper blurTwo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewExt titleText;

  public RecyclerPanelBinding(@NonNull BlurViewWallpaper blurOne,
      @NonNull BlurViewWallpaper blurTwo, @NonNull RecyclerView recyclerView,
      @NonNull TextViewExt titleText) {
    this.blurOne = blurOne;
    this.blurTwo = blurTwo;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public BlurViewWallpaper getRoot() {
    return blurOne;
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with a
      // ClassCastException before any missing child is reported.
      BlurViewWallpaper blurOne = (BlurViewWallpaper) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The title is looked up under R.id.panelTitleText; a missing RecyclerView is reported
      // before this check runs.
      id = R.id.panelTitleText;
      TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new RecyclerPanelBinding(blurOne, blurOne, recyclerView, titleText);
    }
    // id is R.id.recyclerView or R.id.panelTitleText, depending on which lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
