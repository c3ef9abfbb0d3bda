/*
 * Full-screen layer over the launcher that hosts an inflated blur layout and shows it in two ways.
 * showForItem opens an editor for a launcher item's title and icon, and showFromView shows a
 * snapshot of a view at its on-screen spot. Both fade the root in, set
 * Home.homeInstance.overlayShown, and are undone by hideOverlay. The icon loaders and refreshIcon
 * change currentIcon, and the save handler compares it with icon to decide what to store. The
 * layer also draws and animates the shared drag bitmap held in
 * Home.homeInstance.binding.itemOption.
 */
package com.dranelio.ios.launcher.ui.view;

import com.bumptech.glide.request.transition.Transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.IconPackManager;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.widget.AppItemViewLite;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.ui.widget.WidgetCellView;
import com.dranelio.ios.launcher.util.Constant;

import app.binding.BlurBinding;


import app.launcher.model.AppInfo;
import app.launcher.model.LauncherItem;

import app.settings.AppSettings;
import app.settings.LauncherUtils;

import common.BackgroundExecutor;

import launcher.drawable.ItemLayout;
import launcher.drawable.SlidingThumbDrawable;

import popup.HomePopups;
import popup.WallpaperBlurManager;

import com.bumptech.glide.request.target.CustomTarget;

public class OverlayHome extends FrameLayout {
    
    /**
     * Bitmap filtering is turned on in initViews so the drag bitmap drawn in onDraw is smoothed.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    public BlurBinding binding;
    
    /**
     * Item being edited, set by showForItem and reset to null by hideOverlay.
     */
    public LauncherItem item;
    /**
     * Icon the item had when the editor opened; the save handler compares it with currentIcon to
     * tell whether the icon changed.
     */
    public Drawable icon;
    /**
     * Set to true only by refreshIcon, meaning the icon went back to the app's own icon; on save
     * this deletes the stored icon file instead of writing one. Every other icon source sets it to
     * false.
     */
    public boolean hasCustomIcon = false;
    /**
     * Icon the user has picked so far; this raw drawable is what gets saved, not the icon-pack
     * version shown in iconImage.
     */
    public Drawable currentIcon;
    
    public OverlayHome(Context context) {
        super(context);
        
        initViews();
    }

