/*
 * Keeps a downscaled, blurred copy of the wallpaper and sends a horizontal slice of it to each
 * registered BlurViewWallpaper that is shown. updateWallpaperBlur reads the wallpaper on a
 * background thread, scales it to a quarter of the screen and blurs it into wallpaperBitmap, then
 * calls updateBlurredBitmap. That method crops the copy at the stored offset and hands the slice
 * to the views. Views join and leave through addBlurView, removeBlurView and clearBlurViews, which
 * lock the list; the bitmaps, hash, offset and timestamp are plain fields written from background
 * tasks.
 */
package popup;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewWallpaper;

import java.util.ArrayList;

import app.settings.LauncherUtils;
import common.BackgroundExecutor;
import common.Logger;
import androidx.core.content.ContextCompat;
import core.AppContext;

/**
 * Renders a blurred version of the wallpaper for the registered blur views
 */
public class WallpaperBlurManager {
    /**
     * Shared instance; getInstance creates it on the first call and returns the same object after
     * that.
     */
    public static WallpaperBlurManager instance;

    /**
     * SRC_IN paints color wherever the drawable is opaque and keeps the drawable's alpha. mutate()
     * gives this drawable its own state, so the filter doesn't tint other drawables loaded from
     * the same resource. The filter applies only when drawing; getBitmap() on a BitmapDrawable
     * still returns the untinted pixels.
     */
    public static Drawable getTintedDrawable(Context con, int id, int color) {
        Drawable d = ContextCompat.getDrawable(con, id).mutate();
        ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        d.setColorFilter(filter);
        return d;
    }

    public static WallpaperBlurManager getInstance() {
        if (instance == null) {
            instance = new WallpaperBlurManager();
        }
        return instance;
    }

    /**
     * Every access in this class locks the list itself; outside code that touches this public
     * field should lock it too.
     */
    public final ArrayList<BlurViewWallpaper> blurViews = new ArrayList<>();

    /**
     * A view already in the list is not added again, so each pass updates it once.
     */
    public void addBlurView(BlurViewWallpaper b) {
        synchronized (blurViews) {
            if (!blurViews.contains(b)) {
                blurViews.add(b);
            }
        }
    }

    /**
     * wallpaperBitmap holds the whole downscaled, blurred wallpaper; blurredBitmap is the slice
     * last sent to the views, or that same object when no crop is needed.
     */
    public Bitmap wallpaperBitmap;
    public Bitmap blurredBitmap;

    /**
     * wallpaperHash is the hash code of the last source bitmap that was blurred; lastUpdateTime is
     * the millisecond time of the last accepted call.
     */
    public int wallpaperHash = 0;
    public long lastUpdateTime = 0;

    /**
     * Calls without storage permission, or within 1000 ms of the last accepted call, return at
     * once and are not retried. The worker blurs only when the source bitmap's hash differs from
     * wallpaperHash. If reading or processing the wallpaper throws, the worker runs the same
     * pipeline on the bundled default_wallpaper drawable.
     */
    public void updateWallpaperBlur(Activity ch) {
        if (LauncherUtils.hasStoragePermission(ch) && System.currentTimeMillis() - lastUpdateTime >= 1000) {
            //throttle check
            lastUpdateTime = System.currentTimeMillis();

            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        WallpaperManager manager = WallpaperManager.getInstance(AppContext.getContext());
                        Drawable wallpaper = manager.getDrawable();
                        if (wallpaper instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) wallpaper).getBitmap();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                if (wallpaperHash != bitmap.hashCode()) {
                                    Logger.log("update new wallpaper");
                                    wallpaperHash = bitmap.hashCode();

                                    // The larger ratio makes the result cover a quarter of the
                                    // screen in both directions while keeping the aspect ratio.
                                    // Example: a 1080x2340 screen and a 2160x2340 wallpaper give
                                    // 270/2160=0.125 and 585/2340=0.25, so the scale is 0.25 and
                                    // the result is 540x585, wider than 270 and so pannable. The
                                    // screen size is divided as an int, so 1081/4 is 270.
                                    float scale = Math.max(((float)(AppContext.getScreenWidth() / 4)) / (float)bitmap.getWidth(),
                                                           ((float)(AppContext.getScreenHeight() / 4)) / (float)bitmap.getHeight());
                                    bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * scale),
                                                                      (int)(bitmap.getHeight() * scale), true);
                                    // wallpaperBitmap takes the scaled bitmap's size here; copyTo
                                    // below replaces its pixels with the blurred result.
                                    wallpaperBitmap = Bitmap.createBitmap(bitmap);
                                    RenderScript rs = RenderScript.create(AppContext.getContext());

