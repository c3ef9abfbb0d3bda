/*
 * Gives typed access to a large FrameLayout-rooted layout: five icons, three text views, a search
 * field, three LinearLayouts, four RelativeLayouts, a NavigationView, a PagerIndicator, a
 * ProgressBar, a RecyclerView, a ViewPager and two plain divider views. inflate builds the
 * hierarchy and hands it to bind, which resolves 24 children by resource ID in one nested chain.
 * It stops at the first null and throws NullPointerException naming that view. The 26-argument
 * constructor runs only when every lookup succeeds, so a returned binding has no null fields. The
 * root is stored twice, as rootView and contentFrame.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dranelio.ios.launcher.base.view.EditTextExt;
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.viewutil.NavigationView;
import com.dranelio.ios.launcher.ui.widget.PagerIndicator;

public final class LauncherPagesBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView addIcon;
    public final LinearLayout bottomBar;
    public final LinearLayout topBar;
    /**
     * Not a separate child: bind passes the root FrameLayout here as well as to rootView.
     */
    public final FrameLayout contentFrame;
    public final EditTextExt searchInput;
    public final LinearLayout middleBar;
    /**
     * The only FrameLayout that bind actually looks up by ID; the other two FrameLayout fields
     * both hold the root.
     */
    public final FrameLayout overlayFrame;
    public final RelativeLayout emptyLayout;
    /**
     * Typed as plain View, like dividerBottom, so whatever class the layout uses under its ID is
     * accepted with no cast check.
     */
    public final View dividerTop;
    public final ImageView menuIcon;
    /**
     * Filled from the constructor parameter named pagerIndicator.
     */
    public final PagerIndicator pageIndicator;
    public final TextViewExt footerText;
    public final RelativeLayout footerLayout;
    public final RelativeLayout headerLayout;
    public final ProgressBar loadingBar;
    public final NavigationView navigationView;
    public final RecyclerView pageList;
    public final TextViewExt subtitleText;
    public final RelativeLayout toolbarLayout;
    public final TextViewExt titleText;
    public final ViewPager viewPager;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView closeIcon;
    public final View dividerBottom;

    /**
     * Parameters follow the lookup order in bind, with the root first and again in seventh place,
     * not the field order above. bind passes them by position, and many share a type (five
     * ImageViews, four RelativeLayouts, three LinearLayouts, three TextViewExts). A swapped pair
     * would still compile but wire the wrong view.
     */
    public LauncherPagesBinding(FrameLayout rootView, ImageView leftIcon, ImageView rightIcon, RelativeLayout headerLayout, TextViewExt titleText, EditTextExt searchInput, FrameLayout contentFrame, FrameLayout overlayFrame, ImageView menuIcon, LinearLayout topBar, LinearLayout middleBar, LinearLayout bottomBar, ImageView addIcon, TextViewExt subtitleText, NavigationView navigationView, PagerIndicator pagerIndicator, ProgressBar loadingBar, RecyclerView pageList, RelativeLayout footerLayout, RelativeLayout emptyLayout, RelativeLayout toolbarLayout, ImageView closeIcon, View dividerTop, View dividerBottom, TextViewExt footerText, ViewPager viewPager) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.searchInput = searchInput;
        this.contentFrame = contentFrame;
        this.overlayFrame = overlayFrame;
        this.menuIcon = menuIcon;
        this.topBar = topBar;
        this.middleBar = middleBar;
        this.bottomBar = bottomBar;
        this.addIcon = addIcon;
        this.subtitleText = subtitleText;
        this.navigationView = navigationView;
        this.pageIndicator = pagerIndicator;
        this.loadingBar = loadingBar;
        this.pageList = pageList;
        this.footerLayout = footerLayout;
        this.emptyLayout = emptyLayout;
        this.toolbarLayout = toolbarLayout;
        this.closeIcon = closeIcon;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.footerText = footerText;
        this.viewPager = viewPager;
    }

    /**
     * Lookups run in ascending order of resource ID. Each success nests one level deeper, and any
     * null falls straight through to the throw at the end.
     */
    public static LauncherPagesBinding bind(View view) {
        // i is set before each lookup to the ID being searched. For example, if every view up to
        // 2131296799 is found but 2131296862 returns null, i is still 2131296862 when control
        // reaches the throw, so the message names the NavigationView's resource.
        int i = 2131296526;
        // findChildViewById is generic, so the declared type of each local decides the cast. A
        // view that has the ID but a different class fails here with ClassCastException rather
        // than yielding null.
        ImageView imageView = ViewBindings.findChildViewById(view, 2131296526);
        if (imageView != null) {
            i = 2131296527;
            ImageView imageView2 = ViewBindings.findChildViewById(view, 2131296527);
            if (imageView2 != null) {
                i = 2131296528;
                RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, 2131296528);
                if (relativeLayout != null) {
                    i = 2131296529;
                    TextViewExt textViewExt = ViewBindings.findChildViewById(view, 2131296529);
                    if (textViewExt != null) {
                        i = 2131296578;
                        EditTextExt editTextExt = ViewBindings.findChildViewById(view, 2131296578);
                        if (editTextExt != null) {
                            // The root is cast only after the first five children are found, so if
                            // one of those is missing, the missing-view exception wins over a root
                            // of the wrong class.
                            FrameLayout frameLayout = (FrameLayout) view;
                            i = 2131296597;
                            FrameLayout frameLayout2 = ViewBindings.findChildViewById(view, 2131296597);
                            if (frameLayout2 != null) {
                                i = 2131296712;
                                ImageView imageView3 = ViewBindings.findChildViewById(view, 2131296712);
                                if (imageView3 != null) {
                                    i = 2131296753;
                                    LinearLayout linearLayout = ViewBindings.findChildViewById(view, 2131296753);
                                    if (linearLayout != null) {
                                        i = 2131296781;
                                        LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, 2131296781);
                                        if (linearLayout2 != null) {
                                            i = 2131296782;
                                            LinearLayout linearLayout3 = ViewBindings.findChildViewById(view, 2131296782);
                                            if (linearLayout3 != null) {
                                                i = 2131296798;
                                                ImageView imageView4 = ViewBindings.findChildViewById(view, 2131296798);
                                                if (imageView4 != null) {
                                                    i = 2131296799;
                                                    TextViewExt textViewExt2 = ViewBindings.findChildViewById(view, 2131296799);
                                                    if (textViewExt2 != null) {
                                                        i = 2131296862;
                                                        NavigationView navigationView = ViewBindings.findChildViewById(view, 2131296862);
                                                        if (navigationView != null) {
                                                            i = 2131296901;
                                                            PagerIndicator pagerIndicator = ViewBindings.findChildViewById(view, 2131296901);
                                                            if (pagerIndicator != null) {
                                                                i = 2131296911;
                                                                // Same ID as the ProgressBar lookups in
                                                                // CellScrollBinding, SettingsBinding and
                                                                // StatusListBinding. The next ID, 2131296933, is
                                                                // likewise shared with the RecyclerView lookups of
                                                                // SettingsBinding and StatusListBinding.
                                                                ProgressBar progressBar = ViewBindings.findChildViewById(view, 2131296911);
                                                                if (progressBar != null) {
                                                                    i = 2131296933;
                                                                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131296933);
                                                                    if (recyclerView != null) {
                                                                        i = 2131296967;
                                                                        RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(view, 2131296967);
                                                                        if (relativeLayout2 != null) {
                                                                            i = 2131296973;
                                                                            RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(view, 2131296973);
                                                                            if (relativeLayout3 != null) {
                                                                                i = 2131296984;
                                                                                RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(view, 2131296984);
                                                                                if (relativeLayout4 != null) {
                                                                                    i = 2131297037;
                                                                                    ImageView imageView5 = ViewBindings.findChildViewById(view, 2131297037);
                                                                                    if (imageView5 != null) {
                                                                                        i = 2131297119;
                                                                                        // Both divider lookups ask only for View, so their
                                                                                        // class never causes a cast failure.
                                                                                        View dividerTop = ViewBindings.findChildViewById(view, 2131297119);
                                                                                        if (dividerTop != null) {
                                                                                            i = 2131297120;
                                                                                            View dividerBottom = ViewBindings.findChildViewById(view, 2131297120);
                                                                                            if (dividerBottom != null) {
                                                                                                i = 2131297189;
                                                                                                TextViewExt textViewExt3 = ViewBindings.findChildViewById(view, 2131297189);
                                                                                                if (textViewExt3 != null) {
                                                                                                    i = 2131297312;
                                                                                                    // The ViewPager is the last requirement, so reaching
                                                                                                    // the constructor means all 24 lookups returned
                                                                                                    // non-null.
                                                                                                    ViewPager viewPager = ViewBindings.findChildViewById(view, 2131297312);
                                                                                                    if (viewPager != null) {
                                                                                                        // Arguments match the constructor's parameter order,
                                                                                                        // and frameLayout appears twice, filling rootView
                                                                                                        // and contentFrame.
                                                                                                        return new LauncherPagesBinding(frameLayout, imageView, imageView2, relativeLayout, textViewExt, editTextExt, frameLayout, frameLayout2, imageView3, linearLayout, linearLayout2, linearLayout3, imageView4, textViewExt2, navigationView, pagerIndicator, progressBar, recyclerView, relativeLayout2, relativeLayout3, relativeLayout4, imageView5, dividerTop, dividerBottom, textViewExt3, viewPager);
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
        // Reached from whichever level failed first; getResourceName turns i into the resource's
        // name for the message. The missing view is signalled as NullPointerException, so callers
        // that want to handle it must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static LauncherPagesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LauncherPagesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing viewGroup with attachToRoot false lets it supply layout parameters without
        // attaching; the z check below does any attaching.
        final View inflate = layoutInflater.inflate(2131492897, viewGroup, false);
        // When z is true, viewGroup must be non-null since addView is called on it; the
        // one-argument overload passes null and false.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
