/*
 * Gives typed access to a RelativeLayout-rooted layout that holds two ImageViews, two
 * TextViewExts, a LinearLayout and a WeatherBlockWindCenter. inflate builds the hierarchy and
 * hands it to bind, which finds the six children by resource ID in a fixed order and throws
 * NullPointerException naming the first missing one. The root is cast only when all six are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.weather.WeatherBlockWindCenter;

public final class WeatherWindBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView arrowIcon;
    public final LinearLayout contentLayout;
    public final ImageView iconImage;
    public final TextViewExt titleText;
    public final WeatherBlockWindCenter windCenter;
    public final TextViewExt valueText;

    /**
     * Parameters follow bind's lookup order. Two ImageViews and two TextViewExts share types, so
     * swapping iconImage with arrowIcon, or titleText with valueText, would still compile.
     */
    public WeatherWindBinding(RelativeLayout rootView, ImageView iconImage, TextViewExt titleText, ImageView arrowIcon, LinearLayout contentLayout, WeatherBlockWindCenter windCenter, TextViewExt valueText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.arrowIcon = arrowIcon;
        this.contentLayout = contentLayout;
        this.windCenter = windCenter;
        this.valueText = valueText;
    }

    public static WeatherWindBinding bind(View view) {
        // i names the lookup in progress. If the views at 2131296623 and 2131296625 are found but
        // 2131296689 is not, the thrown message names 2131296689's resource, and the earlier
        // matches are dropped.
        int i = 2131296623;
        ImageView imageView = ViewBindings.findChildViewById(view, 2131296623);
        if (imageView != null) {
            i = 2131296625;
            TextViewExt textViewExt = ViewBindings.findChildViewById(view, 2131296625);
            if (textViewExt != null) {
                i = 2131296689;
                ImageView imageView2 = ViewBindings.findChildViewById(view, 2131296689);
                if (imageView2 != null) {
                    i = 2131296772;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(view, 2131296772);
                    if (linearLayout != null) {
                        i = 2131296920;
                        // The view under this ID must be a WeatherBlockWindCenter or a subclass. A
                        // different view class fails with ClassCastException at this assignment,
                        // not with the missing-view exception.
                        WeatherBlockWindCenter weatherBlockWindCenter = ViewBindings.findChildViewById(view, 2131296920);
                        if (weatherBlockWindCenter != null) {
                            i = 2131297192;
                            TextViewExt textViewExt2 = ViewBindings.findChildViewById(view, 2131297192);
                            if (textViewExt2 != null) {
                                // The root cast happens here, after every child exists.
                                return new WeatherWindBinding((RelativeLayout) view, imageView, textViewExt, imageView2, linearLayout, weatherBlockWindCenter, textViewExt2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WeatherWindBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static WeatherWindBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent gives layout parameters only; when z is true it must be non-null because
        // addView is called on it.
        final View inflate = layoutInflater.inflate(2131493106, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
