/*
 * Wraps the switch_settings layout. inflate creates the root detached, optionally adds it to a
 * parent, and calls bind, which looks up eight required ids in a fixed order. bind throws a
 * NullPointerException naming the first absent id. The action bar, inner layout, scroll view and
 * five Switch views found this way are kept in final public fields, and the root must be a
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.widget.SettingsActionbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchSettingsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SettingsActionbar actionBar;
    public final LinearLayout llRoot;
    public final ScrollView scrollView;
    /**
     * switchOne, switchFour and switchTwo come from mSwFirst, mSwFourth and mSwSecond.
     */
    public final Switch switchOne;
    public final Switch switchFour;
    public final Switch switchTwo;
    /**
     * switchFive is bound from id mSwSixth, and switchThree from mSwThird. bind looks up no
     * mSwFifth.
     */
    public final Switch switchFive;
    public final Switch switchThree;

    /**
     * Parameters follow bind's lookup order (first, fourth, second, sixth, third switch), not the
     * field names. All five share one type, so passing them in another order still compiles and
     * fills the wrong fields.
     */
    public SwitchSettingsBinding(LinearLayout linearLayout, SettingsActionbar settingsActionbar, LinearLayout linearLayout2, ScrollView scrollView, Switch firstSwitch, Switch fourthSwitch, Switch secondSwitch, Switch sixthSwitch, Switch thirdSwitch) {
        this.rootView = linearLayout;
        this.actionBar = settingsActionbar;
        this.llRoot = linearLayout2;
        this.scrollView = scrollView;
        this.switchOne = firstSwitch;
        this.switchFour = fourthSwitch;
        this.switchTwo = secondSwitch;
        this.switchFive = sixthSwitch;
        this.switchThree = thirdSwitch;
    }

    /**
     * Switch ids are searched in the order mSwFirst, mSwFourth, mSwSecond, mSwSixth, mSwThird. So
     * if mSwSecond and mSwThird are both absent, the error names mSwSecond.
     */
    public static SwitchSettingsBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.actionBar;
        SettingsActionbar settingsActionbar = ViewBindings.findChildViewById(view, R.id.actionBar);
        if (settingsActionbar != null) {
            id = R.id.mLLRoot;
            LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.mLLRoot);
            if (linearLayout != null) {
                id = R.id.mSVRoot;
                ScrollView scrollView = ViewBindings.findChildViewById(view, R.id.mSVRoot);
                if (scrollView != null) {
                    id = R.id.mSwFirst;
                    Switch firstSwitch = ViewBindings.findChildViewById(view, R.id.mSwFirst);
                    if (firstSwitch != null) {
                        id = R.id.mSwFourth;
                        Switch fourthSwitch = ViewBindings.findChildViewById(view, R.id.mSwFourth);
                        if (fourthSwitch != null) {
                            id = R.id.mSwSecond;
                            Switch secondSwitch = ViewBindings.findChildViewById(view, R.id.mSwSecond);
                            if (secondSwitch != null) {
                                id = R.id.mSwSixth;
                                Switch sixthSwitch = ViewBindings.findChildViewById(view, R.id.mSwSixth);
                                if (sixthSwitch != null) {
                                    id = R.id.mSwThird;
                                    Switch thirdSwitch = ViewBindings.findChildViewById(view, R.id.mSwThird);
                                    if (thirdSwitch != null) {
                                        // The root is cast to LinearLayout only after all eight
                                        // lookups succeed.
                                        return new SwitchSettingsBinding((LinearLayout) view, settingsActionbar, linearLayout, scrollView, firstSwitch, fourthSwitch, secondSwitch, sixthSwitch, thirdSwitch);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the id that came back null. For example, if mSVRoot is absent, the message
        // names it, and no switch id is searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SwitchSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SwitchSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false keeps the inflater from attaching the view; viewGroup, when given, supplies layout
        // params. A true attachToParent needs a non-null viewGroup, and the view is added before
        // bind, so it stays attached if bind throws.
        View inflate = layoutInflater.inflate(R.layout.switch_settings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
