/*
 * Shows a category of apps as a square folder tile holding up to four icon slots in a 2x2 grid.
 * setCategoryItem fills the slots from the category's app list; with more than four apps the
 * fourth slot shows the category's icon grid instead of an app. Taps on the first three slots, and
 * on the fourth when there are exactly four apps, launch that app through the home activity after
 * a tap animation, and long presses open its icon menu. With more than four apps, tapping the
 * fourth slot or the tile itself hands the category to the registered CategoryFolderListener.
 */
package com.dranelio.ios.launcher.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.util.Constant;

import app.launcher.model.AppCategory;
import app.launcher.model.LauncherItem;

import popup.HomePopups;

import app.settings.AppSettings;
import app.settings.LauncherUtils;

import core.AppContext;

public class ALCategoryFolder extends FrameLayout {

    /**
     * Side of each icon slot, taken from the icon size setting when the views are built.
     */
    public int cellSize;
    /**
     * Gap before each slot on both axes, from the secondary padding setting.
     */
    public int padding;
    /**
     * Category shown; null until setCategoryItem is called, and the slot handlers check it before
     * indexing its apps.
     */
    public AppCategory categoryItem;
    /**
     * Receives folder opens; while it is null those taps do nothing.
     */
    public CategoryFolderListener categoryFolderListener;

    /**
     * Slots in reading order: top left, top right, bottom left, bottom right; each maps to the app
     * at the same index.
     */
    public ImageView firstIcon, secondIcon, thirdIcon, fourthIcon;

    public ALCategoryFolder(Context context) {
        super(context);
        initViews();
    }

