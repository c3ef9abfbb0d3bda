/*
 * Wraps the text_list_settings layout, which holds rows built from text views, image views and
 * RelativeLayouts, as typed view references. inflate creates the root detached, optionally adds it
 * to a parent, and calls bind. bind looks up twenty-two required ids in a fixed order, nested so
 * each lookup runs only after all earlier ones were found. The first absent id is reported in a
 * NullPointerException. On success, the twenty-three views, including the root, go into final
 * public fields. Several field numbers differ from the numbers in their ids, so the mapping below
 * is the one to follow when editing.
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
import com.dranelio.ios.launcher.ui.widget.SettingsActionbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each instance is tied to one inflated tree; its fields are set once in the constructor and never
 * change.
 */
public final class TextListSettingsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout rootView;
    public final SettingsActionbar actionBar;
    /**
     * llRoot is bound from mLLRoot and scrollView from mSVRoot.
     */
    public final LinearLayout llRoot;
    public final ScrollView scrollView;
    /**
     * textOne, textFour, textTwo, textSix and textThree come from mTvFirst, mTvFourth, mTvSecond,
     * mTvSixth and mTvThird. No field is bound from a fifth mTv id.
     */
    public final TextViewExt textOne;
    public final TextViewExt textFour;
    public final TextViewExt textTwo;
    public final TextViewExt textSix;
    public final TextViewExt textThree;
    /**
     * textFive, textEight and textSeven come from mTvTitleFirst, mTvTitleFourth and
     * mTvTitleSecond, not from ids named after those numbers.
     */
    public final TextViewExt textFive;
    public final TextViewExt textEight;
    public final TextViewExt textSeven;
    /**
     * imageOne, imageThree, imageTwo and imageFour come from mViewFirst, mViewFourth, mViewSecond
     * and mViewSixth. So imageThree is the view at mViewFourth, and imageFour is the one at
     * mViewSixth.
     */
    public final ImageView imageOne;
    public final ImageView imageThree;
    public final ImageView imageTwo;
    public final ImageView imageFour;
    /**
     * layoutOne, layoutThree, layoutTwo and layoutFour come from mViewTitleFirst,
     * mViewTitleFourth, mViewTitleSecond and mViewTitleSixth, following the same shift as the
     * image fields.
     */
    public final RelativeLayout layoutOne;
    public final RelativeLayout layoutThree;
    public final RelativeLayout layoutTwo;
    public final RelativeLayout layoutFour;
    /**
     * Bound from mViewValueFirst, mViewValueFourth and mViewValueSecond. bind looks up no value
     * view for third or sixth.
     */
    public final TextViewExt viewValueFirst;
    public final TextViewExt viewValueFourth;
    public final TextViewExt viewValueSecond;

    /**
     * Takes twenty-three positional arguments in the exact order bind finds them. Many share a
     * type (eleven TextViewExt, four ImageView, four RelativeLayout), so swapping two compiles and
     * silently binds the wrong field.
     */
    public TextListSettingsBinding(LinearLayout linearLayout, SettingsActionbar settingsActionbar, LinearLayout linearLayout2, ScrollView scrollView, TextViewExt textViewExt, TextViewExt textViewExt2, TextViewExt textViewExt3, TextViewExt textViewExt4, TextViewExt textViewExt5, TextViewExt textViewExt6, TextViewExt textViewExt7, TextViewExt textViewExt8, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, TextViewExt textViewExt9, TextViewExt textViewExt10, TextViewExt textViewExt11) {
        this.rootView = linearLayout;
        this.actionBar = settingsActionbar;
        this.llRoot = linearLayout2;
        this.scrollView = scrollView;
        this.textOne = textViewExt;
        this.textFour = textViewExt2;
        this.textTwo = textViewExt3;
        this.textSix = textViewExt4;
        this.textThree = textViewExt5;
        this.textFive = textViewExt6;
        this.textEight = textViewExt7;
        this.textSeven = textViewExt8;
        this.imageOne = imageView;
        this.imageThree = imageView2;
        this.imageTwo = imageView3;
        this.imageFour = imageView4;
        this.layoutOne = relativeLayout;
        this.layoutThree = relativeLayout2;
        this.layoutTwo = relativeLayout3;
        this.layoutFour = relativeLayout4;
        this.viewValueFirst = textViewExt9;
        this.viewValueFourth = textViewExt10;
        this.viewValueSecond = textViewExt11;
    }

    /**
     * Each lookup is nested inside the null check of the previous one, so the method returns only
     * when all twenty-two ids were found. A view with a matching id but the wrong class fails at
     * its assignment with a ClassCastException rather than reaching the throw below.
     */
    public static TextListSettingsBinding bind(View view) {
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
                    // The plain text ids are searched in the order First, Fourth, Second, Sixth,
                    // Third. So if mTvSecond and mTvThird are both absent, the error names
                    // mTvSecond.
                    id = R.id.mTvFirst;
                    TextViewExt textViewExt = ViewBindings.findChildViewById(view, R.id.mTvFirst);
                    if (textViewExt != null) {
                        id = R.id.mTvFourth;
                        TextViewExt textViewExt2 = ViewBindings.findChildViewById(view, R.id.mTvFourth);
                        if (textViewExt2 != null) {
                            id = R.id.mTvSecond;
                            TextViewExt textViewExt3 = ViewBindings.findChildViewById(view, R.id.mTvSecond);
                            if (textViewExt3 != null) {
                                id = R.id.mTvSixth;
                                TextViewExt textViewExt4 = ViewBindings.findChildViewById(view, R.id.mTvSixth);
                                if (textViewExt4 != null) {
                                    id = R.id.mTvThird;
                                    TextViewExt textViewExt5 = ViewBindings.findChildViewById(view, R.id.mTvThird);
                                    if (textViewExt5 != null) {
                                        // The three title text views follow the same First,
                                        // Fourth, Second order.
                                        id = R.id.mTvTitleFirst;
                                        TextViewExt textViewExt6 = ViewBindings.findChildViewById(view, R.id.mTvTitleFirst);
                                        if (textViewExt6 != null) {
                                            id = R.id.mTvTitleFourth;
                                            TextViewExt textViewExt7 = ViewBindings.findChildViewById(view, R.id.mTvTitleFourth);
                                            if (textViewExt7 != null) {
                                                id = R.id.mTvTitleSecond;
                                                TextViewExt textViewExt8 = ViewBindings.findChildViewById(view, R.id.mTvTitleSecond);
                                                if (textViewExt8 != null) {
                                                    // The four image views are searched as First,
                                                    // Fourth, Second, Sixth.
                                                    id = R.id.mViewFirst;
                                                    ImageView imageView = ViewBindings.findChildViewById(view, R.id.mViewFirst);
                                                    if (imageView != null) {
                                                        id = R.id.mViewFourth;
                                                        ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.mViewFourth);
                                                        if (imageView2 != null) {
                                                            id = R.id.mViewSecond;
                                                            ImageView imageView3 = ViewBindings.findChildViewById(view, R.id.mViewSecond);
                                                            if (imageView3 != null) {
                                                                id = R.id.mViewSixth;
                                                                ImageView imageView4 = ViewBindings.findChildViewById(view, R.id.mViewSixth);
                                                                if (imageView4 != null) {
                                                                    // The four RelativeLayouts follow the same First,
                                                                    // Fourth, Second, Sixth order.
                                                                    id = R.id.mViewTitleFirst;
                                                                    RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, R.id.mViewTitleFirst);
                                                                    if (relativeLayout != null) {
                                                                        id = R.id.mViewTitleFourth;
                                                                        RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(view, R.id.mViewTitleFourth);
                                                                        if (relativeLayout2 != null) {
                                                                            id = R.id.mViewTitleSecond;
                                                                            RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(view, R.id.mViewTitleSecond);
                                                                            if (relativeLayout3 != null) {
                                                                                id = R.id.mViewTitleSixth;
                                                                                RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(view, R.id.mViewTitleSixth);
                                                                                if (relativeLayout4 != null) {
                                                                                    // The last three lookups run only after all nineteen
                                                                                    // earlier ids were found.
                                                                                    id = R.id.mViewValueFirst;
                                                                                    TextViewExt textViewExt9 = ViewBindings.findChildViewById(view, R.id.mViewValueFirst);
                                                                                    if (textViewExt9 != null) {
                                                                                        id = R.id.mViewValueFourth;
                                                                                        TextViewExt textViewExt10 = ViewBindings.findChildViewById(view, R.id.mViewValueFourth);
                                                                                        if (textViewExt10 != null) {
                                                                                            id = R.id.mViewValueSecond;
                                                                                            TextViewExt textViewExt11 = ViewBindings.findChildViewById(view, R.id.mViewValueSecond);
                                                                                            if (textViewExt11 != null) {
                                                                                                // The root is cast to LinearLayout only here, after
                                                                                                // every lookup succeeded, so a root of another type
                                                                                                // fails with a ClassCastException rather than a
                                                                                                // missing-view error.
                                                                                                return new TextListSettingsBinding((LinearLayout) view, settingsActionbar, linearLayout, scrollView, textViewExt, textViewExt2, textViewExt3, textViewExt4, textViewExt5, textViewExt6, textViewExt7, textViewExt8, imageView, imageView2, imageView3, imageView4, relativeLayout, relativeLayout2, relativeLayout3, relativeLayout4, textViewExt9, textViewExt10, textViewExt11);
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
        // id still holds the failed lookup's id. For example, if mViewTitleSecond is absent, the
        // message names it, and mViewTitleSixth and the three value ids are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static TextListSettingsBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root stays detached and has no parent-derived layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static TextListSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false keeps the inflater from attaching the view; viewGroup, when given, only supplies
        // layout params.
        View inflate = layoutInflater.inflate(R.layout.text_list_settings, viewGroup, false);
        // A true flag needs a non-null viewGroup, since addView on null throws a
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // The view is added before bind runs, so if a required id is missing, the exception leaves
        // it inside viewGroup.
        return bind(inflate);
    }
}