                                    Allocation input = Allocation.createFromBitmap(rs, bitmap);
                                    Allocation output = Allocation.createTyped(rs, input.getType());
                                    // Blurs with RenderScript's intrinsic on 8-bit RGBA elements.
                                    // 25 is the largest radius the intrinsic accepts; on a
                                    // quarter-size image the blur spans more of the screen than it
                                    // would at full size.
                                    ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                                    script.setRadius(25f);
                                    script.setInput(input);
                                    script.forEach(output);
                                    output.copyTo(wallpaperBitmap);
                                    input.destroy();
                                    output.destroy();
                                    script.destroy();
                                    rs.destroy();

                                    // Re-crops at the last stored offset, so views get the new
                                    // blur at the current pan position.
                                    updateBlurredBitmap(offset);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // The fallback repeats the same scale-and-blur steps on the bundled
                        // drawable and compares its hash the same way.
                        try {
                            Drawable dan = getTintedDrawable(ch, R.drawable.default_wallpaper, Color.WHITE);
                            if (dan instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) dan).getBitmap();
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    if (wallpaperHash != bitmap.hashCode()) {
                                        Logger.log("update new wallpaper");
                                        wallpaperHash = bitmap.hashCode();

                                        float scale = Math.max(((float)(AppContext.getScreenWidth() / 4)) / (float)bitmap.getWidth(),
                                                ((float)(AppContext.getScreenHeight() / 4)) / (float)bitmap.getHeight());
                                        bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * scale),
                                                                          (int)(bitmap.getHeight() * scale), true);
                                        wallpaperBitmap = Bitmap.createBitmap(bitmap);
                                        RenderScript rs = RenderScript.create(AppContext.getContext());

                                        Allocation input = Allocation.createFromBitmap(rs, bitmap);
                                        Allocation output = Allocation.createTyped(rs, input.getType());
                                        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                                        script.setRadius(25f);
                                        script.setInput(input);
                                        script.forEach(output);
                                        output.copyTo(wallpaperBitmap);
                                        input.destroy();
                                        output.destroy();
                                        script.destroy();
                                        rs.destroy();

                                        updateBlurredBitmap(offset);
                                    }
                                }
                            }
                        } catch (Exception ee) {
                            // Both exceptions are logged, and the views keep whatever bitmap they
                            // already had.
                            Logger.logException("blurManager init", e);
                            Logger.logException("blurManager init", ee);
                        }
                    }
                }
            });
        }
    }

    /**
     * Pan position used to place the crop, expected from 0 (left edge) to 1 (right edge) of
     * wallpaperBitmap.
     */
    public float offset = 0;

    /**
     * Runs on a background thread and stores offset first, so a later rebuild reuses it. Any
     * exception is swallowed and leaves the views unchanged; this includes an offset outside 0 to
     * 1, which puts the crop out of bounds.
     */
    public void updateBlurredBitmap(float offset) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    WallpaperBlurManager.this.offset = offset;
                    if (wallpaperBitmap == null || wallpaperBitmap.getWidth() <= 0) {
                        WallpaperBlurManager.this.offset = offset;
                    }

                    // a missing bitmap throws below and is ignored by the catch
                    boolean equals = false;
                    int blurTargetWidth = AppContext.getScreenWidth() / 4;
                    // A wallpaper no wider than the target is used whole. equals records whether
                    // blurredBitmap was already that exact object.
                    if (wallpaperBitmap.getWidth() <= blurTargetWidth) {
                        equals = blurredBitmap != null && blurredBitmap.equals(wallpaperBitmap);
                        blurredBitmap = wallpaperBitmap;
                    } else {
                        // Example: a width of 540, a target of 270 and an offset of 0.5 give
                        // x=(int)(0.5*270)=135, a 270-pixel slice at full height; an offset of 1
                        // gives x=270, the right edge.
                        blurredBitmap = Bitmap.createBitmap(wallpaperBitmap,
                                (int)(offset * (wallpaperBitmap.getWidth() - blurTargetWidth)), 0,
                                blurTargetWidth, wallpaperBitmap.getHeight());
                    }

                    ArrayList<BlurViewWallpaper> views;
                    // Copying the list under the lock lets the loop run without holding it, so
                    // views can register or unregister meanwhile without breaking the iteration.
                    synchronized (blurViews) {
                        views = new ArrayList<>(blurViews);
                    }
                    for (BlurViewWallpaper b : views) {
                        // Views that aren't shown are skipped. When the bitmap is the same object
                        // as before, only views still lacking a bitmap receive it.
                        if (b.isShown()) {
                            if (!equals) {
                                b.setBlurredBitmap(blurredBitmap);
                            } else if (b.blurBitmap == null) {
                                b.setBlurredBitmap(blurredBitmap);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Removing a view that isn't registered does nothing.
     */
    public void removeBlurView(BlurViewWallpaper b) {
        synchronized (blurViews) {
            blurViews.remove(b);
        }
    }

    /**
     * Drops every registration; views get no further updates until they are added again.
     */
    public void clearBlurViews() {
        synchronized (blurViews) {
            blurViews.clear();
        }
    }
}
