/*
 * Shows a slide-in app library panel with a two-column grid of app categories, a searchable app
 * list and a popup for one category's apps. loadCategories gives a category to each visible app
 * from the launcher database, the system flag, the manifest category or a scraped store page. It
 * groups and sorts the apps and hands the categories to the grid adapter on the UI thread. search
 * filters apps on a background thread and posts only the newest result to the list adapter. Touch
 * handlers turn a horizontal drag into a page drag and a pull-down into search mode. An async bus
 * event refreshes the recent-apps category.
 */
package com.dranelio.ios.launcher.ui.view;

import view.ViewHelper;

import common.BackgroundExecutor;
import util.DateFormatter;
import common.Logger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.CellContainerBinding;
import app.launcher.adapter.AppGridAdapter;
import app.launcher.adapter.AppListAdapter;
import app.launcher.model.AppCategory;
import app.launcher.model.AppInfo;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import app.settings.LauncherUtils;

import core.AppContext;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.widget.ALCategoryFolder;
import com.dranelio.ios.launcher.util.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import popup.HomeAnimator;
import popup.ItemViewFactory;

import event.MessageEvent;

public class AppLibrary extends FrameLayout {
    /**
     * Scale that topLayout shrinks to while a category popup is open. dismissCategory scales it
     * back to 1.
     */
    public static final float CATEGORY_SCALE = 0.92f;

    /**
     * Inflated in initViews. onApplyWindowInsets checks it for null because it has no value until
     * initViews runs.
     */
    public CellContainerBinding binding;
    public AppGridAdapter gridAdapter;
    public AppListAdapter searchAdapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * Raw screen coordinates of the last ACTION_DOWN. onInterceptTouchEvent and onTouchEvent both
     * write and read them, so a gesture taken over from a child still has its start point.
     */
    public float touchStartX;
    public float touchStartY;
    /**
     * Last normalized keyword. It pairs with searchResults and is read and written under
     * searchLock on background threads.
     */
    public String searchText = "";
    /**
     * Set while a category popup opens or closes, so a second open or close is refused until the
     * running animation ends.
     */
    public boolean isAnimating = false;
    /**
     * Guards searchResults and searchText together, so a search never pairs one query's results
     * with another query's keyword.
     */
    private final Object searchLock = new Object();
    /**
     * Matches for searchText, reused to narrow a longer query. Null means there is nothing to
     * reuse and the next search scans every app.
     */
    private List<AppInfo> searchResults;
    /**
     * Raised on the UI thread by each search call. A search posts its results only if no newer
     * call has raised it since.
     */
    private int searchGeneration = 0;

    public AppLibrary(Context context) {
        super(context);
        initViews();
    }

