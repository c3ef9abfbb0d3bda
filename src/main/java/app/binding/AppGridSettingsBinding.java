/*
 * Turns the app_grid_settings layout into a set of typed view references. inflate builds the
 * layout's root without attaching it, adds it to a parent only when asked, and passes it to bind.
 * bind looks up twelve required child views by id in a fixed order. The first lookup that finds
 * nothing ends the search with a NullPointerException naming that id. If every lookup succeeds,
 * the views are stored in final public fields that callers read instead of calling findViewById,
 * and the root must be a LinearLayout because bind casts it to one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.AppItemViewLite;
import com.dranelio.ios.launcher.ui.widget.SettingsActionbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each instance belongs to one inflated view tree. Its fields are set once in the constructor and
 * never reassigned, so a new tree needs a new call to bind or inflate.
 */
public final class AppGridSettingsBinding implements ViewBinding {
    /**
     * The view passed to bind itself, not a child found by id; getRoot returns it.
     */
    public final LinearLayout rootView;
    public final SettingsActionbar actionBar;
    /**
     * The six item views come from ids appItemOne through appItemSix, which bind looks up in that
     * order.
     */
    public final AppItemViewLite appItemOne;
    public final AppItemViewLite appItemTwo;
    public final AppItemViewLite appItemThree;
    public final AppItemViewLite appItemFour;
    public final AppItemViewLite appItemFive;
    public final AppItemViewLite appItemSix;
    /**
     * Bound from id iSelected.
     */
    public final ImageView iconImage;
    /**
     * Bound from mLLRoot; gridLayout comes from mRlGrid and scrollView from mSVRoot.
     */
    public final LinearLayout llRoot;
    public final RelativeLayout gridLayout;
    public final ScrollView scrollView;
    public final TextViewExt titleText;

    /**
     * Stores the arguments with no checks. bind calls this only after every lookup has returned a
     * non-null view, but a direct caller could pass nulls, and the fields would then hold them.
     */
    public AppGridSettingsBinding(LinearLayout linearLayout, SettingsActionbar settingsActionbar, AppItemViewLite appItemViewLite, AppItemViewLite appItemViewLite2, AppItemViewLite appItemViewLite3, AppItemViewLite appItemViewLite4, AppItemViewLite appItemViewLite5, AppItemViewLite appItemViewLite6, ImageView imageView, LinearLayout linearLayout2, RelativeLayout relativeLayout, ScrollView scrollView, TextViewExt textViewExt) {
        this.rootView = linearLayout;
        this.actionBar = settingsActionbar;
        this.appItemOne = appItemViewLite;
        this.appItemTwo = appItemViewLite2;
        this.appItemThree = appItemViewLite3;
        this.appItemFour = appItemViewLite4;
        this.appItemFive = appItemViewLite5;
        this.appItemSix = appItemViewLite6;
        this.iconImage = imageView;
        this.llRoot = linearLayout2;
        this.gridLayout = relativeLayout;
        this.scrollView = scrollView;
        this.titleText = textViewExt;
    }

    /**
     * Each lookup sits inside the null check of the one before it, so a later id is searched only
     * once all earlier ones were found. On success, the same view object passed in becomes
     * rootView.
     */
    public static AppGridSettingsBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.actionBar;
        // findChildViewById returns null when no descendant has the id. A view that has the id but
        // a different class is not null here; the assignment to the declared type fails with a
        // ClassCastException instead.
        SettingsActionbar settingsActionbar = ViewBindings.findChildViewById(view, R.id.actionBar);
        if (settingsActionbar != null) {
            id = R.id.appItemOne;
            AppItemViewLite appItemViewLite = ViewBindings.findChildViewById(view, R.id.appItemOne);
            if (appItemViewLite != null) {
                id = R.id.appItemTwo;
                AppItemViewLite appItemViewLite2 = ViewBindings.findChildViewById(view, R.id.appItemTwo);
                if (appItemViewLite2 != null) {
                    id = R.id.appItemThree;
                    AppItemViewLite appItemViewLite3 = ViewBindings.findChildViewById(view, R.id.appItemThree);
                    if (appItemViewLite3 != null) {
                        id = R.id.appItemFour;
                        AppItemViewLite appItemViewLite4 = ViewBindings.findChildViewById(view, R.id.appItemFour);
                        if (appItemViewLite4 != null) {
                            id = R.id.appItemFive;
                            AppItemViewLite appItemViewLite5 = ViewBindings.findChildViewById(view, R.id.appItemFive);
                            if (appItemViewLite5 != null) {
                                id = R.id.appItemSix;
                                AppItemViewLite appItemViewLite6 = ViewBindings.findChildViewById(view, R.id.appItemSix);
                                if (appItemViewLite6 != null) {
                                    id = R.id.iSelected;
                                    ImageView imageView = ViewBindings.findChildViewById(view, R.id.iSelected);
                                    if (imageView != null) {
                                        id = R.id.mLLRoot;
                                        LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.mLLRoot);
                                        if (linearLayout != null) {
                                            id = R.id.mRlGrid;
                                            RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, R.id.mRlGrid);
                                            if (relativeLayout != null) {
                                                id = R.id.mSVRoot;
                                                ScrollView scrollView = ViewBindings.findChildViewById(view, R.id.mSVRoot);
                                                if (scrollView != null) {
                                                    // titleText is bound from the id mTvGridTitle. A
                                                    // rename in the layout must change this id, not the
                                                    // field name.
                                                    id = R.id.mTvGridTitle;
                                                    TextViewExt textViewExt = ViewBindings.findChildViewById(view, R.id.mTvGridTitle);
                                                    if (textViewExt != null) {
                                                        // The root is cast only after all twelve lookups
                                                        // succeed, so a root of another type fails here with
                                                        // a ClassCastException rather than earlier.
                                                        return new AppGridSettingsBinding((LinearLayout) view, settingsActionbar, appItemViewLite, appItemViewLite2, appItemViewLite3, appItemViewLite4, appItemViewLite5, appItemViewLite6, imageView, linearLayout, relativeLayout, scrollView, textViewExt);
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
        // Reached only when a lookup returned null, and id then holds that lookup's id. For
        // example, if mRlGrid is absent, the message carries its resource name, and mSVRoot and
        // mTvGridTitle are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Same as inflate(layoutInflater, null, false): there is no parent, so the root gets no layout
     * params from one and stays detached.
     */
    public static AppGridSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, viewGroup must not be null, or addView throws a
     * NullPointerException.
     */
    public static AppGridSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false together with viewGroup lets the inflater build layout params from the
        // parent without adding the view to it; the add is done below only on request.
        View inflate = layoutInflater.inflate(R.layout.app_grid_settings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView, so if the layout lacks a required id, the exception is
        // thrown with the view already inside viewGroup.
        return bind(inflate);
    }
}
