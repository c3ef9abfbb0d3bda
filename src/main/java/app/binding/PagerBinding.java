/*
 * Binds a ConstraintLayout root holding a FrameLayout, a PagerIndicator, a title TextViewExt and a
 * ViewPager. inflate creates the tree and passes it to bind, which resolves the four children in
 * order and returns a binding only when all are found. Otherwise bind throws a
 * NullPointerException naming the first id that failed. The constructor just stores references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.PagerIndicator;

public final class PagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final PagerIndicator indicator;

  @NonNull
  public final TextViewExt titleText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameter names differ from the fields: fileContainer fills contentFrame, pagerIndicator fills
   * indicator and title fills titleText, so the position of each argument is what counts.
   */
  public PagerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fileContainer,
      @NonNull PagerIndicator pagerIndicator, @NonNull TextViewExt title,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.contentFrame = fileContainer;
    this.indicator = pagerIndicator;
    this.titleText = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for the root's layout params; with attachToParent true it must be
    // non-null for the addView call below.
    View root = inflater.inflate(2131493092, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the message after the block names the child that
    // was absent.
    missingId: {
      id = 2131296596;
      FrameLayout fileContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileContainer == null) {
        break missingId;
      }

      id = 2131296901;
      PagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = 2131297206;
      TextViewExt title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131297311;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a root of another type gets through all four
      // lookups before it throws ClassCastException.
      return new PagerBinding((ConstraintLayout) rootView, fileContainer, pagerIndicator, title,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