    public AppLibrary(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AppLibrary(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private static final int DIR_NONE = 0;
    private static final int DIR_H = 1;
    private static final int DIR_V = 2;
    /**
     * Set once a pull-down has fully faded the list and opened search. Later moves of the same
     * gesture are then ignored until it ends.
     */
    private static final int DIR_LOCK = -1;
    public int touchDirection = DIR_NONE;
    public long touchStartTime = 0;
    /**
     * Must run before any other method because every method reads binding. The constructors call
     * it last.
     */
    public final void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = CellContainerBinding.inflate(layoutInflater);
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ViewHelper.disableOverScroll(binding.scrollView);
        // Twice the secondary padding is used for the toolbar and the default-request text. The
        // grid uses a single padding and the search list uses double.
        int pagePadding = AppSettings.getInstance().getSecondaryPadding() * 2;
        LinearLayout.LayoutParams toolbarParams = (LinearLayout.LayoutParams) binding.leftLayout.getLayoutParams();
        toolbarParams.rightMargin = toolbarParams.leftMargin = pagePadding;
        binding.leftLayout.setLayoutParams(toolbarParams);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) binding.requestDefault.getLayoutParams();
        textParams.rightMargin = textParams.leftMargin = pagePadding;
        binding.requestDefault.setLayoutParams(textParams);
        // Giving the panel a listener makes it clickable, so it consumes taps instead of letting
        // them reach views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        gridAdapter = new AppGridAdapter(getContext());
        gridAdapter.setCategoryFolderListener(new ALCategoryFolder.CategoryFolderListener() {
            @Override
            public void onFolderClick(View view, AppCategory category) {
                showCategoryPopup(view, category);
            }
        });
        // Only gridAdapter has to exist here. searchAdapter is first needed when search mode
        // switches the list.
        showGrid();
        searchAdapter = new AppListAdapter(getContext());
        // A tap on the popup backdrop or its bottom layout closes an open category popup.
        binding.bottomFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCategory();
            }
        });
        binding.bottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCategory();
            }
        });
        // Tapping the overlay enters search mode through closeSearch: it shows the search bar and
        // keyboard and swaps in the result list.
        binding.overlayFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        binding.arrowImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button and runs
                // search with empty text.
                binding.editText.setText("");
            }
        });
        binding.titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while there is text. Every edit, including
                // clearing, starts a new search.
                if (TextUtils.isEmpty(s.toString())) {
                    binding.arrowImage.setVisibility(GONE);
                } else {
                    binding.arrowImage.setVisibility(VISIBLE);
                }
                search(s.toString());
            }
        });

        if (AppSettings.getInstance().isDarkTheme()) {
            binding.overlayFrame.setBackgroundResource(R.drawable.selector_searchbar_btn_dark);
        }
        // Runs after the constructor returns and the view is queued for layout. It parks the panel
        // one screen width to the right and then hides it.
        post(new Runnable() {
            @Override
            public void run() {
                setTranslationX(AppContext.getScreenWidth());
                setAlpha(1f);
                binding.subtitleText.setPadding(AppSettings.getInstance().getPagePadding() * 2, 0, 0, 0);
                setVisibility(View.GONE);
            }
        });
        // EventBus rejects a second registration of the same subscriber, hence the check.
        // unregister must be called to release this view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Switches the list only if it is not already on the grid adapter. One two-column
     * GridLayoutManager is kept so onInterceptTouchEvent can ask it for the first visible item.
     */
    public final void showGrid() {
        if (!(binding.recyclerView.getAdapter() instanceof AppGridAdapter)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
            layoutParams.rightMargin = layoutParams.leftMargin = AppSettings.getInstance().getSecondaryPadding();
            binding.recyclerView.setLayoutParams(layoutParams);
            if (gridLayoutManager == null) {
                gridLayoutManager = new GridLayoutManager(getContext(), 2);
            }
            binding.recyclerView.setLayoutManager(gridLayoutManager);
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setFastScrollEnabled(false);
            binding.recyclerView.setAdapter(gridAdapter);
        }
    }

    /**
     * Switches the list only if it is not already on the search adapter. A new LinearLayoutManager
     * is made on each switch, and fast scroll is enabled only in this mode.
     */
    public final void showSearchResults() {
        if (!(binding.recyclerView.getAdapter() instanceof AppListAdapter)) {
            int pagePadding = AppSettings.getInstance().getSecondaryPadding() * 2;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
            layoutParams.leftMargin = layoutParams.rightMargin = pagePadding;
            binding.recyclerView.setLayoutParams(layoutParams);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setHasFixedSize(false);
            binding.recyclerView.setFastScrollEnabled(true);
            binding.recyclerView.setAdapter(searchAdapter);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Synchronized on the view, so two refresh calls never run their category scans at the same
     * time. loadCategories blocks on database work and network reads until every app is
     * categorized.
     */
    public synchronized void refresh() {
        refreshAdapters();
        loadCategories();
    }

    /**
     * Returns true only if it started closing a visible popup. It returns false when another
     * animation is running or no popup is shown.
     */
    public boolean dismissCategory() {
        if (isAnimating){
            return false;
        }
        isAnimating = true;
        // isAnimating is set before this check, so the else branch has to clear it again.
        if (binding.bottomFrame.getVisibility() == VISIBLE) {
            binding.bottomFrame.animate()
                    .alpha(0f)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            binding.bottomFrame.setVisibility(GONE);
                            isAnimating = false;
                        }
                    })
                    .start();
            binding.topLayout.animate().alpha(1f).scaleX(1f).scaleY(1f).setListener(null).start();
            return true;
        } else {
            isAnimating = false;
            return false;
        }

    }

    public boolean cancelSearch() {
        if (binding.rightLayout.getVisibility() == VISIBLE) {
            binding.middleLayout.setVisibility(VISIBLE);
            binding.rightLayout.setVisibility(GONE);
            binding.titleText.setVisibility(GONE);
            binding.editText.setText("");
            LauncherUtils.hideKeyboard(getContext(), binding.editText);
            showGrid();
            return true;
        }
        return false;
    }

    public final void refreshAdapters() {
        // On the main thread the app list is read on a background thread. On any other thread it
        // is read inline. The adapter list is always replaced and notified on the UI thread, and
        // the kept search results are dropped.
        synchronized (searchLock) {
            // Cleared first so that a search running during the reload scans the full app list
            // instead of narrowing old results.
            searchResults = null;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Copied off the main thread, so the UI-thread runnable gets its own snapshot
                    // to put into the adapter.
                    final ArrayList<AppInfo> visibleApps = new ArrayList<>(AppManager.getInstance().getVisibleApps());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            searchAdapter.getItems().clear();
                            searchAdapter.getItems().addAll(visibleApps);
                            searchAdapter.notifyDataSetChanged();
                            Logger.info("app library initSearch done -------------");
                        }
                    });
                }
            });
        } else {
            final ArrayList<AppInfo> visibleApps = new ArrayList<>(AppManager.getInstance().getVisibleApps());
            post(new Runnable() {
                @Override
                public void run() {
                    searchAdapter.getItems().clear();
                    searchAdapter.getItems().addAll(visibleApps);
                    searchAdapter.notifyDataSetChanged();
                    Logger.info("app library initSearch done -------------");
                }
            });
        }


    }

    /**
     * Pushes the list below the toolbar and above the system bottom inset. The insets are returned
     * unchanged, so child views still receive them.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (binding != null) {
            binding.recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.toolbarSize), 0, insets.getSystemWindowInsetBottom());
            binding.cellContainer.setPadding(binding.cellContainer.getPaddingLeft(), 0, binding.cellContainer.getPaddingRight(), 0);
        }
        return insets;
    }

    /**
     * Intercepts a gesture only once it moves far enough. ACTION_DOWN is never intercepted, so
     * taps still reach the list and icons, but it records the start point for onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                touchStartTime = System.currentTimeMillis();
                // Reset so onTouchEvent classifies the gesture again on its first move after a
                // takeover.
                touchDirection = DIR_NONE;
                LauncherUtils.hideKeyboard(getContext(), binding.editText);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float deltaX = event.getRawX() - touchStartX;
                float deltaY = event.getRawY() - touchStartY;
                // A sideways move of at least one icon size in either direction takes the gesture
                // for the page drag.
                if (Math.abs(deltaX) >= Constant.iconSize) {
                    return true;
                }
                // deltaY keeps its sign, so only a downward pull counts. An upward move of any
                // length is left to the list.
                if (deltaY < Constant.iconSize) {
                    break;
                }
                // Pulling down from the top of the category grid is handled here, not by the list
                if (binding.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // Only while the grid's first item is fully visible and no popup is open.
                    // Otherwise the pull scrolls the grid.
                    if (gridLayoutManager != null && gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 &&
                            binding.bottomFrame.getVisibility() != VISIBLE) {
                        return true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                touchDirection = DIR_NONE;
                break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * ASYNC runs this on an EventBus background thread, so the database reads stay off the UI
     * thread and every adapter change is posted.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getAction()) {
            case "action_home_resume": {
                // updateHourStamp decides whether the recent category is rebuilt. Nothing happens
                // when it returns false.
                boolean refreshRecent = AppSettings.getInstance().updateHourStamp();
                if (refreshRecent) {
                    Logger.info("al notifySuggestionsItem");
                    //edit recent apps
                    if (LauncherDb.getInstance().getCategoryStateById(-3) == 1) {
                        final String recentTitle = LauncherDb.getInstance().getCategoryNameById(-3);
                        final ArrayList<AppInfo> recentApps = new ArrayList<>();
                        recentApps.addAll(LauncherDb.getInstance().getFrequentApps(4, Constant.RecentState.OPEN));
                        post(new Runnable() {
                            @Override
                            public void run() {
                                AppCategory recentCategory = null;
                                // Finds the displayed category by comparing its default name with
                                // the name stored for id -3.
                                for (AppCategory category : gridAdapter.getCategories()) {
                                    if (category.getDefaultName().equals(recentTitle)) {
                                        recentCategory = category;
                                        break;
                                    }
                                }
                                if (recentCategory == null) {
                                    // An empty app list adds no category, which matches
                                    // loadCategories.
                                    if (recentApps.size() > 0) {
                                        AppCategory newCategory = new AppCategory(recentTitle, recentApps);
                                        // The new category's getPosition() is used both as the
                                        // insert index and as the position to expand. If it is
                                        // larger than the list size, add throws
                                        // IndexOutOfBoundsException.
                                        gridAdapter.getCategories().add(newCategory.getPosition(), newCategory);
                                        gridAdapter.expandCategory(newCategory.getPosition());
                                    }
                                } else {
                                    // The app list is refilled in place on the UI thread, together
                                    // with the adapter refresh.
                                    recentCategory.getApps().clear();
                                    recentCategory.getApps().addAll(recentApps);
                                    gridAdapter.refreshCategory(recentCategory.getPosition());
                                }
                            }
                        });
                    }
                }
                break;
            }
        }

    }

    /**
     * A small state machine over touchDirection. On the first move past one icon size, horizontal
     * is tested before vertical, so a diagonal move becomes a page drag. The gesture then keeps
     * its direction until it ends.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                touchStartTime = System.currentTimeMillis();
                touchDirection = DIR_NONE;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A pull that already opened search ignores further moves, so the list is not
                // dragged again while it animates back.
                if (touchDirection == DIR_LOCK) return super.onTouchEvent(event);
                float deltaX = event.getRawX() - touchStartX;
                float deltaY = event.getRawY() - touchStartY;
                if (touchDirection == DIR_NONE) {
                    if (Math.abs(deltaX) >= Constant.iconSize) {
                        touchDirection = DIR_H;
                    } else if (Math.abs(deltaY) >= Constant.iconSize) {
                        touchDirection = DIR_V;
                    }
                }
                if (touchDirection == DIR_H) {
                    // Horizontal drag hands the raw X offset to HomeAnimator, which moves the
                    // page.
                    HomeAnimator.updateLeftDrag(deltaX);
                    return super.onTouchEvent(event);
                }
                if (touchDirection != DIR_V) {
                    return super.onTouchEvent(event);
                }

                // A pull shorter than one icon size, or an upward move, snaps the list back to
                // rest.
                if (deltaY < Constant.iconSize) {
                    binding.recyclerView.setTranslationY(0);
                    binding.recyclerView.setAlpha(1f);
                    return super.onTouchEvent(event);
                }
                // Only a fifth of the pull past one icon size moves the list, and alpha reaches 0
                // at 180 px of translation. A pull of iconSize + 500 px gives 100 px and alpha 1 −
                // 100/180 ≈ 0.44. At iconSize + 900 px, alpha reaches 0.
                deltaY = (deltaY - Constant.iconSize) * 0.2f;
                binding.recyclerView.setTranslationY(deltaY);
                float alpha = 1f - deltaY / 180f;
                binding.recyclerView.setAlpha(alpha);
                if (binding.recyclerView.getAlpha() > 0) {
                    return super.onTouchEvent(event);
                }
                // Once fully faded, the gesture locks and search opens. The list is restored on
                // the next frame with an animation.
                touchDirection = DIR_LOCK;
                closeSearch();
                binding.recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.recyclerView.animate()
                                .alpha(1f)
                                .translationY(0)
                                .setListener(null)
                                .start();
                    }
                });
                return super.onTouchEvent(event);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (touchDirection == DIR_LOCK) {
                    break;
                }
                // Speed is pixels per millisecond, and only a positive value above 1 counts as a
                // fling. A 300 px move in 200 ms gives 1.5 and counts. A leftward or upward move
                // never counts.
                long elapsedTime = System.currentTimeMillis() - touchStartTime;
                boolean isFling = false;
                if (touchDirection == DIR_H) {
                    float flingSpeed = (event.getRawX() - touchStartX) / elapsedTime;
                    isFling = flingSpeed > 1;
                } else if (touchDirection == DIR_V) {
                    float flingSpeed = (event.getRawY() - touchStartY) / elapsedTime;
                    isFling = flingSpeed > 1;
                }
                if (touchDirection == DIR_H) {
                    // A rightward fling or a translation of at least two fifths of the width
                    // closes the page. On a 1000 px wide panel that is 400 px. Otherwise the page
                    // settles back.
                    if (isFling || getTranslationX() >= getWidth() * 2f / 5f) {
                        HomeAnimator.hideLeftPage();
                    } else {
                        HomeAnimator.settleLeftPage();
                    }
                } else if (touchDirection == DIR_V) {
                    // A downward fling opens search just as a full fade does. A slower release
                    // only animates the list back.
                    if (isFling) {
                        closeSearch();
                        binding.recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                binding.recyclerView.animate()
                                        .alpha(1f)
                                        .translationY(0)
                                        .setListener(null)
                                        .start();
                            }
                        });
                    } else {
                        binding.recyclerView.animate()
                                .translationY(0)
                                .alpha(1f)
                                .setListener(null)
                                .start();
                    }
                }
                break;
            }
            // Other actions, such as extra pointers, pass through without resetting the gesture
            // state.
            default:
                return super.onTouchEvent(event);
        }
        // Reached after DOWN, UP and CANCEL, including a locked gesture, so the next gesture
        // starts unclassified.
        touchDirection = DIR_NONE;
        return super.onTouchEvent(event);
    }

    /**
     * Must be called on the UI thread, because searchGeneration is read without a lock in the
     * posted runnable. Typing "c", "ca", "cam" quickly starts generations 1, 2 and 3. Only the
     * third run's results reach the adapter, but every run updates the stored results.
     */
    public void search(final String text) {
        final int generation = ++searchGeneration;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Empty normalized text drops the stored results, so the full scan below matches
                // every non-hidden app, since any key contains "".
                String keyword = DateFormatter.normalize(text, true, true);
                if (TextUtils.isEmpty(keyword)) {
                    synchronized (searchLock) {
                        searchResults = null;
                    }
                }
                // A longer query narrows the previous results instead of scanning every app
                List<AppInfo> sources;
                // Because searchText is a substring of keyword, every app whose key contains
                // keyword also contains searchText. The current results are therefore a superset
                // of the new matches, for example going from "ca" to "cam". The results for
                // searchText are kept with it, so the first query scans every app.
                final ArrayList<AppInfo> test = new ArrayList<>();
                synchronized (searchLock) {
                    if (searchResults != null && keyword.contains(searchText)) {
                        // Copied, so the list already handed to the adapter is never changed by a
                        // later search.
                        sources = new ArrayList<>(searchResults);
                    } else {
                        sources = new ArrayList<>(AppManager.getInstance().getApps());
                    }
                    searchText = keyword;
                    for (AppInfo info : sources) {
                        // Hidden apps are never listed in search results.
                        if (info.getSearchKey().contains(keyword) && !info.isHidden()) {
                            test.add(info);
                        }
                    }
                    // Stored even if a newer search will discard this result on the UI side. It
                    // stays consistent with searchText, which is set in the same locked block.
                    searchResults = test;
                }

                post(new Runnable() {
                    @Override
                    public void run() {
                        // Results from a search overtaken by a newer call are dropped here, so
                        // out-of-order background runs cannot show stale matches.
                        if (generation != searchGeneration) return;
                        searchAdapter.getItems().clear();
                        searchAdapter.getItems().addAll(test);
                        searchAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Ignored while another popup animation runs. isAnimating is cleared only when the grow
     * animation ends.
     */
    public void showCategoryPopup(View view, AppCategory category) {
        if (isAnimating) return;
        isAnimating = true;
        binding.subtitleText.setText(category.getName());
        binding.bottomFrame.setAlpha(0f);
        binding.bottomFrame.setVisibility(VISIBLE);
        int columnCount = 4;
        // Four columns, with rows rounded up. Six apps give ceil(6/4) = 2 rows.
        binding.cellContainer.setGridSize(columnCount, (int) Math.ceil(category.getApps().size() / (float) columnCount));
        // x starts at -1, so the first app lands at (0,0). Each row wraps after column 3, so the
        // fifth app goes to (0,1).
        int x = -1;
        int y = 0;
        List<AppInfo> sources = new ArrayList<>(category.getApps());
        for (AppInfo appInfo : sources) {
            if (x < columnCount - 1) {
                x++;
            } else {
                x = 0;
                y++;
            }
            LauncherItem item = LauncherItem.createApp(appInfo);
            item.setGridX(x);
            item.setGridY(y);
            binding.cellContainer.addItemAt(ItemViewFactory.createView(getContext(), null, item, true, AppSettings.getInstance().getIconSize()), x, y, 1, 1);
        }
        // The popup starts at zero scale and alpha. Its pivot is three quarters across and down
        // the tapped view's size, offset by that view's screen position.
        binding.bottomFrame.setScaleX(0f);
        binding.bottomFrame.setScaleY(0f);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        binding.bottomFrame.setPivotX((float) location[0] + 3f * view.getWidth() / 4f);
        binding.bottomFrame.setPivotY((float) location[1] + 3f * view.getHeight() / 4f);
        // Posted, so the visibility, scale and pivot set above are applied before the animations
        // start.
        binding.bottomFrame.post(new Runnable() {
            @Override
            public void run() {
                binding.topLayout.animate()
                        .alpha(0f)
                        .scaleX(CATEGORY_SCALE)
                        .scaleY(CATEGORY_SCALE)
                        .setListener(null)
                        .start();
                binding.bottomFrame.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                isAnimating = false;
                            }
                        })
                        .start();
            }
        });

    }

    /**
     * Enters search mode only from the normal toolbar state and does nothing if search is already
     * shown. cancelSearch undoes each step.
     */
    public final void closeSearch() {
        if (binding.middleLayout.getVisibility() == VISIBLE) {
            binding.middleLayout.setVisibility(GONE);
            binding.rightLayout.setVisibility(VISIBLE);
            binding.titleText.setVisibility(VISIBLE);
            LauncherUtils.showKeyboard(getContext(), binding.editText);
            showSearchResults();
        }
    }

    /**
     * Blocks on database queries and up to two page fetches for each app without a saved category.
     * Each found category is saved, so later runs skip that app. It ends by posting the full
     * category list to the grid adapter.
     */
    public void loadCategories() {
        long startTime = System.currentTimeMillis();
        final ArrayList<AppInfo> allApps = new ArrayList<>(AppManager.getInstance().getVisibleApps());
        Logger.debug("bắt đầu get category all app. size: " + allApps.size());
        // Resolve a category for each app without one: system flag, manifest category, then store pages
        for (AppInfo app : allApps) {
            // An app with a saved category is skipped, so the lookups below run once per app
            // unless every one of them fails.
            String childId = LauncherDb.getInstance().getChildUsingId(app.getPackageName());
            if (!TextUtils.isEmpty(childId)) {
                continue;
            }
            try {
                ApplicationInfo applicationInfo = app.getApplicationInfo();
                // System apps are saved under the name stored for id -1 without any further
                // lookup.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    LauncherDb.getInstance().saveChildUsingId(app.getPackageName(), LauncherDb.getInstance().getCategoryNameById(-1));
                    continue;
                }
                // On API 26 and above, a manifest category is used only if the database has a name
                // for that category number.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (applicationInfo.category != ApplicationInfo.CATEGORY_UNDEFINED) {
                        String categoryName = LauncherDb.getInstance().getCategoryNameById(applicationInfo.category);
                        if (!TextUtils.isEmpty(categoryName)) {
                            LauncherDb.getInstance().saveChildUsingId(app.getPackageName(), categoryName);
                            continue;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error("get category step 0 " + e.getMessage());
            }
            try {
                // Reads the first genre element from the store page. A new title is added as a
                // category before the app is mapped to it.
                String url = getContext().getString(R.string.store_server_url) + app.getPackageName() + "&hl=en";
                Logger.verbose("gg store " + url);
                Element element = Jsoup
                        .connect(url)
                        .get()
                        .select("div[itemprop=genre]")
                        .first();
                if (element != null && !TextUtils.isEmpty(element.text())) {
                    String categoryTitle = element.text();
                    Logger.debug("categoryTitle parse gg play " + app.getPackageName() + " - " + categoryTitle);
                    LauncherDb.getInstance().addCategory(categoryTitle);
                    LauncherDb.getInstance().saveChildUsingId(app.getPackageName(), categoryTitle);
                    continue;
                }
            } catch (Exception e) {
                Logger.error("getCategoryApps parse html gg store " + app.getLabel() + " " + app.getPackageName() + "   " + e.getMessage());
                // A 404 from the store skips the second lookup. The app then falls into the id
                // 1000 group below.
                if (e.getMessage() != null && e.getMessage().contains("Status=404,")) {
                    continue;
                }
            }
            try {
                String urlApkCombo = getContext().getString(R.string.apk_server_url) + app.getPackageName() + "/";
                Element installationTable = Jsoup
                        .connect(urlApkCombo)
                        .get()
                        .select("div[class=information-table]")
                        .first();

                // The category link is taken from the fourth item of the information table. A
                // missing table or item throws, which the catch below logs, and the app stays
                // uncategorized.
                Element link = installationTable.getElementsByClass("item").get(3).selectFirst("a[class=is-link]");
                Logger.verbose("urlApkCombo " + urlApkCombo + "  link " + link);
                if (link != null && !TextUtils.isEmpty(link.text())) {
                    String categoryTitle = link.text();
                    Logger.verbose("categoryTitle parse apkCombo " + app.getPackageName() + " - " + categoryTitle);
                    LauncherDb.getInstance().addCategory(categoryTitle);
                    LauncherDb.getInstance().saveChildUsingId(app.getPackageName(), categoryTitle);
                }
            } catch (Exception e) {
                Logger.error("getCategoryApps urlApkCombo: " + e.getMessage());
                if (e.getMessage() != null) {
                    if (e.getMessage().contains("Status=404,")) {

                    }
                }
            }
        }


        // Groups apps by saved category name. Apps with no category go under the name stored for
        // id 1000.
        HashMap<String, ArrayList<AppInfo>> appSorts = new HashMap<>();
        for (AppInfo app : allApps) {
            String category = LauncherDb.getInstance().getChildUsingId(app.getPackageName());
            if (TextUtils.isEmpty(category)) {
                category = LauncherDb.getInstance().getCategoryNameById(1000);
            }
            if (appSorts.containsKey(category)) {
                appSorts.get(category).add(app);
            } else {
                ArrayList<AppInfo> apps = new ArrayList<>();
                apps.add(app);
                appSorts.put(category, apps);
            }
        }
        final ArrayList<AppCategory> categories = new ArrayList<>();
        for (String key : appSorts.keySet()) {
            // Only categories whose state is 1 are shown. Apps in other categories are left out of
            // the grid.
            int state = LauncherDb.getInstance().getCategoryState(key);
            if (state == 1)
                categories.add(new AppCategory(key, appSorts.get(key)));
        }
        // Recent categories for ids -3 and -2 are added only when enabled and not empty. The same
        // -3 category is rebuilt later by onMessageEvent.
        if (LauncherDb.getInstance().getCategoryStateById(-3) == 1) {
            ArrayList<AppInfo> recentApps = new ArrayList<>();
            recentApps.addAll(LauncherDb.getInstance().getFrequentApps(4, Constant.RecentState.OPEN));
            if (recentApps.size() > 0)
                categories.add(new AppCategory(LauncherDb.getInstance().getCategoryNameById(-3), recentApps));
        }

        if (LauncherDb.getInstance().getCategoryStateById(-2) == 1) {
            ArrayList<AppInfo> recentApps = new ArrayList<>();
            recentApps.addAll(LauncherDb.getInstance().getRecentApps(8));
            if (recentApps.size() > 0)
                categories.add(new AppCategory(LauncherDb.getInstance().getCategoryNameById(-2), recentApps));
        }
        for (AppCategory category : categories) {
            if (category.getApps().size() > 4) {
                category.getIconGrid();
            }
        }
        // Categories are ordered only by getPosition, ascending. Collections.sort is stable, so
        // ties keep their insertion order. Within that order, categories built from the HashMap
        // have no defined order of their own.
        Collections.sort(categories, new Comparator<AppCategory>() {
            @Override
            public int compare(AppCategory leftCategory, AppCategory rightCategory) {
                return Integer.compare(leftCategory.getPosition(), rightCategory.getPosition());
            }
        });
        Logger.debug("kết thúc get category all app " + (System.currentTimeMillis() - startTime));

        // The adapter list is replaced on the UI thread, since this method may run on a background
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                binding.progressBar.setVisibility(GONE);
                gridAdapter.getCategories().clear();
                gridAdapter.getCategories().addAll(categories);
                gridAdapter.notifyDataSetChanged();
            }
        });
    }
}
