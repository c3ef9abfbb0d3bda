/*
 * Gives typed access to a FrameLayout-rooted layout that holds a CellContainerScroll, a
 * ProgressBar and a ScrollView. inflate creates the hierarchy and passes it to bind, which finds
 * each child by resource ID in order and throws NullPointerException naming the first one missing.
 * The root is exposed both as rootView and as contentFrame.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranelio.ios.launcher.ui.widget.CellContainerScroll;

public final class CellScrollBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * Holds the root FrameLayout itself, the same object as rootView, not a separate child.
     */
    public final FrameLayout contentFrame;
    public final ProgressBar loadingBar;
    public final CellContainerScroll scrollContainer;
    public final ScrollView scrollView;

    public CellScrollBinding(FrameLayout rootView, CellContainerScroll scrollContainer, FrameLayout contentFrame, ProgressBar loadingBar, ScrollView scrollView) {
        this.rootView = rootView;
        this.scrollContainer = scrollContainer;
        this.contentFrame = contentFrame;
        this.loadingBar = loadingBar;
        this.scrollView = scrollView;
    }

    public static CellScrollBinding bind(View view) {
        int i = 2131296445;
        // This lookup runs before the root is cast, so a missing scroll container is reported even
        // when the root is not a FrameLayout.
        CellContainerScroll cellContainerScroll = ViewBindings.findChildViewById(view, 2131296445);
        if (cellContainerScroll != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            i = 2131296911;
            // The ProgressBar is found under the same ID that LauncherPagesBinding,
            // SettingsBinding and StatusListBinding use for theirs.
            ProgressBar progressBar = ViewBindings.findChildViewById(view, 2131296911);
            if (progressBar != null) {
                i = 2131297027;
                ScrollView scrollView = ViewBindings.findChildViewById(view, 2131297027);
                if (scrollView != null) {
                    return new CellScrollBinding(frameLayout, cellContainerScroll, frameLayout, progressBar, scrollView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static CellScrollBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CellScrollBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent only supplies layout parameters here. With z true, viewGroup must be non-null
        // because addView is called on it, and bind's missing-view exception reaches the caller
        // either way.
        final View inflate = layoutInflater.inflate(2131492899, viewGroup, false);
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
