/*
 * Binds a FrameLayout-rooted layout to typed fields: a blur wallpaper view, a divider line, a
 * content layout and three text views. inflate builds the layout, attaches it only on request and
 * hands the root to bind. bind finds six children by resource id in sequence. It either returns a
 * binding with all of them or throws a NullPointerException naming the first absent id.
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

public final class BlurWallpaperTextBinding implements ViewBinding {
    public final FrameLayout rootLayout;

    public final LinearLayout contentLayout;

    public final ViewLine dividerLine;

    public final TextViewExt subtitleView;

    public final TextViewExt titleView;

    public final TextViewExt valueView;

    public final BlurViewWallpaper wallpaper;

    public BlurWallpaperTextBinding(FrameLayout rootLayout,
                                                      BlurViewWallpaper wallpaper,
                                                      ViewLine dividerLine,
                                                      LinearLayout contentLayout,
                                                      TextViewExt titleView,
                                                      TextViewExt subtitleView,
                                                      TextViewExt valueView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.dividerLine = dividerLine;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.valueView = valueView;
        this.wallpaper = wallpaper;
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * The null parent here is safe to pass because attachToParent is false and addView is skipped.
     */
    public static BlurWallpaperTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlurWallpaperTextBinding inflate(LayoutInflater inflater,
                                                             ViewGroup parent,
                                                             boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root; the parent, if
        // given, only lends layout parameters before an explicit addView.
        View root = inflater.inflate(2131492955, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup overwrites id before searching, so after a break the variable holds exactly the
     * id that failed; rootView must be a FrameLayout for the final cast.
     */
    public static BlurWallpaperTextBinding bind(View rootView) {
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

            // This subtitle id differs from the ones used for subtitleView in BlurEditBinding and
            // BlurWallpaperBinding, while the wallpaper, divider, content, title and value ids
            // match BlurEditBinding's.
            id = 2131297220;
            TextViewExt subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = 2131297227;
            TextViewExt valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            // Argument order follows the constructor, where wallpaper comes before the divider and
            // content layout, unlike the field order.
            return new BlurWallpaperTextBinding((FrameLayout) rootView, wallpaper, dividerLine,
                    contentLayout, titleView, subtitleView, valueView);
        }
        // Reached only through a break; the message carries the qualified resource name of the
        // missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
