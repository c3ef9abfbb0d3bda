/*
 * Binds scroll_page, whose root is a ScrollView holding a CellContainerScroll, a LinearLayout, a
 * RequestDefault, a StatusView and a text view. inflate builds the tree and calls bind, which
 * looks the children up by id in order and then calls the constructor. The root fills both
 * rootScroll and scrollContent, and the constructor stores requestDefault under two names, so
 * several fields share objects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.viewutil.StatusView;
import com.dranelio.ios.launcher.ui.widget.CellContainerScroll;
import com.dranelio.ios.launcher.ui.widget.RequestDefault;

public final class ScrollPageBinding implements ViewBinding {
public final ScrollView rootScroll;
public final CellContainerScroll cellContainer;
public final LinearLayout linearLayout;
public final RequestDefault requestDefault;
public final RequestDefault content; // requestDefault under the name HomeAnimator reads
public final StatusView statusView;
/**
 * Same object as rootScroll; bind obtains it by casting the root, not by an id lookup.
 */
public final ScrollView scrollContent;
public final TextViewExt textView;

public ScrollPageBinding(
        ScrollView rootScroll,
        CellContainerScroll cellContainer,
        LinearLayout linearLayout,
        RequestDefault requestDefault,
        StatusView statusView,
        ScrollView scrollContent,
        TextViewExt textView) {
    this.rootScroll = rootScroll;
    this.cellContainer = cellContainer;
    this.linearLayout = linearLayout;
    this.requestDefault = requestDefault;
    // content and requestDefault reference one instance, so state changed through either is
    // visible through both.
    this.content = requestDefault;
    this.statusView = statusView;
    this.scrollContent = scrollContent;
    this.textView = textView;
}

@Override
@NonNull
public ScrollView getRoot() {
    return rootScroll;
}

@NonNull
public static ScrollPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ScrollPageBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_page, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ScrollPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
        id = R.id.cellContainer;
        CellContainerScroll cellContainer = ViewBindings.findChildViewById(rootView, id);
        if (cellContainer == null) {
            break missingId;
        }

        // R.id.linear_four is the same id constant PageLayoutBinding uses for linearFour; lookups
        // are scoped to this root, so each binding finds the view in its own tree.
        id = R.id.linear_four;
        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
        if (linearLayout == null) {
            break missingId;
        }

        id = R.id.requestDefault;
        RequestDefault requestDefault = ViewBindings.findChildViewById(rootView, id);
        if (requestDefault == null) {
            break missingId;
        }

        id = R.id.statusView;
        StatusView statusView = ViewBindings.findChildViewById(rootView, id);
        if (statusView == null) {
            break missingId;
        }

        // The cast runs before the text_six lookup. A root of another type therefore throws
        // ClassCastException here even if text_six is also missing, and in that case the
        // missing-view message is never produced.
        ScrollView scrollContent = (ScrollView) rootView;

        id = R.id.text_six;
        TextViewExt textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            break missingId;
        }

        return new ScrollPageBinding(
                (ScrollView) rootView,
                cellContainer,
                linearLayout,
                requestDefault,
                statusView,
                scrollContent,
                textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
