/*
 * Collects typed references to 36 child views of the R.layout.main_settings tree under a
 * RelativeLayout root: three CardViews, thirteen ImageViews, a Button, a LinearLayout, a
 * RequestDefault, two Switches, a ScrollView and fourteen RelativeLayouts. Both inflate overloads
 * inflate the layout and pass the root to bind, which also accepts a root inflated elsewhere. bind
 * requires 34 of those children, checking them one by one in a fixed order and throwing
 * NullPointerException at the first one missing; the ScrollView and one RelativeLayout are looked
 * up last and may be null. Many fields are filled from IDs with different names, so bind is the
 * reference for which view each field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.widget.RequestDefault;

public final class MainSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind fills it by casting the view it was given, so the layout's root
     * element has to be a RelativeLayout, or bind throws ClassCastException once all lookups have
     * succeeded.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Filled from R.id.adminDashboard, the first ID bind checks; if it is missing, no other lookup
     * runs.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * Filled from R.id.btnShareApp, checked second.
     */
    @NonNull
    public final Button button;

    /**
     * cardView1 to cardView3 and imageView1 to imageView7 are filled from IDs of the same names,
     * checked in numeric order right after the button, so a missing R.id.cardView2 is reported
     * before any image view is looked at.
     */
    @NonNull
    public final CardView cardView1;

    @NonNull
    public final CardView cardView2;

    @NonNull
    public final CardView cardView3;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    /**
     * Filled from R.id.linearLayout, checked after the seven numbered image views and before
     * R.id.xImg.
     */
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Filled from R.id.xImg, while imageView9 below comes from R.id.xImg1; the numbering of fields
     * and IDs does not line up.
     */
    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ImageView imageView9;

    /**
     * Filled from R.id.xRequestDefault. The assignment in bind casts to RequestDefault, so the
     * layout must place that class or a subclass under this ID.
     */
    @NonNull
    public final RequestDefault requestDefault;

    /**
     * Filled from R.id.xTitle1, and imageView11 from R.id.xTitle2. These two xTitle IDs are read
     * as ImageView, whereas xTitle3 onward are read as RelativeLayout.
     */
    @NonNull
    public final ImageView imageView10;

    @NonNull
    public final ImageView imageView11;

    /**
     * The row layouts are bound in order to xTitle3 through xTitle15, an offset of
     * two. For example, rowLayout3 holds xTitle5 and rowLayout13 holds xTitle15.
     */
    @NonNull
    public final RelativeLayout rowLayout1;

    @NonNull
    public final RelativeLayout rowLayout2;

    @NonNull
    public final RelativeLayout rowLayout3;

    @NonNull
    public final RelativeLayout rowLayout4;

    /**
     * Filled from R.id.xTitle7 through the constructor parameter rowLayout5; the offset of two
     * still holds even though the field carries its own name.
     */
    @NonNull
    public final RelativeLayout rowResetSettings;

    /**
     * Filled from R.id.xTitle8 by the offset of two; rowLayout7 and rowLayout8 likewise hold
     * xTitle9 and xTitle10.
     */
    @NonNull
    public final RelativeLayout rowLayout6;

    @NonNull
    public final RelativeLayout rowLayout7;

    @NonNull
    public final RelativeLayout rowLayout8;

    /**
     * Filled from R.id.xTitle11 through the parameter rowLayout9.
     */
    @NonNull
    public final RelativeLayout rowAppLibrary;

    /**
     * Filled from R.id.xTitle12, between rowAppLibrary (xTitle11) and rowDefaultLauncher
     * (xTitle13).
     */
    @NonNull
    public final RelativeLayout rowLayout10;

    /**
     * Filled from R.id.xTitle13 through the parameter rowLayout11.
     */
    @NonNull
    public final RelativeLayout rowDefaultLauncher;

    /**
     * Filled from R.id.xTitle14 through the parameter rowLayout12.
     */
    @NonNull
    public final RelativeLayout rowRestartLauncher;

    @NonNull
    public final RelativeLayout rowLayout13;

    @Nullable
    public final ScrollView scrollView;

    /**
     * Filled from R.id.xX, the first required lookup after the last xTitle row; it is not checked
     * alongside the numbered image views.
     */
    @NonNull
    public final ImageView imageView12;

    /**
     * Filled from R.id.xxSwitch1; switchView2 comes from R.id.xxSwitch2, the last of the required
     * lookups.
     */
    @NonNull
    public final Switch switchView1;

    @NonNull
    public final Switch switchView2;

    /**
     * Bound to xxTitle14, not xTitle14, which is held by rowRestartLauncher. Optional like scrollView, so
     * it may be null.
     */
    @Nullable
    public final RelativeLayout rowLayout14;

    public MainSettingsBinding(@NonNull RelativeLayout rootLayout,
            @NonNull ImageView imageView, @NonNull Button button, @NonNull CardView cardView1,
            @NonNull CardView cardView2, @NonNull CardView cardView3, @NonNull ImageView imageView1,
            @NonNull ImageView imageView2, @NonNull ImageView imageView3,
            @NonNull ImageView imageView4, @NonNull ImageView imageView5,
            @NonNull ImageView imageView6, @NonNull ImageView imageView7,
            @NonNull LinearLayout linearLayout, @NonNull ImageView imageView8,
            @NonNull ImageView imageView9, @NonNull RequestDefault requestDefault,
            @NonNull ImageView imageView10, @NonNull ImageView imageView11,
            @NonNull RelativeLayout rowLayout1, @NonNull RelativeLayout rowLayout2,
            @NonNull RelativeLayout rowLayout3, @NonNull RelativeLayout rowLayout4,
            @NonNull RelativeLayout rowLayout5, @NonNull RelativeLayout rowLayout6,
            @NonNull RelativeLayout rowLayout7, @NonNull RelativeLayout rowLayout8,
            @NonNull RelativeLayout rowLayout9, @NonNull RelativeLayout rowLayout10,
            @NonNull RelativeLayout rowLayout11, @NonNull RelativeLayout rowLayout12,
            @NonNull RelativeLayout rowLayout13, @Nullable ScrollView scrollView,
            @NonNull ImageView imageView12, @NonNull Switch switchView1,
            @NonNull Switch switchView2, @Nullable RelativeLayout rowLayout14) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.button = button;
        this.cardView1 = cardView1;
        this.cardView2 = cardView2;
        this.cardView3 = cardView3;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.linearLayout = linearLayout;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.requestDefault = requestDefault;
        this.imageView10 = imageView10;
        this.imageView11 = imageView11;
        // The row parameters are all RelativeLayout, so the compiler cannot catch a swap: bind
        // passes xTitle3 through xTitle15 into rowLayout1 through rowLayout13 purely by position,
        // and reordering either list would silently exchange which view a field holds.
        this.rowLayout1 = rowLayout1;
        this.rowLayout2 = rowLayout2;
        this.rowLayout3 = rowLayout3;
        this.rowLayout4 = rowLayout4;
        this.rowResetSettings = rowLayout5;
        this.rowLayout6 = rowLayout6;
        this.rowLayout7 = rowLayout7;
        this.rowLayout8 = rowLayout8;
        this.rowAppLibrary = rowLayout9;
        this.rowLayout10 = rowLayout10;
        this.rowDefaultLauncher = rowLayout11;
        this.rowRestartLauncher = rowLayout12;
        this.rowLayout13 = rowLayout13;
        // Nullable, like rowLayout14; every other field is assigned from a @NonNull parameter.
        this.scrollView = scrollView;
        this.imageView12 = imageView12;
        this.switchView1 = switchView1;
        this.switchView2 = switchView2;
        this.rowLayout14 = rowLayout14;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the returned root
        // has no parent and no layout params generated for one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater generate layout params for it, while attachToRoot
        // stays false and attaching is done explicitly below; with attachToParent true and a null
        // parent, addView is called on null and throws NullPointerException.
        View view = inflater.inflate(R.layout.main_settings, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any addView, so a missing required view throws only after the root has
        // already been added to the parent.
        return bind(view);
    }

    @NonNull
    public static MainSettingsBinding bind(@NonNull View rootView) {
        // Reassigned immediately before each required lookup, so when control reaches the throw it
        // holds the ID of the first view that was not found.
        int id;
        // No break targets this label; it only bounds the nesting, and any failed check falls out
        // of it straight to the throw.
        missingId: {
            id = R.id.adminDashboard;
            // findChildViewById searches below the root, not the root itself, and the result is
            // cast to the variable's type on assignment, so a view of another class under this ID
            // throws ClassCastException rather than the missing-view exception.
            ImageView adminDashboard = ViewBindings.findChildViewById(rootView, id);
            if (adminDashboard != null) {
                id = R.id.btnShareApp;
                Button btnShareApp = ViewBindings.findChildViewById(rootView, id);
                if (btnShareApp != null) {
                    id = R.id.cardView1;
                    CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
                    if (cardView1 != null) {
                        id = R.id.cardView2;
                        CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
                        if (cardView2 != null) {
                            id = R.id.cardView3;
                            CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
                            if (cardView3 != null) {
                                id = R.id.imageView1;
                                ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
                                if (imageView1 != null) {
                                    id = R.id.imageView2;
                                    ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
                                    if (imageView2 != null) {
                                        id = R.id.imageView3;
                                        ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
                                        if (imageView3 != null) {
                                            id = R.id.imageView4;
                                            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
                                            if (imageView4 != null) {
                                                id = R.id.imageView5;
                                                ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
                                                if (imageView5 != null) {
                                                    id = R.id.imageView6;
                                                    ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
                                                    if (imageView6 != null) {
                                                        id = R.id.imageView7;
                                                        ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
                                                        if (imageView7 != null) {
                                                            id = R.id.linearLayout;
                                                            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (linearLayout != null) {
                                                                id = R.id.xImg;
                                                                ImageView xImg = ViewBindings.findChildViewById(rootView, id);
                                                                if (xImg != null) {
                                                                    id = R.id.xImg1;
                                                                    ImageView xImg1 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (xImg1 != null) {
                                                                        id = R.id.xRequestDefault;
                                                                        RequestDefault xRequestDefault = ViewBindings.findChildViewById(rootView, id);
                                                                        if (xRequestDefault != null) {
                                                                            id = R.id.xTitle1;
                                                                            // xTitle1 and xTitle2 are taken as ImageView and the
                                                                            // rest of the xTitle IDs as RelativeLayout; changing
                                                                            // the element type of any of them in the layout must
                                                                            // be mirrored here.
                                                                            ImageView xTitle1 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (xTitle1 != null) {
                                                                                id = R.id.xTitle2;
                                                                                ImageView xTitle2 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (xTitle2 != null) {
                                                                                    id = R.id.xTitle3;
                                                                                    // Thirteen consecutive required RelativeLayout
                                                                                    // lookups, xTitle3 to xTitle15; if one is absent,
                                                                                    // for example xTitle9, the rest of them, xX and both
                                                                                    // switches are never looked up.
                                                                                    RelativeLayout xTitle3 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (xTitle3 != null) {
                                                                                        id = R.id.xTitle4;
                                                                                        RelativeLayout xTitle4 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (xTitle4 != null) {
                                                                                            id = R.id.xTitle5;
                                                                                            RelativeLayout xTitle5 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (xTitle5 != null) {
                                                                                                id = R.id.xTitle6;
                                                                                                RelativeLayout xTitle6 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (xTitle6 != null) {
                                                                                                    id = R.id.xTitle7;
                                                                                                    RelativeLayout xTitle7 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (xTitle7 != null) {
                                                                                                        id = R.id.xTitle8;
                                                                                                        RelativeLayout xTitle8 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (xTitle8 != null) {
                                                                                                            id = R.id.xTitle9;
                                                                                                            RelativeLayout xTitle9 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (xTitle9 != null) {
                                                                                                                id = R.id.xTitle10;
                                                                                                                RelativeLayout xTitle10 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (xTitle10 != null) {
                                                                                                                    id = R.id.xTitle11;
                                                                                                                    RelativeLayout xTitle11 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (xTitle11 != null) {
                                                                                                                        id = R.id.xTitle12;
                                                                                                                        RelativeLayout xTitle12 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (xTitle12 != null) {
                                                                                                                            id = R.id.xTitle13;
                                                                                                                            RelativeLayout xTitle13 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (xTitle13 != null) {
                                                                                                                                id = R.id.xTitle14;
                                                                                                                                // R.id.xTitle14 is required and becomes
                                                                                                                                // rowRestartLauncher; the similarly named
                                                                                                                                // R.id.xxTitle14 is a separate, optional lookup
                                                                                                                                // further down.
                                                                                                                                RelativeLayout xTitle14 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (xTitle14 != null) {
                                                                                                                                    id = R.id.xTitle15;
                                                                                                                                    // The last of the thirteen row lookups; only when it
                                                                                                                                    // succeeds does bind go on to xX and the switches,
                                                                                                                                    // and R.id.xTitle15 ends up in rowLayout13.
                                                                                                                                    RelativeLayout xTitle15 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (xTitle15 != null) {
                                                                                                                                        id = R.id.xX;
                                                                                                                                        // xX becomes imageView12, which the constructor
                                                                                                                                        // takes after scrollView rather than beside the
                                                                                                                                        // other image views.
                                                                                                                                        ImageView xX = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (xX != null) {
                                                                                                                                            id = R.id.xxSwitch1;
                                                                                                                                            // Both switches are cast to android.widget.Switch,
                                                                                                                                            // so the layout must use that class or a subclass
                                                                                                                                            // for R.id.xxSwitch1 and R.id.xxSwitch2.
                                                                                                                                            Switch xxSwitch1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (xxSwitch1 != null) {
                                                                                                                                                id = R.id.xxSwitch2;
                                                                                                                                                Switch xxSwitch2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                // The optional lookups run only after all 34
                                                                                                                                                // required views are found, so a missing required
                                                                                                                                                // view throws even when R.id.scrollView and
                                                                                                                                                // R.id.xxTitle14 are present.
                                                                                                                                                if (xxSwitch2 != null) {
                                                                                                                                                    // Not required: these two lookups may return null.
                                                                                                                                                    ScrollView xScrolver = ViewBindings.findChildViewById(rootView, R.id.scrollView);
                                                                                                                                                    // These two optional lookups pass their IDs directly
                                                                                                                                                    // and leave id unchanged, so their absence is never
                                                                                                                                                    // reported; a missing R.id.xxTitle14 just makes
                                                                                                                                                    // rowLayout14 null.
                                                                                                                                                    RelativeLayout xxTitle14 = ViewBindings.findChildViewById(rootView, R.id.xxTitle14);
                                                                                                                                                    // Arguments follow the constructor's parameter
                                                                                                                                                    // order, not the lookup order: xScrolver is passed
                                                                                                                                                    // before xX, xxSwitch1 and xxSwitch2, and xxTitle14
                                                                                                                                                    // comes last.
                                                                                                                                                    return new MainSettingsBinding((RelativeLayout) rootView,
                                                                                                                                                             adminDashboard,
                                                                                                                                                             btnShareApp,
                                                                                                                                                             cardView1,
                                                                                                                                                             cardView2,
                                                                                                                                                             cardView3,
                                                                                                                                                             imageView1,
                                                                                                                                                             imageView2,
                                                                                                                                                             imageView3,
                                                                                                                                                             imageView4,
                                                                                                                                                             imageView5,
                                                                                                                                                             imageView6,
                                                                                                                                                             imageView7,
                                                                                                                                                             linearLayout,
                                                                                                                                                             xImg,
                                                                                                                                                             xImg1,
                                                                                                                                                             xRequestDefault,
                                                                                                                                                             xTitle1,
                                                                                                                                                             xTitle2,
                                                                                                                                                             xTitle3,
                                                                                                                                                             xTitle4,
                                                                                                                                                             xTitle5,
                                                                                                                                                             xTitle6,
                                                                                                                                                             xTitle7,
                                                                                                                                                             xTitle8,
                                                                                                                                                             xTitle9,
                                                                                                                                                             xTitle10,
                                                                                                                                                             xTitle11,
                                                                                                                                                             xTitle12,
                                                                                                                                                             xTitle13,
                                                                                                                                                             xTitle14,
                                                                                                                                                             xTitle15,
                                                                                                                                                             xScrolver,
                                                                                                                                                             xX,
                                                                                                                                                             xxSwitch1,
                                                                                                                                                             xxSwitch2,
                                                                                                                                                             xxTitle14);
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

        // If every view up to R.id.xTitle8 was found but R.id.xTitle9 was not, id equals
        // R.id.xTitle9 here, and the message is the fixed prefix followed by that ID's full
        // resource name from the root's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