    public OverlayHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initViews();
    }

    /**
     * Static accessor for the icon field; the save handler in showForItem uses it to read the icon
     * the editor opened with.
     */
    public static Drawable getIcon(OverlayHome home) {
        return home.icon;
    }
    
    /**
     * Animates a copy of the drag bitmap from its centre at itemOption.position to the window
     * point (fromLeft, fromTop), then removes the copy and sets view's alpha to 1. With no drag
     * bitmap, view becomes opaque at once. The caller is expected to have hidden view beforehand.
     */
    public void animateFlyTo(View view, int fromLeft, int fromTop) {
        if (Home.homeInstance.binding.itemOption.dragBitmap == null) {
            view.setAlpha(1f);
            return;
        }
        
        ImageView flyView = new ImageView(getContext());
        addView(flyView, new LayoutParams(Home.homeInstance.binding.itemOption.dragBitmap.getWidth(), Home.homeInstance.binding.itemOption.dragBitmap.getHeight()));
        flyView.setImageBitmap(Home.homeInstance.binding.itemOption.dragBitmap);
        // The copy is centred on the drag point: a 100x100 bitmap at (300, 500) starts at (250,
        // 450).
        flyView.setX(Home.homeInstance.binding.itemOption.position.x - Home.homeInstance.binding.itemOption.dragBitmap.getWidth() / 2f);
        flyView.setY(Home.homeInstance.binding.itemOption.position.y - Home.homeInstance.binding.itemOption.dragBitmap.getHeight() / 2f);
        
        flyView.animate()
                .x(fromLeft)
                .y(fromTop)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        
                        flyView.setVisibility(GONE);
                        removeView(flyView);
                        
                        view.setAlpha(1f);
                    }
                })
                .start();
    }
    
    /**
     * Flies the drag bitmap into a grid cell of cellContainer, shrinking it to cell size. The
     * target is worked out from itemOnCell's grid position, but the icon refreshed at the end is
     * the one at item's grid position.
     */
    public void flyIconToCell(LauncherItem item, LauncherItem itemOnCell, CellContainer cellContainer, View view) {
        ItemLayout itemLayout = new ItemLayout(item, false);
        
        int[] location = new int[2];
        cellContainer.getLocationInWindow(location);
        
        // Window position of the cell's top-left corner. With cellSize 100, gap 20 and gridY 2,
        // the grid part adds (100 + 20) * 2 = 240 to the container, view and padding offsets.
        // Vertical spacing uses getVerticalPadding, while the horizontal case below uses
        // getDockGap.
        float fromTop = location[1] +
                view.getY() +
                AppSettings.getInstance().getVerticalPadding() +
                itemLayout.getPadding() +
                ((itemLayout.getCellSize() + itemLayout.getGap()) * itemOnCell.getGridY());
        float fromLeft = location[0] +
                view.getX() +
                AppSettings.getInstance().getDockGap() +
                itemLayout.getPadding() +
                ((itemLayout.getCellSize() + itemLayout.getGap()) * itemOnCell.getGridX());
        
        // Ratio of cell size to bitmap width. If this calculation throws, the scale falls back to
        // 0.2.
        float scale;
        try {
            scale = itemLayout.getCellSize() / Home.homeInstance.binding.itemOption.dragBitmap.getWidth();
        } catch (Exception e) {
            scale = 0.2f;
        }
        
        ImageView flyView = new ImageView(getContext());
        addView(flyView, new LayoutParams(Home.homeInstance.binding.itemOption.dragBitmap.getWidth(), Home.homeInstance.binding.itemOption.dragBitmap.getHeight()));
        flyView.setImageBitmap(Home.homeInstance.binding.itemOption.dragBitmap);
        flyView.setX(Home.homeInstance.binding.itemOption.position.x - Home.homeInstance.binding.itemOption.dragBitmap.getWidth() / 2f);
        flyView.setY(Home.homeInstance.binding.itemOption.position.y - Home.homeInstance.binding.itemOption.dragBitmap.getHeight() / 2f);
        
        // With the pivot at the top-left corner, scaling shrinks the image toward that corner, so
        // it keeps lining up with the computed cell corner.
        flyView.setPivotX(0);
        flyView.setPivotY(0);
        
        flyView.animate()
                .x(fromLeft)
                .y(fromTop)
                .scaleX(scale)
                .scaleY(scale)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        
                        flyView.setVisibility(GONE);
                        removeView(flyView);
                        
                        // After landing, the real icon in the cell is redrawn. A
                        // SlidingThumbDrawable is told to load its thumbnail first.
                        View iconView = cellContainer.getItemViewAt(new Point(item.getGridX(), item.getGridY()));
                        if (iconView instanceof AppItemViewLite) {
                            AppItemViewLite anchoredIconView = (AppItemViewLite) iconView;
                            if (anchoredIconView.getIcon() instanceof SlidingThumbDrawable)
                                ((SlidingThumbDrawable) anchoredIconView.getIcon()).loadThumb();
                            anchoredIconView.invalidate();
                        }
                    }
                })
                .start();
    }
    
    /**
     * Closes the overlay without saving. The edit state is cleared and the temporary "tmp" icon is
     * deleted at once, but overlayShown stays true until the fade-out ends. Only then does the
     * root become GONE and endImage drop its image.
     */
    public void hideOverlay() {
        LauncherUtils.hideKeyboard(getContext(), binding.editText);
        
        item = null;
        icon = null;
        hasCustomIcon = false;

        LauncherUtils.removeIcon(getContext(), "tmp");
        
        // The fade lasts twice this integer resource, the same length as the fade-in in
        // showForItem and showFromView.
        int animDuration = getResources().getInteger(2131361838);
        binding.getRoot().animate()
                .alpha(0f)
                .setDuration(2 * animDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        
                        binding.getRoot().setVisibility(GONE);
                        binding.endImage.setImageDrawable(null);

                        Home.homeInstance.overlayShown = false;
                    }
                })
                .start();
    }
    
    /**
     * Switches the pending icon back to the app's own icon and sets hasCustomIcon, so saving
     * deletes any stored custom icon file. If no app matches the item, the flag is still set but
     * the shown icon stays the same.
     */
    public void refreshIcon() {
        hasCustomIcon = true;

        AppInfo app = AppManager.getInstance().getAppByItem(item);
        if (app != null) {
            currentIcon = app.loadIcon(true);
            binding.iconImage.setImageDrawable(app.loadIcon(true));
        }
    }
    
    /**
     * Inflates the blur layout and adds it as a full-size child, then wires the root to close the
     * overlay when tapped.
     */
    public final void initViews() {
        paint.setFilterBitmap(true);

        // FrameLayout skips onDraw by default; turning this off lets onDraw paint the drag bitmap.
        setWillNotDraw(false);
        
        binding = BlurBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        binding.getRoot().setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // INVISIBLE still takes part in layout, so the root is measured once before the posted
        // task switches it to GONE.
        binding.getRoot().setVisibility(View.INVISIBLE);
        addView(binding.getRoot(), binding.getRoot().getLayoutParams());
        post(new Runnable() {
            @Override
            public void run() {
                binding.getRoot().setVisibility(View.GONE);
            }
        });
        
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOverlay();
            }
        });
        // This empty listener makes the blur view consume its taps, so they do not reach the root
        // listener that hides the overlay.
        binding.wallpaperBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
    }
    
    /**
     * Opens the rename/icon editor for item. The caption, title field and icon are filled from the
     * item. Tapping titleText cancels, and tapping subtitleText saves. callback is invoked only
     * from the background save task, so it is skipped when nothing changed.
     */
    public void showForItem(LauncherItem item, Callback callback) {
        this.item = item;
        
        Home.homeInstance.overlayShown = true;
        binding.endImage.setVisibility(GONE);
        binding.getRoot().setAlpha(0f);
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.wallpaperBlur.setVisibility(View.VISIBLE);
        // The blurred wallpaper is applied in a posted task rather than at once, after the view
        // has been made visible.
        binding.wallpaperBlur.post(new Runnable() {
            @Override
            public void run() {
                binding.wallpaperBlur.setBlurredBitmap(WallpaperBlurManager.getInstance().blurredBitmap);
            }
        });
        
        AppInfo app;
        // App items are looked up by the item itself and other types by package and class name.
        // The result may be null, and the save task only resets it when it is found.
        if (item.getType() == Constant.ItemType.APP) {
            app = AppManager.getInstance().getAppByItem(item);
        } else {
            app = AppManager.getInstance().getAppByComponent(item.getPackageName(), item.getClassName());
        }
        
        // The caption resource holds the placeholder "xxxxxx", which is replaced with the item's
        // title.
        binding.captionText.setText(getContext().getString(R.string.caption_first_app_name_here).replace("xxxxxx", item.getTitle()));
        binding.editText.setText(item.getTitle());
        binding.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folders cannot get an icon this way, so they show a toast; other types open the
                // app menu anchored on the icon.
                if (item.getType() == Constant.ItemType.FOLDER) {
                    Toast.makeText(getContext(), R.string.set_app_icon_toast, Toast.LENGTH_SHORT).show();
                } else {
                    HomePopups.showAppMenu(item, binding.iconImage);
                }
            }
        });
        
        hasCustomIcon = false;
        icon = item.getIcon();
        currentIcon = icon;
        binding.iconImage.setImageDrawable(icon);
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOverlay();
            }
        });

        binding.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(binding.editText.getText().toString())) {
                    Toast.makeText(getContext(), R.string.empty_name_toast, Toast.LENGTH_SHORT).show();
                } else {
                    // Saving happens only if the title differs, no icon was held at open, or
                    // currentIcon differs from the opening icon. The title itself is written right
                    // away on this thread.
                    if (!item.getTitle().equals(binding.editText.getText().toString()) || getIcon(OverlayHome.this) == null || !getIcon(OverlayHome.this).equals(currentIcon)) {
                        if (!item.getTitle().equals(binding.editText.getText().toString())) {
                            item.setTitle(binding.editText.getText().toString());
                            LauncherDb.getInstance().updateItem(item);
                        }

                        // Icon files are written off the click handler, after the title has
                        // already been saved. hideOverlay below clears hasCustomIcon, so it is
                        // read here.
                        final boolean resetIcon = hasCustomIcon;
                        final Drawable newIcon = currentIcon;
                        // Worked out before the overlay is hidden, because hideOverlay clears the
                        // icon field that this comparison reads.
                        final boolean iconChanged = getIcon(OverlayHome.this) == null || !getIcon(OverlayHome.this).equals(newIcon);
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (iconChanged) {
                                    if (item.getType() == Constant.ItemType.APP) {
                                        if (resetIcon) {
                                            // Stored icons are keyed "package_class" for apps, for
                                            // example "pkg_Cls", and "id_package_class" for
                                            // shortcuts, for example "7_pkg_Cls". Other item types
                                            // write no icon file.
                                            LauncherUtils.removeIcon(getContext(), item.getPackageName() + "_" + item.getClassName());
                                        } else {
                                            LauncherUtils.saveIcon(getContext(), LauncherUtils.drawableToBitmap(newIcon), item.getPackageName() + "_" + item.getClassName());
                                        }
                                    } else if (item.getType() == Constant.ItemType.SHORTCUT) {
                                        LauncherUtils.saveIcon(getContext(), LauncherUtils.drawableToBitmap(newIcon), item.getId() + "_" + item.getPackageName() + "_" + item.getClassName());
                                    }
                                }

                                // Runs even when only the title changed, using the AppInfo
                                // resolved when the editor opened.
                                if (app != null) {
                                    app.reset();
                                }

                                if (callback != null) callback.onDone();
                            }
                        });
                    }
                    // Runs whether or not anything was saved, so an unchanged save behaves like
                    // cancel.
                    hideOverlay();
                }
            }
        });
        
        binding.blurOverlay.updateBlur();
        
        // The fade-in from alpha 0 is posted so it starts after the visibility change above.
        post(new Runnable() {
            @Override
            public void run() {
                int animDuration = getResources().getInteger(2131361838);
                binding.getRoot().animate()
                        .alpha(1f)
                        .setDuration(2 * animDuration)
                        .setListener(null)
                        .start();
            }
        });
    }
    
    /**
     * Reports the visibility of the inflated root, not of this layout, which stays attached.
     */
    public int getVisibilityExt() {
        return binding.getRoot().getVisibility();
    }
    
    /**
     * Shows a still copy of view in endImage at the same screen position, over the blurred
     * wallpaper. Screen coordinates are used directly as positions inside this layout, so the copy
     * lines up when the overlay starts at the screen's top-left. A view of any other type leaves
     * endImage with its previous size and position.
     */
    public void showFromView(View view) {
        Home.homeInstance.overlayShown = true;
        binding.wallpaperBlur.setVisibility(GONE);
        binding.getRoot().setAlpha(0f);
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.endImage.setVisibility(View.VISIBLE);
        
        LayoutParams layoutParams = (LayoutParams) binding.endImage.getLayoutParams();
        
        if (view instanceof AppItemViewLite) {
            AppItemViewLite appItemView = (AppItemViewLite) view;
            layoutParams.width = appItemView.getIconSize();
            layoutParams.height = appItemView.getIconSize();

            int[] locationOnScreen = new int[2];
            appItemView.getLocationOnScreen(locationOnScreen);

            // The image is offset by the item view's padding so it covers only the icon square,
            // which is getIconSize on each side.
            binding.endImage.setX(locationOnScreen[0] + appItemView.getPaddingLR());
            binding.endImage.setY(locationOnScreen[1] + appItemView.getPaddingTB());

            Bitmap bitmap = LauncherUtils.drawableToBitmap(appItemView.getIcon());
            if (bitmap != null) {
                Bitmap scaledIcon = Bitmap.createScaledBitmap(bitmap, layoutParams.width, layoutParams.height, true);
                binding.endImage.setImageBitmap(scaledIcon);
            }
        } else if (view instanceof ImageView) {
            layoutParams.width = view.getWidth();
            layoutParams.height = view.getHeight();

            ImageView imageView = (ImageView) view;

            int[] locationOnScreen = new int[2];
            imageView.getLocationOnScreen(locationOnScreen);

            binding.endImage.setX(locationOnScreen[0]);
            binding.endImage.setY(locationOnScreen[1]);

            binding.endImage.setImageDrawable(imageView.getDrawable());
        } else if (view instanceof WidgetCellView) {
            View hostView = ((WidgetCellView) view).hostView;

            layoutParams.width = hostView.getWidth();
            layoutParams.height = hostView.getHeight();

            int[] locationOnScreen = new int[2];
            hostView.getLocationOnScreen(locationOnScreen);

            binding.endImage.setX(locationOnScreen[0]);
            binding.endImage.setY(locationOnScreen[1]);

            // The drawing cache is copied with createBitmap before being disabled, because turning
            // the cache off releases the cached bitmap.
            hostView.setDrawingCacheEnabled(true);

            binding.endImage.setImageBitmap(Bitmap.createBitmap(hostView.getDrawingCache()));

            hostView.setDrawingCacheEnabled(false);
        }
        
        binding.endImage.setLayoutParams(layoutParams);
        
        // This path blurs through blurOverlay, while showForItem uses wallpaperBlur, which is
        // hidden here.
        binding.blurOverlay.setBlurredBitmap(WallpaperBlurManager.getInstance().blurredBitmap);
        
        int animDuration = getResources().getInteger(2131361838);
        binding.getRoot().animate()
                .alpha(1f)
                .setDuration(2 * animDuration)
                .setListener(null)
                .start();
    }
    
    /**
     * Loads a picked bitmap as the pending icon, centre-cropped to a square of its shorter side; a
     * 300x200 bitmap becomes 200x200. The raw result becomes currentIcon, and iconImage shows the
     * icon-pack version.
     */
    public void loadBitmapIcon(Bitmap bitmap) {
        Glide.with(getContext())
                .load(bitmap)
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(Math.min(bitmap.getWidth(), bitmap.getHeight())))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        hasCustomIcon = false;
                        currentIcon = resource;
                        binding.iconImage.setImageDrawable(IconPackManager.getInstance().composeIcon(resource));
                    }
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }
    
    /**
     * Same as loadBitmapIcon but reads from a Uri and keeps Glide's default target size.
     */
    public void loadUriIcon(Uri uri) {
        Glide.with(getContext())
                .load(uri)
                .apply(new RequestOptions().centerCrop())
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        hasCustomIcon = false;
                        currentIcon = resource;
                        binding.iconImage.setImageDrawable(IconPackManager.getInstance().composeIcon(resource));
                    }
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * Uses another app's icon as the pending icon, to be saved as a custom icon file.
     */
    public void applyItemData(AppInfo info) {
        hasCustomIcon = false;
        currentIcon = info.loadIcon(true);
        binding.iconImage.setImageDrawable(info.loadIcon(true));
    }
    
    /**
     * Paints the drag bitmap centred on itemOption.position while it exists, is marked visible and
     * the position is not the (-1, -1) sentinel.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (canvas != null && Home.homeInstance.binding.itemOption.dragBitmap != null && !Home.homeInstance.binding.itemOption.position.equals(-1f, -1f) && Home.homeInstance.binding.itemOption.visible) {
            float down_x = Home.homeInstance.binding.itemOption.position.x;
            float down_y = Home.homeInstance.binding.itemOption.position.y;
            
            canvas.save();
            canvas.translate(
                    down_x - Home.homeInstance.binding.itemOption.dragBitmap.getWidth() / 2f,
                    down_y - Home.homeInstance.binding.itemOption.dragBitmap.getHeight() / 2f);
            canvas.drawBitmap(Home.homeInstance.binding.itemOption.dragBitmap, 0f, 0f, paint);
            canvas.restore();
            
            // Requesting another frame each time keeps the bitmap following position changes with
            // no outside invalidate; drawing stops once any of the conditions fails.
            invalidate();
        }
    }

    /**
     * Told when the background save task ends, after the icon file work and the app reset.
     */
    public interface Callback {
        void onDone();
    }
}
