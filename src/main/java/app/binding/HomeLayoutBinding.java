/*
 * Wraps the home-screen layout: a FrameLayout root holding desktop, dock, app library, folder,
 * overlay, search, slide menu, status and navigation views, along with blur layers, text views,
 * relative layouts and a button. inflate builds the tree and passes its root to bind. bind looks
 * up each required child by id, stops at the first one missing and throws with its resource name.
 * One RelativeLayout is looked up without that check and may be null. The constructor stores every
 * view once, then again under alias fields, so several names refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.view.AppLibrary;
import com.dranelio.ios.launcher.ui.view.Desktop;
import com.dranelio.ios.launcher.ui.view.Dock;
import com.dranelio.ios.launcher.ui.view.FolderView;
import com.dranelio.ios.launcher.ui.view.ItemOptionView;
import com.dranelio.ios.launcher.ui.view.OverlayHome;
import com.dranelio.ios.launcher.ui.view.SearchHome;
import com.dranelio.ios.launcher.ui.view.SlideMenu;
import com.dranelio.ios.launcher.ui.viewutil.NavigationView;
import com.dranelio.ios.launcher.ui.viewutil.StatusView;
import com.dranelio.ios.launcher.ui.widget.PagerIndicatorHome;
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewHome;
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewWallpaper;

public final class HomeLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppLibrary appLibrary;

  @NonNull
  public final BlurViewWallpaper firstBlurWallpaper;

  @NonNull
  public final BlurViewWallpaper secondBlurWallpaper;

  @NonNull
  public final BlurViewWallpaper thirdBlurWallpaper;

  @NonNull
  public final BlurViewHome homeBlur;

  @NonNull
  public final ConstraintLayout constraintPanel;

  @NonNull
  public final Desktop desktop;

  @NonNull
  public final Dock dock;

  @NonNull
  public final TextViewExt firstText;

  @NonNull
  public final TextViewExt secondText;

  // Same view as rootView
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FolderView folderView;

  @NonNull
  public final ItemOptionView itemOption;

  @NonNull
  public final View firstView;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final OverlayHome overlayHome;

  @NonNull
  public final PagerIndicatorHome pagerIndicator;

  @NonNull
  public final View secondView;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  /**
   * Unlike the other fields, this one is not final, so code holding the binding can replace it.
   * The constructor sets it from the Button that bind found.
   */
  @NonNull
  public Button button;

  @NonNull
  public final SearchHome searchHome;

  @NonNull
  public final SlideMenu slideMenu;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final TextViewExt thirdText;

  // Optional view, may be absent from the layout
  @Nullable
  public final RelativeLayout thirdRelativeLayout;

  // The same views under the names the callers use for them.
  @NonNull
  public final Desktop pager, desktopCells;

  /**
   * library, appRepository and rightPanel all hold the AppLibrary that was passed in, so each is
   * the same object as appLibrary.
   */
  @NonNull
  public final AppLibrary library, appRepository, rightPanel;

  /**
   * Both names refer to the single ConstraintLayout that is also stored in constraintPanel.
   */
  @NonNull
  public final ConstraintLayout homeContainer, overlayContainer;

  /**
   * Both names refer to the SlideMenu also stored in slideMenu.
   */
  @NonNull
  public final SlideMenu leftPanel, widgetPanel;

  /**
   * Both names refer to the FolderView also stored in folderView.
   */
  @NonNull
  public final FolderView dockPanel, contentView;

  /**
   * Refers to the same ItemOptionView as itemOption.
   */
  @NonNull
  public final ItemOptionView dragController;

  /**
   * Three more names for the one OverlayHome that overlayHome also holds.
   */
  @NonNull
  public final OverlayHome overlayView, overlay, dragLayer;

  /**
   * Both names refer to the SearchHome also stored in searchHome.
   */
  @NonNull
  public final SearchHome searchBar, searchContainer;

  /**
   * Takes button and the nullable thirdRelativeLayout last. bind passes the root FrameLayout in
   * both the rootView and frameLayout positions.
   */
  public HomeLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppLibrary appLibrary,
      @NonNull BlurViewWallpaper firstBlurWallpaper,
      @NonNull BlurViewWallpaper secondBlurWallpaper,
      @NonNull BlurViewWallpaper thirdBlurWallpaper, @NonNull BlurViewHome blurViewHome,
      @NonNull ConstraintLayout constraintLayout, @NonNull Desktop desktop, @NonNull Dock dock,
      @NonNull TextViewExt firstText, @NonNull TextViewExt secondText,
      @NonNull FrameLayout frameLayout, @NonNull FolderView folderView,
      @NonNull ItemOptionView itemOptionView, @NonNull View firstView,
      @NonNull NavigationView navigationView, @NonNull OverlayHome overlayHome,
      @NonNull PagerIndicatorHome pagerIndicatorHome, @NonNull View secondView,
      @NonNull RelativeLayout firstRelativeLayout, @NonNull RelativeLayout secondRelativeLayout,
      @NonNull SearchHome searchHome, @NonNull SlideMenu slideMenu,
      @NonNull StatusView statusView, @NonNull TextViewExt thirdText, @NonNull Button button,
      @Nullable RelativeLayout thirdRelativeLayout) {
    this.rootView = rootView;
    this.appLibrary = appLibrary;
    this.firstBlurWallpaper = firstBlurWallpaper;
    this.secondBlurWallpaper = secondBlurWallpaper;
    this.thirdBlurWallpaper = thirdBlurWallpaper;
    this.homeBlur = blurViewHome;
    this.constraintPanel = constraintLayout;
    this.desktop = desktop;
    this.dock = dock;
    this.firstText = firstText;
    this.secondText = secondText;
    this.frameLayout = frameLayout;
    this.folderView = folderView;
    this.itemOption = itemOptionView;
    this.firstView = firstView;
    this.navigationView = navigationView;
    this.overlayHome = overlayHome;
    this.pagerIndicator = pagerIndicatorHome;
    this.secondView = secondView;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondRelativeLayout = secondRelativeLayout;
    this.button = button;
    this.searchHome = searchHome;
    this.slideMenu = slideMenu;
    this.statusView = statusView;
    this.thirdText = thirdText;
    this.thirdRelativeLayout = thirdRelativeLayout;
    // Chained assignment gives each alias the same reference as its primary field. For example,
    // pager, desktopCells and desktop all end up as one Desktop object, and the same holds for the
    // other alias groups below.
    this.pager = this.desktopCells = desktop;
    this.library = this.appRepository = this.rightPanel = appLibrary;
    this.homeContainer = this.overlayContainer = constraintLayout;
    this.leftPanel = this.widgetPanel = slideMenu;
    this.dockPanel = this.contentView = folderView;
    this.dragController = itemOptionView;
    this.overlayView = this.overlay = this.dragLayer = overlayHome;
    this.searchBar = this.searchContainer = searchHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only to resolve layout params and never lets the inflater attach, so bind
    // always gets the layout's own FrameLayout root.
    View root = inflater.inflate(2131492895, parent, false);
    // When attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLayoutBinding bind(@NonNull View rootView) {
    // Assigned before each checked lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = 2131296365;
      AppLibrary appLibrary = ViewBindings.findChildViewById(rootView, id);
      if (appLibrary == null) {
        break missingId;
      }

      id = 2131296426;
      BlurViewWallpaper firstBlurWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (firstBlurWallpaper == null) {
        break missingId;
      }

      id = 2131296427;
      BlurViewWallpaper secondBlurWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (secondBlurWallpaper == null) {
        break missingId;
      }

      id = 2131296428;
      BlurViewWallpaper thirdBlurWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (thirdBlurWallpaper == null) {
        break missingId;
      }

      id = 2131296430;
      BlurViewHome blurViewHome = ViewBindings.findChildViewById(rootView, id);
      if (blurViewHome == null) {
        break missingId;
      }

      id = 2131296463;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131296524;
      Desktop desktop = ViewBindings.findChildViewById(rootView, id);
      if (desktop == null) {
        break missingId;
      }

      id = 2131296543;
      Dock dock = ViewBindings.findChildViewById(rootView, id);
      if (dock == null) {
        break missingId;
      }

      id = 2131296565;
      TextViewExt firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131296567;
      TextViewExt secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root is cast here, midway through the lookups. A root that is not a FrameLayout is
      // therefore only noticed if the ten lookups before it all succeed, and it then fails with
      // ClassCastException.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = 2131296603;
      FolderView folderView = ViewBindings.findChildViewById(rootView, id);
      if (folderView == null) {
        break missingId;
      }

      id = 2131296686;
      ItemOptionView itemOptionView = ViewBindings.findChildViewById(rootView, id);
      if (itemOptionView == null) {
        break missingId;
      }

      id = 2131296737;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = 2131296862;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = 2131296898;
      OverlayHome overlayHome = ViewBindings.findChildViewById(rootView, id);
      if (overlayHome == null) {
        break missingId;
      }

      id = 2131296902;
      PagerIndicatorHome pagerIndicatorHome = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicatorHome == null) {
        break missingId;
      }

      id = 2131296954;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = 2131296969;
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = 2131296979;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      // Neither null-checked nor assigned to id. If this view is absent, binding still succeeds,
      // the field is left null, and the error message never names it.
      RelativeLayout thirdRelativeLayout = ViewBindings.findChildViewById(rootView, 2131296333);

      // Looked up before SearchHome, although that order does not follow the ids. The order of
      // these checks only decides which missing view is reported when several are absent.
      id = 2131297085;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131297029;
      SearchHome searchHome = ViewBindings.findChildViewById(rootView, id);
      if (searchHome == null) {
        break missingId;
      }

      id = 2131297063;
      SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      id = 2131297094;
      StatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = 2131297221;
      TextViewExt thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // frameLayout is the cast root, passed twice so that it fills both rootView and the
      // frameLayout field.
      return new HomeLayoutBinding(frameLayout, appLibrary, firstBlurWallpaper,
          secondBlurWallpaper, thirdBlurWallpaper, blurViewHome, constraintLayout, desktop, dock,
          firstText, secondText, frameLayout, folderView, itemOptionView, firstView,
          navigationView, overlayHome, pagerIndicatorHome, secondView, firstRelativeLayout,
          secondRelativeLayout, searchHome, slideMenu, statusView, thirdText, button,
          thirdRelativeLayout);
    }
    // Reached only through a break; resolves the failing id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
