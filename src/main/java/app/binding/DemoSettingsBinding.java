/*
 * Turns the demo_settings layout, which holds a seek bar, two number pickers, three switches and a
 * DemoHomeScreen, into typed view references. inflate creates the root detached, optionally adds
 * it to a parent, and calls bind. bind searches twelve required ids in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The found views are kept in final
 * public fields, and the root must be a LinearLayout because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.cardview.widget.CardView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.DemoHomeScreen;
import com.dranelio.ios.launcher.ui.widget.SettingsActionbar;
import com.shawnlin.numberpicker.NumberPicker;
import com.xw.repo.BubbleSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DemoSettingsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SettingsActionbar actionBar;
    /**
     * Bound from kSeekBar. transparentLayout, a CardView, comes from kTransparentLayout, and
     * demoScreen comes from mHomeScreen.
     */
    public final BubbleSeekBar seekBar;
    public final CardView transparentLayout;
    public final DemoHomeScreen demoScreen;
    public final LinearLayout llRoot;
    /**
     * secondPicker is bound from mNPRow and firstPicker from mNPColumn.
     */
    public final NumberPicker secondPicker;
    public final NumberPicker firstPicker;
    public final ScrollView scrollView;
    /**
     * The three switches come from mSwPageIndicator, mSwScroll and mSwTitle, in the order the
     * fields are declared.
     */
    public final Switch firstSwitch;
    public final Switch secondSwitch;
    public final Switch thirdSwitch;
    public final TextViewExt titleText;

    /**
     * Parameters are positional. The first NumberPicker (the one bind found at mNPColumn) goes to
     * firstPicker and the second (mNPRow) goes to secondPicker, whatever order the assignments
     * below are written in. Any caller must keep that argument order.
     */
    public DemoSettingsBinding(LinearLayout linearLayout, SettingsActionbar settingsActionbar, BubbleSeekBar bubbleSeekBar, CardView cardView, DemoHomeScreen demoHomeScreen, LinearLayout linearLayout2, NumberPicker numberPicker, NumberPicker numberPicker2, ScrollView scrollView, Switch pageIndicatorSwitch, Switch scrollSwitch, Switch titleSwitch, TextViewExt textViewExt) {
        this.rootView = linearLayout;
        this.actionBar = settingsActionbar;
        this.seekBar = bubbleSeekBar;
        this.transparentLayout = cardView;
        this.demoScreen = demoHomeScreen;
        this.llRoot = linearLayout2;
        this.secondPicker = numberPicker2;
        this.firstPicker = numberPicker;
        this.scrollView = scrollView;
        this.firstSwitch = pageIndicatorSwitch;
        this.secondSwitch = scrollSwitch;
        this.thirdSwitch = titleSwitch;
        this.titleText = textViewExt;
    }

    /**
     * Lookups are nested, so each one runs only after every earlier one succeeded. A view with a
     * matching id but the wrong class causes a ClassCastException at its assignment rather than
     * the NullPointerException below.
     */
    public static DemoSettingsBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.actionBar;
        SettingsActionbar settingsActionbar = ViewBindings.findChildViewById(view, R.id.actionBar);
        if (settingsActionbar != null) {
            id = R.id.kSeekBar;
            BubbleSeekBar bubbleSeekBar = ViewBindings.findChildViewById(view, R.id.kSeekBar);
            if (bubbleSeekBar != null) {
                id = R.id.kTransparentLayout;
                CardView cardView = ViewBindings.findChildViewById(view, R.id.kTransparentLayout);
                if (cardView != null) {
                    id = R.id.mHomeScreen;
                    DemoHomeScreen demoHomeScreen = ViewBindings.findChildViewById(view, R.id.mHomeScreen);
                    if (demoHomeScreen != null) {
                        id = R.id.mLLRoot;
                        LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.mLLRoot);
                        if (linearLayout != null) {
                            id = R.id.mNPColumn;
                            // The column picker is looked up before the row picker, so if both are
                            // absent the error names mNPColumn.
                            NumberPicker numberPicker = ViewBindings.findChildViewById(view, R.id.mNPColumn);
                            if (numberPicker != null) {
                                id = R.id.mNPRow;
                                NumberPicker numberPicker2 = ViewBindings.findChildViewById(view, R.id.mNPRow);
                                if (numberPicker2 != null) {
                                    id = R.id.mSVRoot;
                                    ScrollView scrollView = ViewBindings.findChildViewById(view, R.id.mSVRoot);
                                    if (scrollView != null) {
                                        id = R.id.mSwPageIndicator;
                                        Switch pageIndicatorSwitch = ViewBindings.findChildViewById(view, R.id.mSwPageIndicator);
                                        if (pageIndicatorSwitch != null) {
                                            id = R.id.mSwScroll;
                                            Switch scrollSwitch = ViewBindings.findChildViewById(view, R.id.mSwScroll);
                                            if (scrollSwitch != null) {
                                                id = R.id.mSwTitle;
                                                Switch titleSwitch = ViewBindings.findChildViewById(view, R.id.mSwTitle);
                                                if (titleSwitch != null) {
                                                    id = R.id.mTvTitle;
                                                    TextViewExt textViewExt = ViewBindings.findChildViewById(view, R.id.mTvTitle);
                                                    if (textViewExt != null) {
                                                        // The cast of the root happens only after all twelve
                                                        // lookups succeed, so a root that is not a
                                                        // LinearLayout fails here with a ClassCastException.
                                                        return new DemoSettingsBinding((LinearLayout) view, settingsActionbar, bubbleSeekBar, cardView, demoHomeScreen, linearLayout, numberPicker, numberPicker2, scrollView, pageIndicatorSwitch, scrollSwitch, titleSwitch, textViewExt);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the missing one. For example, if mSwScroll is
        // absent, the message names it, and mSwTitle and mTvTitle are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DemoSettingsBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and no attaching, so the root has no parent-derived layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DemoSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false keeps the inflater from attaching the view; viewGroup, when given, only supplies
        // layout params.
        View inflate = layoutInflater.inflate(R.layout.demo_settings, viewGroup, false);
        // A true flag needs a non-null viewGroup, since addView on null throws a
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // The view is added before bind runs, so if bind throws, the view stays in viewGroup.
        return bind(inflate);
    }
}
