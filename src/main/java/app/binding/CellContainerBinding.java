/*
 * Binds a FrameLayout-rooted tree that mixes launcher widgets such as CellContainerScroll,
 * RequestDefault and StatusView with stock layouts, a ProgressBar and a FastScrollRecyclerView.
 * inflate builds the tree and hands it to bind. bind looks up eighteen views by id in a fixed
 * order, aborts at the first missing one, and passes the rest with the root to the constructor.
 * Three fields are aliases, not separate views: fileContainer is the root itself, and
 * requestDefault and folderView hold one object, so a change made through one name is seen through
 * the other.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.base.view.EditTextExt;
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.viewutil.StatusView;
import com.dranelio.ios.launcher.ui.widget.CellContainerScroll;
import com.dranelio.ios.launcher.ui.widget.RequestDefault;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public final class CellContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CellContainerScroll cellContainer;

  @NonNull
  public final EditTextExt editText;

  /**
   * Holds the root view itself, not a child found by id; bind fills it from the cast root.
   */
  @NonNull
  public final FrameLayout fileContainer;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FastScrollRecyclerView recyclerView;

  @NonNull
  public final RequestDefault requestDefault;

  // requestDefault under the name HomeAnimator reads.
  @NonNull
  public final RequestDefault folderView;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final TextViewExt titleText;

  @NonNull
  public final TextViewExt subtitleText;

  /**
   * Only stores references. Ten fields are filled from parameters with other names: overlayFrame
   * from framePopup, bottomFrame from folderPopup, arrowImage from iconView, topLayout from
   * layoutAboutLink, and so on. Argument order, not naming, decides which view lands in which
   * field.
   */
  public CellContainerBinding(@NonNull FrameLayout rootView,
      @NonNull CellContainerScroll cellContainer, @NonNull EditTextExt editText,
      @NonNull FrameLayout fileContainer, @NonNull FrameLayout framePopup,
      @NonNull FrameLayout folderPopup, @NonNull ImageView iconView,
      @NonNull LinearLayout layoutAboutLink, @NonNull LinearLayout layoutDialogContentAbout,
      @NonNull LinearLayout layoutInAppPurchase, @NonNull ProgressBar loading,
      @NonNull FastScrollRecyclerView recyclerView, @NonNull RequestDefault requestDefault,
      @NonNull RelativeLayout settingsLayout, @NonNull RelativeLayout settingsLayout2,
      @NonNull ScrollView scrollView, @NonNull ImageView selectImage,
      @NonNull StatusView statusView, @NonNull TextViewExt textContentAbout,
      @NonNull TextViewExt textSize) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.editText = editText;
    this.fileContainer = fileContainer;
    this.overlayFrame = framePopup;
    this.bottomFrame = folderPopup;
    this.arrowImage = iconView;
    this.topLayout = layoutAboutLink;
    this.leftLayout = layoutDialogContentAbout;
    this.bottomLayout = layoutInAppPurchase;
    this.progressBar = loading;
    this.recyclerView = recyclerView;
    this.requestDefault = requestDefault;
    this.folderView = requestDefault;
    this.middleLayout = settingsLayout;
    this.rightLayout = settingsLayout2;
    this.scrollView = scrollView;
    this.selectImage = selectImage;
    this.statusView = statusView;
    this.titleText = textContentAbout;
    this.subtitleText = textSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params to the inflater; attaching happens below, and with
    // attachToParent true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(2131493085, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id here, so leaving the block on a null result keeps the
    // failing id for the message after it.
    missingId: {
      id = 2131296445;
      // The generic lookup result is cast on assignment, so a view of another class under this id
      // throws ClassCastException instead of being reported as missing; the same holds for every
      // lookup below.
      CellContainerScroll cellContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellContainer == null) {
        break missingId;
      }

      id = 2131296578;
      EditTextExt editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Casts the root after only the first two lookups, so a root that is not a FrameLayout
      // throws ClassCastException here, before the remaining sixteen lookups run.
      FrameLayout fileContainer = (FrameLayout) rootView;

      id = 2131296597;
      FrameLayout framePopup = ViewBindings.findChildViewById(rootView, id);
      if (framePopup == null) {
        break missingId;
      }

      id = 2131296598;
      FrameLayout folderPopup = ViewBindings.findChildViewById(rootView, id);
      if (folderPopup == null) {
        break missingId;
      }

      id = 2131296712;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131296760;
      LinearLayout layoutAboutLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutLink == null) {
        break missingId;
      }

      id = 2131296782;
      LinearLayout layoutDialogContentAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogContentAbout == null) {
        break missingId;
      }

      id = 2131296785;
      LinearLayout layoutInAppPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layoutInAppPurchase == null) {
        break missingId;
      }

      id = 2131296924;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = 2131296933;
      FastScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131296944;
      RequestDefault requestDefault = ViewBindings.findChildViewById(rootView, id);
      if (requestDefault == null) {
        break missingId;
      }

      id = 2131296973;
      RelativeLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = 2131296984;
      RelativeLayout settingsLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout2 == null) {
        break missingId;
      }

      id = 2131297027;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131297037;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = 2131297094;
      StatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = 2131297189;
      TextViewExt textContentAbout = ViewBindings.findChildViewById(rootView, id);
      if (textContentAbout == null) {
        break missingId;
      }

      id = 2131297190;
      TextViewExt textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      // The root is cast again and passed both as rootView and, through fileContainer, into a
      // second field, so those two fields always reference the same view.
      return new CellContainerBinding((FrameLayout) rootView, cellContainer, editText, fileContainer,
          framePopup, folderPopup, iconView, layoutAboutLink, layoutDialogContentAbout,
          layoutInAppPurchase, loading, recyclerView, requestDefault, settingsLayout,
          settingsLayout2, scrollView, selectImage, statusView, textContentAbout, textSize);
    }
    // The message uses the resource's full name, so the log shows which view the inflated layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