    public ALCategoryFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ALCategoryFolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Sets the themed background, reads sizes from AppSettings, adds the four slot views and wires
     * their handlers. The sizes are read only here and are not refreshed elsewhere in this class.
     */
    public void initViews(){
        if(AppSettings.getInstance().isDarkTheme()) {
            setBackgroundResource(R.drawable.ic_folder_dark);
        } else {
            setBackgroundResource(R.drawable.ic_folder_light);
        }

        cellSize = AppSettings.getInstance().getIconSize();
        padding = AppSettings.getInstance().getSecondaryPadding();

        firstIcon = new ImageView(getContext());
        secondIcon = new ImageView(getContext());

        thirdIcon = new ImageView(getContext());
        fourthIcon = new ImageView(getContext());

        // The MATCH_PARENT params only satisfy addView; onLayout places each slot at its own cell
        // position.
        addView(firstIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(secondIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addView(thirdIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(fourthIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Each slot handler checks the list is long enough for its index, so a slot with no app
        // ignores taps.
        firstIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(categoryItem != null && categoryItem.getApps().size() > 0) {
                    LauncherUtils.animateTap(firstIcon, new Runnable() {
                        @Override
                        public void run() {
                            Home.homeInstance.launchAppItem(getContext(), categoryItem.getApps().get(0), firstIcon);
                        }
                    });
                }
            }
        });

        // Returns true even when the slot is empty, so the long press is consumed either way.
        firstIcon.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(categoryItem != null && categoryItem.getApps().size() > 0) {
                    HomePopups.showIconMenu(Home.homeInstance, firstIcon, LauncherItem.createApp(categoryItem.getApps().get(0)), Constant.PopupLocation.None, true);
                }
                return true;
            }
        });

        secondIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(categoryItem != null && categoryItem.getApps().size() > 1) {
                    LauncherUtils.animateTap(secondIcon, new Runnable() {
                        @Override
                        public void run() {
                            Home.homeInstance.launchAppItem(getContext(), categoryItem.getApps().get(1), secondIcon);
                        }
                    });
                }
            }
        });

        secondIcon.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(categoryItem != null && categoryItem.getApps().size() > 1) {
                    HomePopups.showIconMenu(Home.homeInstance, secondIcon, LauncherItem.createApp(categoryItem.getApps().get(1)), Constant.PopupLocation.None, true);
                }
                return true;
            }
        });

        thirdIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(categoryItem != null && categoryItem.getApps().size() > 2) {
                    LauncherUtils.animateTap(thirdIcon, new Runnable() {
                        @Override
                        public void run() {
                            Home.homeInstance.launchAppItem(getContext(), categoryItem.getApps().get(2), thirdIcon);
                        }
                    });
                }
            }
        });

        thirdIcon.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(categoryItem != null && categoryItem.getApps().size() > 2) {
                    HomePopups.showIconMenu(Home.homeInstance, thirdIcon, LauncherItem.createApp(categoryItem.getApps().get(2)), Constant.PopupLocation.None, true);
                }
                return true;
            }
        });

        // With exactly four apps this slot launches the fourth app; with five or more it shows the
        // grid and opens the folder instead, so 6 apps lead to onFolderClick.
        fourthIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            if(categoryItem != null && categoryItem.getApps().size() > 3) {
                    if(categoryItem.getApps().size() == 4) {
                        LauncherUtils.animateTap(fourthIcon, new Runnable() {
                            @Override
                            public void run() {
                                Home.homeInstance.launchAppItem(getContext(), categoryItem.getApps().get(3), fourthIcon);
                            }
                        });
                    }else{
                        if (categoryFolderListener != null)
                            categoryFolderListener.onFolderClick(ALCategoryFolder.this, categoryItem);
                    }
                }
            }
        });

        fourthIcon.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only with exactly four apps does this slot offer an app menu; the grid slot has
                // none.
                if(categoryItem != null && categoryItem.getApps().size() > 3 && categoryItem.getApps().size() == 4) {
                    HomePopups.showIconMenu(Home.homeInstance, fourthIcon, LauncherItem.createApp(categoryItem.getApps().get(3)), Constant.PopupLocation.None, true);
                }
                return true;
            }
        });

        // A tap on the tile outside the slots opens the folder only when there are more than four
        // apps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(categoryItem.getApps().size() > 4) {
                    if (categoryFolderListener != null)
                        categoryFolderListener.onFolderClick(ALCategoryFolder.this, categoryItem);
                }
            }
        });
    }

    /***
     * Lays the four icons out as a 2x2 grid.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // A slot starts at padding + index * (cellSize + padding) on each axis. With cellSize 48
        // and padding 8, the second column spans 64 to 112 and so does the bottom row.
        firstIcon.layout(padding, padding, padding+cellSize, padding+cellSize);
        secondIcon.layout(padding+cellSize+padding, padding, padding+cellSize+padding+cellSize, padding+cellSize);
        thirdIcon.layout(padding, padding+cellSize+padding, padding+cellSize, padding+cellSize+padding+cellSize);
        fourthIcon.layout(padding+cellSize+padding, padding+cellSize+padding, padding+cellSize+padding+cellSize, padding+cellSize+padding+cellSize);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The tile is square and ignores the parent's specs: half the screen width less three
        // secondary paddings. A 1080 px screen with padding 8 gives 540 - 24 = 516 px.
        int width = AppContext.getScreenWidth() / 2 - (AppSettings.getInstance().getSecondaryPadding()*3);
        setMeasuredDimension(width, width);
    }

    public void setCategoryFolderListener(CategoryFolderListener categoryFolderListener) {
        this.categoryFolderListener = categoryFolderListener;
    }

    /**
     * Slots past the end of the list are cleared to null so a reused view shows no stale icons;
     * with 2 apps, slots three and four are blank.
     */
    public void setCategoryItem(AppCategory item) {
        this.categoryItem = item;

        if(item.getApps().size() > 0) {
            this.firstIcon.setImageDrawable(item.getApps().get(0).getIcon());
        } else {
            this.firstIcon.setImageDrawable(null);
        }

        if(item.getApps().size() > 1) {
            this.secondIcon.setImageDrawable(item.getApps().get(1).getIcon());
        } else {
            this.secondIcon.setImageDrawable(null);
        }

        if(item.getApps().size() > 2) {
            this.thirdIcon.setImageDrawable(item.getApps().get(2).getIcon());
        } else {
            this.thirdIcon.setImageDrawable(null);
        }

        // Exactly four apps fill the last slot with the fourth icon; five or more show the
        // category's icon grid there.
        if(item.getApps().size() > 3) {
            if(item.getApps().size() == 4) {
                this.fourthIcon.setImageDrawable(item.getApps().get(3).getIcon());
            } else {
                this.fourthIcon.setImageDrawable(item.getIconGrid());
            }
        } else {
            this.fourthIcon.setImageDrawable(null);
        }
    }

    /**
     * Callback for opening the full category, given this view and its category.
     */
    public interface CategoryFolderListener {
        void onFolderClick(View view, AppCategory item);
    }
}
