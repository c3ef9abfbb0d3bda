/*
 * Gives typed access to a CardView-rooted layout that holds a WGCBatteryCircle, an ImageView and a
 * TextViewExt. inflate builds the view hierarchy from a layout resource and hands it to bind, and
 * bind can also be called on a hierarchy that already exists. bind looks the three children up by
 * resource ID one after another and throws NullPointerException naming the first one that is
 * absent, so a returned binding never holds a null field. The root is stored twice, as rootView
 * and as cardContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.view.wgc.WGCBatteryCircle;

public final class BatteryCircleCardBinding implements ViewBinding {
    public final CardView rootView;
    public final WGCBatteryCircle batteryCircle;
    /**
     * Same object as rootView, because bind passes the cast root for both constructor arguments.
     */
    public final CardView cardContainer;
    public final ImageView iconImage;
    public final TextViewExt percentText;

    public BatteryCircleCardBinding(CardView rootView, CardView cardContainer, WGCBatteryCircle batteryCircle, ImageView iconImage, TextViewExt percentText) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.batteryCircle = batteryCircle;
        this.iconImage = iconImage;
        this.percentText = percentText;
    }

    /**
     * The root is cast before any lookup, so a root that is not a CardView fails with
     * ClassCastException even when children are also missing.
     */
    public static BatteryCircleCardBinding bind(View view) {
        final CardView cardView = (CardView) view;
        // i is reassigned before each lookup, so when a lookup returns null the throw below names
        // that view's ID through getResourceName.
        int i = 2131296595;
        WGCBatteryCircle wGCBatteryCircle = ViewBindings.findChildViewById(view, 2131296595);
        if (wGCBatteryCircle != null) {
            i = 2131296693;
            ImageView imageView = ViewBindings.findChildViewById(view, 2131296693);
            if (imageView != null) {
                i = 2131297212;
                TextViewExt textViewExt = ViewBindings.findChildViewById(view, 2131297212);
                if (textViewExt != null) {
                    return new BatteryCircleCardBinding(cardView, cardView, wGCBatteryCircle, imageView, textViewExt);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static BatteryCircleCardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BatteryCircleCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing viewGroup with attachToRoot false lets the parent supply layout parameters
        // without attaching the view.
        final View inflate = layoutInflater.inflate(2131493107, viewGroup, false);
        // When z is true, addView is called on viewGroup, so viewGroup must be non-null then; the
        // one-argument overload passes null and false.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }
}
