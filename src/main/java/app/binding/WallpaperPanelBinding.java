/*
 * Binds the wallpaper list panel: a FrameLayout root holding a BlurViewWallpaper and five
 * TextViewExt labels. inflate builds R.layout.layout_wallpaper_list and calls bind, which finds
 * the wallpaper and then labelOne through labelFive by ID. Unlike the blur-rooted bindings, here
 * the BlurViewWallpaper is a child found by lookup rather than the root, so root and wallpaper are
 * different views. The first missing child ends bind with a NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewWallpaper;

public final class WallpaperPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Found by ID among the root's descendants, so it is never the root view itself.
   */
  @NonNull
  public final BlurViewWallpaper wallpaper;

  @NonNull
  public final TextViewExt labelOne;

  @NonNull
  public final TextViewExt labelTwo;

  @NonNull
  public final TextViewExt labelThree;

  @NonNull
  public final TextViewExt labelFour;

  @NonNull
  public final TextViewExt labelFive;

  public WallpaperPanelBinding(@NonNull FrameLayout root, @NonNull BlurViewWallpaper wallpaper,
      @NonNull TextViewExt labelOne, @NonNull TextViewExt labelTwo,
      @NonNull TextViewExt labelThree, @NonNull TextViewExt labelFour,
      @NonNull TextViewExt labelFive) {
    this.root = root;
    this.wallpaper = wallpaper;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static WallpaperPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView below needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_wallpaper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.wallpaper;
      BlurViewWallpaper wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextViewExt labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextViewExt labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextViewExt labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextViewExt labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TextViewExt labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a wrong root type that is also
      // missing a child reports the missing child first.
      return new WallpaperPanelBinding((FrameLayout) rootView, wallpaper, labelOne, labelTwo,
          labelThree, labelFour, labelFive);
    }
    // id names the first lookup that returned null, checked in the order wallpaper, then labelOne
    // through labelFive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
