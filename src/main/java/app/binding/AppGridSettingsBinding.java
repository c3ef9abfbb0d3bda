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

import I1.b_2;
import I1.c_2;

/**
 * Holds the views of app_grid_settings, including six AppItemViewLite cells. All fields are
 * non-null when built through bind.
 */
public final class AppGridSettingsBinding implements b_2 {
    public final LinearLayout rootView;
    public final SettingsActionbar actionBar;
    public final AppItemViewLite appItemOne;
    public final AppItemViewLite appItemTwo;
    public final AppItemViewLite appItemThree;
    public final AppItemViewLite appItemFour;
    public final AppItemViewLite appItemFive;
    public final AppItemViewLite appItemSix;
    public final ImageView selectedImage;
    public final LinearLayout llRoot;
    public final RelativeLayout rlGrid;
    public final ScrollView svRoot;
    public final TextViewExt tvTitle;

    /**
     * Six AppItemViewLite arguments in a row map one-to-one to appItemOne through appItemSix, so
     * any reordering still compiles but swaps cells. Two LinearLayouts also appear: the first is
     * the root and the second is llRoot.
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
        this.selectedImage = imageView;
        this.llRoot = linearLayout2;
        this.rlGrid = relativeLayout;
        this.svRoot = scrollView;
        this.tvTitle = textViewExt;
    }

    /**
     * Lookups run in a fixed order: the action bar, then cells one to six, then the remaining
     * views. Only the first missing id is reported.
     */
    public static AppGridSettingsBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.actionBar;
        SettingsActionbar settingsActionbar = (SettingsActionbar) c_2.a(view, R.id.actionBar);
        if (settingsActionbar != null) {
            id = R.id.appItemOne;
            AppItemViewLite appItemViewLite = (AppItemViewLite) c_2.a(view, R.id.appItemOne);
            if (appItemViewLite != null) {
                id = R.id.appItemTwo;
                AppItemViewLite appItemViewLite2 = (AppItemViewLite) c_2.a(view, R.id.appItemTwo);
                if (appItemViewLite2 != null) {
                    id = R.id.appItemThree;
                    AppItemViewLite appItemViewLite3 = (AppItemViewLite) c_2.a(view, R.id.appItemThree);
                    if (appItemViewLite3 != null) {
                        id = R.id.appItemFour;
                        AppItemViewLite appItemViewLite4 = (AppItemViewLite) c_2.a(view, R.id.appItemFour);
                        if (appItemViewLite4 != null) {
                            id = R.id.appItemFive;
                            AppItemViewLite appItemViewLite5 = (AppItemViewLite) c_2.a(view, R.id.appItemFive);
                            if (appItemViewLite5 != null) {
                                id = R.id.appItemSix;
                                AppItemViewLite appItemViewLite6 = (AppItemViewLite) c_2.a(view, R.id.appItemSix);
                                if (appItemViewLite6 != null) {
                                    id = R.id.iSelected;
                                    ImageView imageView = (ImageView) c_2.a(view, R.id.iSelected);
                                    if (imageView != null) {
                                        id = R.id.mLLRoot;
                                        LinearLayout linearLayout = (LinearLayout) c_2.a(view, R.id.mLLRoot);
                                        if (linearLayout != null) {
                                            id = R.id.mRlGrid;
                                            RelativeLayout relativeLayout = (RelativeLayout) c_2.a(view, R.id.mRlGrid);
                                            if (relativeLayout != null) {
                                                id = R.id.mSVRoot;
                                                ScrollView scrollView = (ScrollView) c_2.a(view, R.id.mSVRoot);
                                                if (scrollView != null) {
                                                    // tvTitle is bound from the id mTvGridTitle. A
                                                    // rename in the layout must change this id, not the
                                                    // field name.
                                                    id = R.id.mTvGridTitle;
                                                    TextViewExt textViewExt = (TextViewExt) c_2.a(view, R.id.mTvGridTitle);
                                                    if (textViewExt != null) {
                                                        // The root is cast to LinearLayout after all
                                                        // children were found. Any other root type throws
                                                        // ClassCastException here.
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
        // id holds the last lookup attempted, which is the one that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static AppGridSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout a() {
        return this.rootView;
    }

    /**
     * The parent only supplies layout params to the inflater. Attaching with a null viewGroup
     * throws NullPointerException.
     */
    public static AppGridSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.app_grid_settings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
