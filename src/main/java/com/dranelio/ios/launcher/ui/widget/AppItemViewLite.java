/*
 * Draws a launcher icon by hand in one View: an optional rounded background, the icon, a label
 * under it and a notification badge, with icon and label centered as one block within the view's
 * height. The builder fills the view from an AppInfo or LauncherItem, setting the label at once
 * and loading the icon on a background executor, then posting a redraw. When a LauncherItem is
 * stored as the tag, the icon is also fetched from it lazily in onDraw and getIcon. Click and
 * long-click handlers launch the item or open its icon menu through the home activity.
 */
package com.dranelio.ios.launcher.ui.widget;

import androidx.core.content.ContextCompat;

import fonts.AppFonts;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.util.Constant;

import common.BackgroundExecutor;

import app.launcher.model.AppInfo;
import app.launcher.model.LauncherItem;

import app.settings.AppSettings;
import app.settings.LauncherUtils;

import popup.HomePopups;

import java.util.ArrayList;
import java.util.List;

/***
 * Lightweight icon view that draws its icon, optional rounded background and label itself.
 */
public class AppItemViewLite extends View {

    /**
     * Horizontal margin of the ellipsized label (in px)
     */
    public static final int TEXT_MARGIN = 8;

    /**
     * Whether onDraw paints roundRect behind the icon; toggled by setRound.
     */
    public boolean round = false;
    public final Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF roundRect = new RectF();
    /**
     * Extra size added to the background beyond the icon on each axis; half of it shows on each
     * side.
     */
    public int roundInset = 0;

    /**
     * When false, no label is drawn and its height is left out of the vertical centering.
     */
    public boolean showLabel = true;

    /**
     * Null until set or until fetched from a LauncherItem tag; drawing skips the icon while it
     * stays null.
     */
    public Drawable icon = null;
    public String label = null;

    public TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Rect textBounds = new Rect();

    public final Rect iconBounds = new Rect();
    /**
     * Side of the square icon in px; label text size and background size derive from it.
     */
    public int iconSize;

    /**
     * The notification count the listener service reports for this app or folder; above 0 it is
     * drawn as a red badge at the icon's top right.
     */
    public int notificationCount = 0;
    /**
     * Reused for the badge circle and its digits, recolored on each draw.
     */
    public final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AppItemViewLite(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = AppSettings.getInstance().getIconSize();
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTypeface(AppFonts.getTypeface());
        // Label text is 20% of the icon size: a 60 px icon gives 12 px text.
        labelPaint.setTextSize(iconSize * 0.2f);
        labelPaint.setShadowLayer(10, 0, 0, Color.BLACK);
        // The background color and inset are set up front, but the background is only drawn once
        // round is true.
        setRoundBackground(ContextCompat.getColor(getContext(), R.color.iconBackground), getResources().getDimensionPixelSize(R.dimen.iconBackSize));
    }

