/*
 * Holds typed references to the ten views of one layout rooted in a FrameLayout: a card, a text
 * input, two images, a scroll view, a progress bar, a RecyclerView and two text views. inflate
 * builds the view tree from a layout resource and passes its root to bind, which runs nine child
 * lookups in a fixed order and returns a binding only when all succeed, otherwise throwing with
 * the name of the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.base.view.EditTextExt;
import com.dranelio.ios.launcher.base.view.TextViewExt;

/**
 * All fields are final and public; bind fills each with a non-null view, while a direct
 * constructor call keeps whatever it is given.
 */
public final class SearchResultsBinding implements ViewBinding {
    /**
     * The root, also returned by getRoot; it is not looked up but cast from the view passed to
     * bind.
     */
    public final FrameLayout rootView;

    public final CardView cardContainer;

    public final ImageView clearButton;

    public final ProgressBar loadingBar;

    public final NestedScrollView scrollView;

    public final EditTextExt searchInput;

    public final ImageView emptyIcon;

    public final TextViewExt subtitleText;

    public final TextViewExt titleText;

    public final RecyclerView resultList;

    /**
     * Parameter order follows the lookup order in bind, not the field order; clearButton and
     * emptyIcon share a type, as do titleText and subtitleText, so swapping them by position still
     * compiles.
     */
    public SearchResultsBinding(
        FrameLayout rootView,
        CardView cardContainer,
        EditTextExt searchInput,
        ImageView clearButton,
        NestedScrollView scrollView,
        ProgressBar loadingBar,
        RecyclerView resultList,
        ImageView emptyIcon,
        TextViewExt titleText,
        TextViewExt subtitleText) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.scrollView = scrollView;
        this.loadingBar = loadingBar;
        this.resultList = resultList;
        this.emptyIcon = emptyIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SearchResultsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchResultsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is used only to derive layout params for the root; attachment happens below
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131492915, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchResultsBinding bind(View rootView) {
        // id tracks the ID of the lookup in progress, so falling out of the labeled block after a
        // null result reports that view; e.g. if the first eight lookups succeed and the ninth,
        // subtitleText, fails, the message names subtitleText's resource.
        int id;
        missingId: {
            id = 2131296497;
            CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer != null) {
                id = 2131296578;
                EditTextExt searchInput = ViewBindings.findChildViewById(rootView, id);
                if (searchInput != null) {
                    id = 2131296712;
                    ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
                    if (clearButton != null) {
                        id = 2131296870;
                        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                        if (scrollView != null) {
                            id = 2131296911;
                            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
                            if (loadingBar != null) {
                                id = 2131296933;
                                RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
                                if (resultList != null) {
                                    id = 2131297036;
                                    ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
                                    if (emptyIcon != null) {
                                        id = 2131297042;
                                        TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
                                        if (titleText != null) {
                                            id = 2131297208;
                                            TextViewExt subtitleText = ViewBindings.findChildViewById(rootView, id);
                                            if (subtitleText != null) {
                                                // Reached only when all nine lookups are non-null;
                                                // the FrameLayout cast happens here, so a root of
                                                // another type throws ClassCastException only after
                                                // the lookups pass.
                                                return new SearchResultsBinding(
                                                    (FrameLayout) rootView,
                                                    cardContainer,
                                                    searchInput,
                                                    clearButton,
                                                    scrollView,
                                                    loadingBar,
                                                    resultList,
                                                    emptyIcon,
                                                    titleText,
                                                    subtitleText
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
        }
        // Any null result ends up here; getResourceName converts the stored numeric ID into a
        // readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)
        ));
    }
}
