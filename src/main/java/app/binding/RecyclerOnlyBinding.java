/*
 * Binds a layout whose root is a BlurViewWallpaper holding a single RecyclerView. inflate builds
 * R.layout.layout_weather_recycler and calls bind. bind casts the root and finds the RecyclerView
 * by ID, and blurOne and blurTwo both end up holding the root.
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
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewWallpaper;

public final class RecyclerOnlyBinding implements ViewBinding {
  @NonNull
  public final BlurViewWallpaper blurOne;

  /**
   * When the binding comes from bind, this is the same object as blurOne.
   */
  @NonNull
  public final BlurViewWallpaper blurTwo;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerOnlyBinding(@NonNull BlurViewWallpaper blurOne, @NonNull BlurViewWallpaper blurTwo,
      @NonNull RecyclerView recyclerView) {
    this.blurOne = blurOne;
    this.blurTwo = blurTwo;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public BlurViewWallpaper getRoot() {
    return blurOne;
  }

  @NonNull
  public static RecyclerOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_weather_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerOnlyBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the required view when it is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with a
      // ClassCastException even when the RecyclerView is present.
      BlurViewWallpaper blurOne = (BlurViewWallpaper) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerOnlyBinding(blurOne, blurOne, recyclerView);
    }
    // Only one lookup can break out, so id here is always R.id.recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