    public AppItemViewLite(Context context) {
        this(context, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        /**
         * Draw background icon
         */
        if(round) {
            canvas.save();
            // The background is centered horizontally and lifted by half the inset above the icon
            // top, so it overhangs the icon by inset/2 on every side. Corner radius is width /
            // 4.4: a 66 px background gets 15 px corners.
            canvas.translate((getWidth() - roundRect.width()) / 2, getPaddingTB() - (roundInset / 2f));
            canvas.drawRoundRect(roundRect, roundRect.width() / (float) 4.4, roundRect.width() / (float) 4.4, roundPaint);
            canvas.restore();
        }

        /**
         * Draw icon label
         */
        if (label != null && showLabel) {
            // A label wider than the view less TEXT_MARGIN on each side is ellipsized and drawn
            // from the left margin; a shorter one is centered. The baseline sits paddingTB above
            // the bottom.
            labelPaint.getTextBounds(label, 0, label.length(), textBounds);
            int maxWidth = getWidth() - TEXT_MARGIN * 2;
            if (textBounds.width() > maxWidth) {
                String finalLabel = TextUtils.ellipsize(label, labelPaint, maxWidth, TextUtils.TruncateAt.END).toString();
                canvas.drawText(finalLabel, TEXT_MARGIN, getHeight() - getPaddingTB(), labelPaint);
            } else {
                canvas.drawText(label, (getWidth() - textBounds.width()) / 2f, getHeight() - getPaddingTB(), labelPaint);
            }
        }

        /**
         * Draw icon
         */
        if (icon == null && getTag() instanceof LauncherItem) {
            // Falls back to the tagged item's icon when no icon has been set yet, such as before
            // the background load finishes.
            setIcon(((LauncherItem) getTag()).getIcon());
        }
        if (icon != null) {
            canvas.save();
            // The icon is drawn iconSize square, centered horizontally, with its top at paddingTB.
            canvas.translate((getWidth() - iconSize) / 2f, getPaddingTB());
            icon.setBounds(0, 0, iconSize, iconSize);
            icon.draw(canvas);
            canvas.restore();
        }
        // The badge circle has a radius of 16% of the icon and is centered half a radius inside
        // the icon's top-right corner: a 60 px icon in a 100 px wide view gives radius 9.6 and
        // center x 80 - 4.8 = 75.2. The count is drawn centered at 1.2 radius text size, its
        // baseline 0.4 radius below the center.
        if (notificationCount > 0) {
            float radius = iconSize * 0.16f;
            float cx = (getWidth() + iconSize) / 2f - radius / 2;
            float cy = getPaddingTB() + radius / 2;
            badgePaint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, radius, badgePaint);
            badgePaint.setColor(Color.WHITE);
            badgePaint.setTextSize(radius * 1.2f);
            badgePaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(notificationCount), cx, cy + radius * 0.4f, badgePaint);
        }
    }

    /**
     * postInvalidate lets this be called from threads other than the UI thread.
     */
    public void setNotificationCount(int count) {
        notificationCount = count;
        postInvalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Unless the parent fixes a size, width is the icon plus page padding on both sides and
        // height is the content width setting.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : iconSize + AppSettings.getInstance().getPagePadding() * 2;
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : AppSettings.getInstance().computeContentWidth();

        setMeasuredDimension(width, height);
    }

    /**
     * The background rect is the icon size plus the inset: icon 60 and inset 6 give 66 by 66.
     */
    public void setRoundBackground(int color, int insect) {
        roundPaint.setColor(color);
        this.roundInset = insect;
        roundRect.set(0,0, iconSize + insect, iconSize + insect);
    }

    /**
     * Caches the tagged item's icon on first request when none is set.
     */
    public Drawable getIcon() {
        if (icon == null && getTag() instanceof LauncherItem) {
            icon = ((LauncherItem) getTag()).getIcon();
        }
        return icon;
    }

    public int getIconSize() {
        return iconSize;
    }

    public String getLabel() {
        return this.label;
    }

    public float getPaddingLR() {
        return (getWidth() - iconSize) / 2f;
    }

    /**
     * Vertical gap above the icon that centers the icon and label block: height 100, icon 60 and
     * label height 20 give 10.
     */
    public float getPaddingTB() {
        return (getHeight() - iconSize - (showLabel ? getLabelHeight() : 0)) / 2f;
    }

    /**
     * Label height is a dimension resource plus the label text size.
     */
    private float getLabelHeight() {
        return getResources().getDimension(2131165316) + iconSize * 0.2f;
    }

    public void setIcon(Drawable dr) {
        this.icon = dr;
    }

    /**
     * Keeps label size and background in step with the new icon size; the background keeps its
     * current inset.
     */
    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;

        labelPaint.setTextSize(getIconSize() * 0.2f);

        roundRect.set(0,0, iconSize + roundInset, iconSize + roundInset);
        measure(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRound(boolean round) {
        this.round = round;
        invalidate();
    }

    public void setRoundColor(int color){
        roundPaint.setColor(color);
    }

    public void setTextColor(int color) {
        labelPaint.setColor(color);
        postInvalidate();
    }

    /**
     * Configures an AppItemViewLite step by step; each with method returns the builder so calls
     * can chain, and build returns the same view.
     */
    public static class AppItemViewBuilder {
        public AppItemViewLite view;

        public AppItemViewBuilder(AppItemViewLite view) {
            this.view = view;
        }

        public AppItemViewBuilder(Context context) {
            this.view = new AppItemViewLite(context);
        }

        public AppItemViewLite build() {
            return view;
        }

        public AppItemViewBuilder withIconSize(int iconSize) {
            view.setIconSize(iconSize);
            return this;
        }

        /**
         * Sets the paint directly and does not request a redraw.
         */
        public AppItemViewBuilder withTextColor(int textColor) {
            view.labelPaint.setColor(textColor);
            return this;
        }

        public AppItemViewBuilder withLabelShown(boolean showLabel) {
            view.showLabel = showLabel;
            return this;
        }

        /**
         * The label is set right away; the icon loads on the background executor and the view
         * redraws once it arrives.
         */
        public AppItemViewBuilder withAppItem(final AppInfo info) {
            view.setLabel(info.loadLabel());
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    view.setIcon(info.loadIcon(true));
                    view.postInvalidate();
                }
            });
            return this;
        }

        public AppItemViewBuilder withAppInfo(final LauncherItem item) {
            // The tag is what onDraw and getIcon fall back to for the icon.
            view.setTag(item);
            view.setLabel(item.getTitle());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LauncherUtils.animateTap(view, new Runnable() {
                        @Override
                        public void run() {
                            // The app is looked up from the item at click time, not when the view
                            // is built.
                            Home.homeInstance.launchAppItem(view.getContext(), AppManager.getInstance().getAppByItem(item), view);
                        }
                    });
                }
            });
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    HomePopups.showIconMenu(Home.homeInstance, view, item, Constant.PopupLocation.None, true);
                    return true;
                }
            });
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    view.setIcon(item.getIcon());
                    view.postInvalidate();
                }
            });
            return this;
        }

        /**
         * Like withAppInfo, but the click starts a shortcut or intent rather than launching an
         * app.
         */
        public AppItemViewBuilder withShortcutInfo(final LauncherItem item) {
            view.setTag(item);
            view.setLabel(item.getTitle());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LauncherUtils.animateTap(view, new Runnable() {
                        @Override
                        public void run() {
                            // With a shortcut id, the shortcut is looked up again at click time
                            // among the package's dynamic and pinned shortcuts and started only if
                            // it still exists. Below API 25 nothing happens. Without an id, the stored
                            // intent is started if present.
                            if(!TextUtils.isEmpty(item.getShortcutId())) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                    LauncherApps launcherApps = (LauncherApps) view.getContext().getSystemService(Context.LAUNCHER_APPS_SERVICE);
                                    LauncherApps.ShortcutQuery shortcutQuery = new LauncherApps.ShortcutQuery();
                                    shortcutQuery.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
                                    shortcutQuery.setPackage(item.getPackageName());
                                    ArrayList<String> shortcuts = new ArrayList<String>();
                                    shortcuts.add(item.getShortcutId());
                                    shortcutQuery.setShortcutIds(shortcuts);
                                    List<ShortcutInfo> list = launcherApps.getShortcuts(shortcutQuery, Process.myUserHandle());
                                    if (list.size() > 0) {
                                        launcherApps.startShortcut(list.get(0), null, null);
                                    }
                                }
                            } else {
                                if(item.getIntent() != null) {
                                    view.getContext().startActivity(item.getIntent());
                                }
                            }
                        }
                    });
                }
            });
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    HomePopups.showIconMenu(Home.homeInstance, view, item, Constant.PopupLocation.None, true);
                    return true;
                }
            });
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    view.setIcon(item.getIcon());
                    view.postInvalidate();
                }
            });
            return this;
        }
    }
}
