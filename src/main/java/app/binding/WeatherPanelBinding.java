/*
 * Binds the weather detail panel: a FrameLayout root containing five normal weather blocks, plus
 * pressure, UV and wind blocks, four text views, four linear layouts, a progress bar and two
 * RecyclerViews. inflate builds R.layout.layout_weather_list and passes the root to bind. bind
 * looks up all nineteen children by ID in a fixed order and constructs the binding only when every
 * one is found. If any lookup fails, bind throws a NullPointerException naming that ID and returns
 * nothing, so a caller gets every field filled or no binding at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.weather.WeatherBlockNormal;
import com.dranelio.ios.launcher.ui.widget.weather.WeatherBlockPressure;
import com.dranelio.ios.launcher.ui.widget.weather.WeatherBlockUV;
import com.dranelio.ios.launcher.ui.widget.weather.WeatherBlockWind;

public final class WeatherPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final WeatherBlockNormal normalBlockOne;

  @NonNull
  public final WeatherBlockNormal normalBlockTwo;

  @NonNull
  public final WeatherBlockNormal normalBlockThree;

  @NonNull
  public final WeatherBlockNormal normalBlockFour;

  @NonNull
  public final WeatherBlockPressure pressureBlock;

  @NonNull
  public final WeatherBlockUV uvBlock;

  /**
   * Declared after uvBlock rather than with the other normal blocks. The constructor parameters
   * follow the same sequence, and the call in bind must match it.
   */
  @NonNull
  public final WeatherBlockNormal normalBlockFive;

  @NonNull
  public final WeatherBlockWind windBlock;

  @NonNull
  public final TextViewExt textOne;

  @NonNull
  public final TextViewExt textTwo;

  @NonNull
  public final TextViewExt textThree;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerOne;

  @NonNull
  public final RecyclerView recyclerTwo;

  /**
   * Placed last in both the fields and the constructor parameters, apart from the other text
   * views.
   */
  @NonNull
  public final TextViewExt textFour;

  /**
   * Arguments are positional and several share a type, such as the five WeatherBlockNormal and
   * four LinearLayout parameters. Swapping two of them in a call still compiles but binds views to
   * the wrong fields.
   */
  public WeatherPanelBinding(@NonNull FrameLayout root,
      @NonNull WeatherBlockNormal normalBlockOne,
      @NonNull WeatherBlockNormal normalBlockTwo,
      @NonNull WeatherBlockNormal normalBlockThree,
      @NonNull WeatherBlockNormal normalBlockFour,
      @NonNull WeatherBlockPressure pressureBlock, @NonNull WeatherBlockUV uvBlock,
      @NonNull WeatherBlockNormal normalBlockFive,
      @NonNull WeatherBlockWind windBlock, @NonNull TextViewExt textOne,
      @NonNull TextViewExt textTwo, @NonNull TextViewExt textThree,
      @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo,
      @NonNull LinearLayout layoutThree, @NonNull LinearLayout layoutFour,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerOne,
      @NonNull RecyclerView recyclerTwo, @NonNull TextViewExt textFour) {
    this.root = root;
    this.normalBlockOne = normalBlockOne;
    this.normalBlockTwo = normalBlockTwo;
    this.normalBlockThree = normalBlockThree;
    this.normalBlockFour = normalBlockFour;
    this.pressureBlock = pressureBlock;
    this.uvBlock = uvBlock;
    this.normalBlockFive = normalBlockFive;
    this.windBlock = windBlock;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.progressBar = progressBar;
    this.recyclerOne = recyclerOne;
    this.recyclerTwo = recyclerTwo;
    this.textFour = textFour;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params by a container.
   */
  @NonNull
  public static WeatherPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive the root's layout params from
    // parent, while attaching is left to the addView call.
    View root = inflater.inflate(R.layout.layout_weather_list, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each block stores its ID before searching, so a break leaves id pointing at the missing
    // view. For example, if windBlock is absent, the seven lookups before it succeeded and id
    // holds R.id.windBlock.
    missingId: {
      id = R.id.normalBlockOne;
      WeatherBlockNormal normalBlockOne = ViewBindings.findChildViewById(rootView, id);
      if (normalBlockOne == null) {
        break missingId;
      }

      id = R.id.normalBlockTwo;
      WeatherBlockNormal normalBlockTwo = ViewBindings.findChildViewById(rootView, id);
      if (normalBlockTwo == null) {
        break missingId;
      }

      id = R.id.normalBlockThree;
      WeatherBlockNormal normalBlockThree = ViewBindings.findChildViewById(rootView, id);
      if (normalBlockThree == null) {
        break missingId;
      }

      id = R.id.normalBlockFour;
      WeatherBlockNormal normalBlockFour = ViewBindings.findChildViewById(rootView, id);
      if (normalBlockFour == null) {
        break missingId;
      }

      id = R.id.pressureBlock;
      WeatherBlockPressure pressureBlock = ViewBindings.findChildViewById(rootView, id);
      if (pressureBlock == null) {
        break missingId;
      }

      id = R.id.uvBlock;
      WeatherBlockUV uvBlock = ViewBindings.findChildViewById(rootView, id);
      if (uvBlock == null) {
        break missingId;
      }

      id = R.id.normalBlockFive;
      WeatherBlockNormal normalBlockFive = ViewBindings.findChildViewById(rootView, id);
      if (normalBlockFive == null) {
        break missingId;
      }

      id = R.id.windBlock;
      WeatherBlockWind windBlock = ViewBindings.findChildViewById(rootView, id);
      if (windBlock == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextViewExt textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextViewExt textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextViewExt textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.layoutOne;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layoutTwo;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.layoutThree;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.layoutFour;
      LinearLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      // The progress bar is required like every other child, so a layout without R.id.progressBar
      // fails bind even when all the weather blocks are present.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerOne;
      RecyclerView recyclerOne = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOne == null) {
        break missingId;
      }

      id = R.id.recyclerTwo;
      RecyclerView recyclerTwo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTwo == null) {
        break missingId;
      }

      id = R.id.textFour;
      TextViewExt textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all nineteen lookups. A layout with every
      // child present but a different root type therefore fails with a ClassCastException rather
      // than a NullPointerException.
      return new WeatherPanelBinding((FrameLayout) rootView, normalBlockOne, normalBlockTwo,
          normalBlockThree, normalBlockFour, pressureBlock, uvBlock, normalBlockFive, windBlock,
          textOne, textTwo, textThree, layoutOne, layoutTwo, layoutThree, layoutFour, progressBar,
          recyclerOne, recyclerTwo, textFour);
    }
    // getResourceName resolves the integer ID to a name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
