/*
 * Holds typed references to the views of one card layout. inflate builds the view tree from a
 * layout resource and passes its root to bind, which casts the root to CardView, looks up five
 * required children by ID in a fixed order, and either returns a fully filled instance or throws
 * naming the first child not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.base.view.TextViewExt;

/**
 * Viewbinding for a card item
 */
public final class CardItemBinding2 implements ViewBinding {
    /**
     * Same object as cardView, since bind passes the cast root for both.
     */
    public final CardView rootView;

    public final CardView cardView;

    public final RelativeLayout container;

    public final TextViewExt actionText;

    public final TextViewExt detailText;

    public final TextViewExt priceText;

    public final TextViewExt subtitleText;

    public final TextViewExt titleText;

    public CardItemBinding2(
        CardView rootView,
        CardView cardView,
        RelativeLayout container,
        TextViewExt titleText,
        TextViewExt subtitleText,
        TextViewExt priceText,
        TextViewExt detailText,
        TextViewExt actionText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.container = container;
        this.actionText = actionText;
        this.detailText = detailText;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * With no parent the inflated root receives no layout params from a container and stays
     * detached.
     */
    public static CardItemBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, while
        // attaching is left to the check below; with attachToParent true a null parent makes
        // addView throw NullPointerException.
        View root = inflater.inflate(2131492916, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardItemBinding2 bind(View rootView) {
        int id;
        // id is overwritten before each lookup, so when a lookup returns null and control falls
        // off the end of this block, the exception names that view; e.g. if container and
        // titleText are found but subtitleText is not, the message names subtitleText's resource.
        missingId: {
            // The root is cast rather than looked up, because findChildViewById searches only
            // below the given view; a root of another type throws ClassCastException here.
            CardView cardView = (CardView) rootView;
            id = 2131296964;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = 2131297204;
                TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = 2131297206;
                    TextViewExt subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = 2131297224;
                        TextViewExt priceText = ViewBindings.findChildViewById(rootView, id);
                        if (priceText != null) {
                            id = 2131297226;
                            TextViewExt detailText = ViewBindings.findChildViewById(rootView, id);
                            if (detailText != null) {
                                id = 2131297230;
                                TextViewExt actionText = ViewBindings.findChildViewById(rootView, id);
                                if (actionText != null) {
                                    return new CardItemBinding2(
                                        cardView,
                                        cardView,
                                        container,
                                        titleText,
                                        subtitleText,
                                        priceText,
                                        detailText,
                                        actionText
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the numeric ID is turned into its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)
        ));
    }
}
