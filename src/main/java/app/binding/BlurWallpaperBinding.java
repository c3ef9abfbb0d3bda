/*
 * Binds a FrameLayout-rooted layout to typed fields: a blur wallpaper view, a divider line, a
 * content layout and four text views. inflate creates the layout without attaching it, adds it to
 * the parent on request and calls bind. bind resolves seven children by resource id, one after
 * another. The first missing child stops the search and becomes a NullPointerException carrying
 * that id's resource name; otherwise the binding is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.ui.widget.ViewLine;
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewWallpaper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BlurWallpaperBinding implements ViewBinding {
    public final FrameLayout rootLayout;

    public final LinearLayout contentLayout;

    public final ViewLine dividerLine;

    public final TextViewExt subtitleView;

    public final TextViewExt titleView;

    public final TextViewExt valueView;

    public final BlurViewWallpaper wallpaper;

    public final TextViewExt detailView;

    public BlurWallpaperBinding(FrameLayout rootLayout,
                                             BlurViewWallpaper wallpaper,
                                             ViewLine dividerLine,
                                             LinearLayout contentLayout, TextViewExt titleView,
                                             TextViewExt subtitleView,
                                             TextViewExt valueView,
                                             TextViewExt detailView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.dividerLine = dividerLine;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.valueView = valueView;
        this.wallpaper = wallpaper;
        this.detailView = detailView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Parentless inflation: attachToParent is false, so the null parent is never passed to
     * addView.
     */
    public static BlurWallpaperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlurWallpaperBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attach is false keeps its layout parameters but returns the
        // inflated root itself, which is what bind needs.
        View root = inflater.inflate(2131492953, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order, so when several views are absent the message names only the
     * first; the cast of the root to FrameLayout happens after all of them.
     */
    public static BlurWallpaperBinding bind(View rootView) {
        // Leaving the block early keeps the id of the view that was not found.
        int id;
        missingId: {
            id = 2131296433;
            BlurViewWallpaper wallpaper = ViewBindings.findChildViewById(rootView, id);
            if (wallpaper == null) {
                break missingId;
            }

            id = 2131296748;
            ViewLine dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = 2131296760;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131297189;
            TextViewExt titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131297205;
            TextViewExt subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = 2131297209;
            TextViewExt valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            // The view under this id is stored as detailView here, while BlurEditBinding and
            // BlurWallpaperTextBinding store the same id as valueView.
            id = 2131297227;
            TextViewExt detailView = ViewBindings.findChildViewById(rootView, id);
            if (detailView == null) {
                break missingId;
            }

            // Arguments follow the constructor order (wallpaper, divider, content, title,
            // subtitle, value, detail), not the field order.
            return new BlurWallpaperBinding((FrameLayout) rootView, wallpaper, dividerLine, contentLayout,
                    titleView, subtitleView, valueView, detailView);
        }
        // The numeric id left by the break is resolved to its resource name for the message; an
        // unknown id throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
