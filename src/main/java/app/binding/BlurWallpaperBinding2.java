/*
 * Wraps an inflated blur-wallpaper layout so callers reach its two icons, three panels, scroll
 * container and six text views through typed final fields instead of repeated lookups. inflate
 * builds the view tree and hands its root to bind. bind looks up each required child by resource
 * id, stops at the first one that is missing and throws with that id's resource name. Only when
 * all of them are found does it call the constructor. The root is itself a BlurViewWallpaper and
 * fills both rootView and blurViewWallpaper. The binding holds no other state, so it stays usable
 * for as long as its view tree does.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewWallpaper;

public final class BlurWallpaperBinding2 implements ViewBinding {
  @NonNull
  public final BlurViewWallpaper rootView;

  // Same view as rootView
  @NonNull
  public final BlurViewWallpaper blurViewWallpaper;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final LinearLayout middlePanel;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextViewExt titleText;

  @NonNull
  public final TextViewExt subtitleText;

  @NonNull
  public final TextViewExt extraTextOne;

  @NonNull
  public final TextViewExt extraTextTwo;

  @NonNull
  public final TextViewExt extraTextThree;

  @NonNull
  public final TextViewExt footerText;

  /**
   * Stores the views in the order bind passes them, and the parameter names only give that
   * position. The first image view becomes rightIcon and the second becomes leftIcon; the three
   * layouts fill topPanel, middlePanel and bottomPanel in turn, and the six text views fill
   * titleText through footerText.
   */
  public BlurWallpaperBinding2(@NonNull BlurViewWallpaper rootView,
      @NonNull BlurViewWallpaper blurViewWallpaper, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull ScrollView scrollView, @NonNull TextViewExt firstText,
      @NonNull TextViewExt secondText, @NonNull TextViewExt thirdText,
      @NonNull TextViewExt fourthText, @NonNull TextViewExt fifthText,
      @NonNull TextViewExt sixthText) {
    this.rootView = rootView;
    this.blurViewWallpaper = blurViewWallpaper;
    this.rightIcon = firstImageView;
    this.leftIcon = secondImageView;
    this.topPanel = firstLayout;
    this.middlePanel = secondLayout;
    this.bottomPanel = thirdLayout;
    this.scrollView = scrollView;
    this.titleText = firstText;
    this.subtitleText = secondText;
    this.extraTextOne = thirdText;
    this.extraTextTwo = fourthText;
    this.extraTextThree = fifthText;
    this.footerText = sixthText;
  }

  @Override
  @NonNull
  public BlurViewWallpaper getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurWallpaperBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlurWallpaperBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so that the root's layout params are generated from it, but never lets the
    // inflater attach. Attaching is done by hand below, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(2131492894, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurWallpaperBinding2 bind(@NonNull View rootView) {
    // Set just before each lookup, so that when a lookup fails and breaks out of the labelled
    // block, id still holds the id of the view that was missing.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root of another type fails with
      // ClassCastException rather than with the missing-view message.
      BlurViewWallpaper blurViewWallpaper = (BlurViewWallpaper) rootView;

      id = 2131296690;
      // findChildViewById searches the views below the root, which is why the root is taken by a
      // cast and not by an id.
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = 2131296691;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131296783;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131296784;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131296786;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = 2131297027;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131297188;
      TextViewExt firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131297189;
      TextViewExt secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131297211;
      TextViewExt thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131297214;
      TextViewExt fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131297215;
      TextViewExt fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131297231;
      TextViewExt sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      // The same root object is passed twice: once for rootView and once for blurViewWallpaper.
      return new BlurWallpaperBinding2(blurViewWallpaper, blurViewWallpaper, firstImageView,
          secondImageView, firstLayout, secondLayout, thirdLayout, scrollView, firstText,
          secondText, thirdText, fourthText, fifthText, sixthText);
    }
    // Reached only through a break, and turns the failing id into its resource name for the
    // exception message. For example, if only the fourth text view is absent, the id assigned just
    // before that lookup is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
