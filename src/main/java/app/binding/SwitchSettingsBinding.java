package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.widget.SettingsActionbar;

import I1.b_2;
import I1.c_2;

/**
 * Holds the switch_settings views: the action bar, two containers and five switches. Fields follow
 * alphabetical order of their names, not the order First to Sixth, and there is no fifth switch.
 */
public final class SwitchSettingsBinding implements b_2 {
    public final LinearLayout rootView;
    public final SettingsActionbar actionBar;
    public final LinearLayout llRoot;
    public final ScrollView svRoot;
    public final Switch swFirst;
    public final Switch swFourth;
    public final Switch swSecond;
    public final Switch swSixth;
    public final Switch swThird;

    /**
     * The five Switch arguments come in the order first, fourth, second, sixth, third. Passing
     * them in numeric order compiles but binds the wrong switches.
     */
    public SwitchSettingsBinding(LinearLayout linearLayout, SettingsActionbar settingsActionbar, LinearLayout linearLayout2, ScrollView scrollView, Switch firstSwitch, Switch fourthSwitch, Switch secondSwitch, Switch sixthSwitch, Switch thirdSwitch) {
        this.rootView = linearLayout;
        this.actionBar = settingsActionbar;
        this.llRoot = linearLayout2;
        this.svRoot = scrollView;
        this.swFirst = firstSwitch;
        this.swFourth = fourthSwitch;
        this.swSecond = secondSwitch;
        this.swSixth = sixthSwitch;
        this.swThird = thirdSwitch;
    }

    /**
     * Checks follow the same alphabetical order. If several switches are missing, mSwFirst is
     * named before mSwFourth, and the later ones are not checked.
     */
    public static SwitchSettingsBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.actionBar;
        SettingsActionbar settingsActionbar = (SettingsActionbar) c_2.a(view, R.id.actionBar);
        if (settingsActionbar != null) {
            id = R.id.mLLRoot;
            LinearLayout linearLayout = (LinearLayout) c_2.a(view, R.id.mLLRoot);
            if (linearLayout != null) {
                id = R.id.mSVRoot;
                ScrollView scrollView = (ScrollView) c_2.a(view, R.id.mSVRoot);
                if (scrollView != null) {
                    id = R.id.mSwFirst;
                    Switch firstSwitch = (Switch) c_2.a(view, R.id.mSwFirst);
                    if (firstSwitch != null) {
                        id = R.id.mSwFourth;
                        Switch fourthSwitch = (Switch) c_2.a(view, R.id.mSwFourth);
                        if (fourthSwitch != null) {
                            id = R.id.mSwSecond;
                            Switch secondSwitch = (Switch) c_2.a(view, R.id.mSwSecond);
                            if (secondSwitch != null) {
                                id = R.id.mSwSixth;
                                Switch sixthSwitch = (Switch) c_2.a(view, R.id.mSwSixth);
                                if (sixthSwitch != null) {
                                    id = R.id.mSwThird;
                                    Switch thirdSwitch = (Switch) c_2.a(view, R.id.mSwThird);
                                    if (thirdSwitch != null) {
                                        // The root cast to LinearLayout happens only after all
                                        // switches were found.
                                        return new SwitchSettingsBinding((LinearLayout) view, settingsActionbar, linearLayout, scrollView, firstSwitch, fourthSwitch, secondSwitch, sixthSwitch, thirdSwitch);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SwitchSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout a() {
        return this.rootView;
    }

    /**
     * The parent only supplies layout params. A true attachToParent with a null viewGroup throws
     * at addView.
     */
    public static SwitchSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.switch_settings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
