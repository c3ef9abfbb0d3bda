/*
 * Holds typed references to the views of one layout rooted in a RelativeLayout: four images, a
 * linear row, a navigation view, a pager indicator and a ViewPager. inflate builds the view tree
 * and passes the root to bind, which performs eight child lookups in order and returns a binding
 * only if each is found, otherwise throwing with the name of the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.ui.viewutil.NavigationView;
import com.dranelio.ios.launcher.ui.widget.PagerIndicatorWeather;

/**
 * Viewbinding for a weather pager
 */
public final class WeatherPagerBinding implements ViewBinding {
    /**
     * Same object as pagerContainer, since bind passes the cast root for both.
     */
    public final RelativeLayout rootView;

    public final ImageView image1;

    public final ImageView image2;

    public final ImageView image3;

    public final ImageView image4;

    public final LinearLayout indicatorRow;

    public final NavigationView navigation;

    public final RelativeLayout pagerContainer;

    public final ViewPager pager;

    public final PagerIndicatorWeather weatherIndicator;

    /**
     * Parameters run in lookup order with pager last, unlike the field order; the four ImageView
     * parameters share a type, so a positional mix-up still compiles.
     */
    public WeatherPagerBinding(
        RelativeLayout rootView,
        ImageView image1,
        ImageView image2,
        ImageView image3,
        ImageView image4,
        LinearLayout indicatorRow,
        NavigationView navigation,
        PagerIndicatorWeather weatherIndicator,
        RelativeLayout pagerContainer,
        ViewPager pager) {
        this.rootView = rootView;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.indicatorRow = indicatorRow;
        this.navigation = navigation;
        this.pagerContainer = pagerContainer;
        this.pager = pager;
        this.weatherIndicator = weatherIndicator;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static WeatherPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WeatherPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // The parent only shapes the root's layout params; the root is attached below when
        // attachToParent is true, and a null parent then throws NullPointerException.
        View root = inflater.inflate(2131492922, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WeatherPagerBinding bind(View rootView) {
        // id is reassigned before each lookup, so when one returns null the throw below names it;
        // e.g. if all four images are found but indicatorRow is not, the message names
        // indicatorRow's resource.
        int id;
        missingId: {
            id = 2131296692;
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 != null) {
                id = 2131296704;
                ImageView image2 = ViewBindings.findChildViewById(rootView, id);
                if (image2 != null) {
                    id = 2131296705;
                    ImageView image3 = ViewBindings.findChildViewById(rootView, id);
                    if (image3 != null) {
                        id = 2131296713;
                        ImageView image4 = ViewBindings.findChildViewById(rootView, id);
                        if (image4 != null) {
                            id = 2131296771;
                            LinearLayout indicatorRow = ViewBindings.findChildViewById(rootView, id);
                            if (indicatorRow != null) {
                                id = 2131296862;
                                NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
                                if (navigation != null) {
                                    id = 2131296901;
                                    PagerIndicatorWeather weatherIndicator = ViewBindings.findChildViewById(rootView, id);
                                    if (weatherIndicator != null) {
                                        // The root is cast between the seventh and eighth lookups
                                        // because findChildViewById searches only below it; a root
                                        // that is not a RelativeLayout throws ClassCastException
                                        // here, after seven lookups have passed.
                                        RelativeLayout pagerContainer = (RelativeLayout) rootView;
                                        id = 2131297294;
                                        ViewPager pager = ViewBindings.findChildViewById(rootView, id);
                                        if (pager != null) {
                                            // pagerContainer fills both the root and container
                                            // slots.
                                            return new WeatherPagerBinding(
                                                pagerContainer,
                                                image1,
                                                image2,
                                                image3,
                                                image4,
                                                indicatorRow,
                                                navigation,
                                                weatherIndicator,
                                                pagerContainer,
                                                pager
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a failed lookup reaches here; the message carries the resource name of the last ID
        // set.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)
        ));
    }
}
