/*
 * Shows a picker sheet that lists installed app widgets, grouped by package, together with
 * built-in widget types, and adds the chosen one to the home screen. onPostCreate slides the list
 * sheet (middleBar) up and then calls loadWidgets to fill it in the background. Clicking a group
 * loads its variants into a pager on a second sheet (footerLayout), which slides up over the
 * shrunken list. Tapping topBar then places the current page's widget and finishes the activity.
 * The animating flag is shared by every handler and blocks input while a sheet animates, and
 * touchStartY and touchDownTime hold the state of one drag at a time for handleSheetTouch.
 */
package com.dranelio.ios.launcher.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.adapter.WidgetListAdapter;
import base.BaseActivity2;
import app.binding.LauncherPagesBinding;
import common.BackgroundExecutor;
import common.Logger;
import util.DateFormatter;
import androidx.core.content.ContextCompat;
import app.launcher.model.LauncherItem;
import pager.WidgetPagerAdapter;
import app.settings.AppSettings;
import app.settings.LauncherUtils;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WidgetManager;
import com.dranelio.ios.launcher.model.PickWidgetItem;
import com.dranelio.ios.launcher.ui.view.Desktop;
import com.dranelio.ios.launcher.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class PickWidgetActivity extends BaseActivity2 {
    public LauncherPagesBinding binding;
    public WidgetListAdapter widgetAdapter;
    /**
     * scaleMax is the scale the list sheet shrinks to while the detail sheet is open; scaleMin is
     * used only as the starting alpha that handleSheetTouch interpolates from while the footer is
     * dragged.
     */
    public final float scaleMin = 0.9f, scaleMax = 0.96f;
    /**
     * Full, unfiltered result of loadWidgets; filterWidgets searches it and the adapter only ever
     * receives copies of it.
     */
    public final ArrayList<PickWidgetItem> widgetItems = new ArrayList<>();

    /**
     * Starts true so that clicks, back presses and list touches are ignored until the entrance
     * animation in onPostCreate ends.
     */
    public boolean animating = true;
    /**
     * Group whose variants fill the pager; set on a list click and read when topBar adds the
     * widget.
     */
    public PickWidgetItem selectedItem = null;

    /**
     * A value of -1 means no drag is in progress; handleSheetTouch sets it on the first DOWN or
     * MOVE and resets it on UP or CANCEL.
     */
    public float touchStartY = -1;
    public long touchDownTime;

    /**
     * Only the dark theme changes anything here; with the light theme the layout's own colours and
     * backgrounds stay as they are.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();

        if (AppSettings.getInstance().isDarkTheme()) {
            binding.overlayFrame.setBackgroundResource(R.drawable.drawable_overlay_dark);
            binding.addIcon.setColorFilter(Color.WHITE);
            binding.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.colorTextDistanceDark));
            binding.menuIcon.setColorFilter(Color.WHITE);
            binding.searchInput.setHintTextColor(ContextCompat.getColor(context, R.color.colorTextDistanceDark));
            binding.closeIcon.setColorFilter(Color.WHITE);

            binding.middleBar.setBackgroundResource(R.drawable.bg_round_search_panel_dark);
            binding.footerLayout.setBackgroundResource(R.drawable.bg_round_search_panel_dark);
            binding.dividerTop.setBackgroundResource(R.drawable.divider_search_dark);
            binding.dividerBottom.setBackgroundResource(R.drawable.divider_search_dark);

            binding.leftIcon.setBackgroundResource(R.drawable.drawable_oval_dark);
            binding.leftIcon.setColorFilter(Color.WHITE);

            binding.pageIndicator.setSelectedColor(Color.WHITE);
            binding.pageIndicator.setUnselectColor(ContextCompat.getColor(context, R.color.colorTextDistance));
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // The left icon behaves exactly like back, so it closes the detail sheet first and the
        // whole picker second.
        binding.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A tap on the area outside the sheets also counts as back.
        binding.contentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // While the detail sheet is fully open (footer at translation 0) the list sheet does not
        // take the touch; otherwise each event drags the list sheet and is consumed.
        binding.middleBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (binding.footerLayout.getTranslationY() == 0) {
                    return false;
                }

                handleSheetTouch(event, binding.middleBar);
                return true;
            }
        });

        // The detail sheet can always be dragged down, whatever state the list is in.
        binding.footerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleSheetTouch(event, binding.footerLayout);
                return true;
            }
        });

        // Drags on the overlay move the list sheet like middleBar does; its own down position and
        // time are kept apart from the shared drag state so that a tap can be told apart from a
        // drag.
        binding.overlayFrame.setOnTouchListener(new View.OnTouchListener() {
            public float downX, downY;
            public long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (binding.footerLayout.getTranslationY() == 0) {
                    return false;
                }

                handleSheetTouch(event, binding.middleBar);

                // A short tap without movement opens the search field
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        float deltaX = event.getRawX() - downX;
                        float deltaY = event.getRawY() - downY;
                        long currentTime = System.currentTimeMillis();

                        // Counts as a tap only if both axes moved less than Constant.iconSize and
                        // the release came within 280 ms, e.g. a release after 200 ms with little
                        // movement opens search, while one after 300 ms does not.
                        if (Math.abs(deltaX) < Constant.iconSize
                                && Math.abs(deltaY) < Constant.iconSize
                                && currentTime - downTime <= 280) {
                            openSearch();
                        }
                        break;
                }

                return true;
            }
        });

        // Clearing the text fires afterTextChanged, which hides this icon and filters with an
        // empty query, bringing back the full list.
        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.searchInput.setText("");
            }
        });

        binding.footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while there is text to clear.
                if (TextUtils.isEmpty(s.toString())) {
                    binding.closeIcon.setVisibility(View.GONE);
                } else {
                    binding.closeIcon.setVisibility(View.VISIBLE);
                }

                filterWidgets(s.toString());
            }
        });

        binding.pageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The keyboard is hidden as soon as the user starts dragging the list, so it does
                // not cover the results being scrolled.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LauncherUtils.hideKeyboard(context, binding.searchInput);
                }
            }
        });

        binding.pageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every event while a sheet animates stops both scrolling and sheet
                // drags mid-animation.
                if (animating) {
                    return true;
                }

                // At the top of the list a drag moves the whole sheet instead of scrolling
                if (((LinearLayoutManager) binding.pageList.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                    handleSheetTouch(event, binding.middleBar);
                    // The event is consumed only once the sheet has actually moved; until then the
                    // list still gets the touch and can scroll or handle clicks.
                    return binding.middleBar.getTranslationY() != 0;
                }

                // When the gesture ends while the list is scrolled away from the top, the drag
                // state is reset so that the next drag at the top starts from a fresh position.
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    touchStartY = -1;
                }

                return false;
            }
        });

        // Adds the widget shown on the current pager page, but only when no animation is running.
        binding.topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!animating) {
                    animating = true;
                    // Both sheets slide down by their own heights and the content fades out; the
                    // widget is added only after the fade ends, so the home screen changes once
                    // the picker is out of view.
                    binding.middleBar.animate().translationY(binding.middleBar.getHeight()).setListener(null).start();
                    binding.footerLayout.animate().translationY(binding.footerLayout.getHeight()).setListener(null)
                            .start();
                    binding.contentFrame.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            animating = false;

                            // If the pager index is within getList, that provider info is bound
                            // through WidgetManager; otherwise the same index is used into
                            // getListWgcs to build a built-in widget item.
                            if (selectedItem.getList().size() > binding.viewPager.getCurrentItem()) {
                                WidgetManager.getInstance()
                                        .bindWidget(selectedItem.getList().get(binding.viewPager.getCurrentItem()));
                            } else {
                                LauncherItem launcherItem = LauncherItem.createWgc(
                                        selectedItem.getListWgcs().get(binding.viewPager.getCurrentItem()));
                                // When the home widget panel is visible the item goes there,
                                // otherwise onto the desktop. A pendingItem held by WidgetManager
                                // means the new item takes that pending slot through the move call
                                // instead of being added fresh.
                                if (Home.homeInstance.binding.widgetPanel.getVisibility() == View.VISIBLE) {
                                    if (WidgetManager.getInstance().pendingItem != null) {
                                        Home.homeInstance.binding.widgetPanel.moveItemFromFolder(launcherItem,
                                                WidgetManager.getInstance().pendingItem,
                                                WidgetManager.getInstance().pendingView);
                                        // Clearing the pending pair after use stops a later pick
                                        // from reusing the same slot.
                                        WidgetManager.getInstance().pendingItem = null;
                                        WidgetManager.getInstance().pendingView = null;
                                    } else {
                                        Home.homeInstance.binding.widgetPanel.addItem(launcherItem);
                                    }
                                } else {
                                    if (WidgetManager.getInstance().pendingItem != null) {
                                        Home.homeInstance.binding.desktop.moveFromFolder(launcherItem,
                                                WidgetManager.getInstance().pendingItem,
                                                WidgetManager.getInstance().pendingView);
                                        WidgetManager.getInstance().pendingItem = null;
                                        WidgetManager.getInstance().pendingView = null;
                                    } else {
                                        Desktop desktop = Home.homeInstance.binding.desktop;
                                        // placeItemFromPage returns a page index, and a negative
                                        // value means no page was used, so the desktop only
                                        // scrolls when a page was found.
                                        int position = desktop.placeItemFromPage(launcherItem,
                                                desktop.getCurrentItem());
                                        if (position >= 0) {
                                            Home.homeInstance.binding.desktop.setCurrentItem(position);
                                        }
                                    }
                                }
                            }

                            // Finishes in every branch, once the widget has been handed over.
                            finish();
                        }
                    }).start();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = LauncherPagesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both sheets stay invisible until onPostCreate has moved them below the screen, which
        // keeps them from flashing in their final place first.
        binding.middleBar.setAlpha(0);
        binding.footerLayout.setAlpha(0);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.emptyLayout.getLayoutParams();
        // The margins are twice the page padding on each side, e.g. a page padding of 8 gives 16
        // left and 16 right.
        params.leftMargin = AppSettings.getInstance().getPagePadding() * 2;
        params.rightMargin = AppSettings.getInstance().getPagePadding() * 2;

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) binding.headerLayout.getLayoutParams();
        params2.leftMargin = AppSettings.getInstance().getPagePadding() * 2;
        params2.rightMargin = AppSettings.getInstance().getPagePadding() * 2;

        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) binding.topBar.getLayoutParams();
        params3.leftMargin = AppSettings.getInstance().getPagePadding() * 2;
        params3.rightMargin = AppSettings.getInstance().getPagePadding() * 2;

        // The list click opens the detail sheet for one group and fills its pager.
        widgetAdapter = new WidgetListAdapter(PickWidgetActivity.this, new WidgetListAdapter.OnWidgetClickListener() {
            @Override
            public void onWidgetClick(PickWidgetItem widgetItem) {
                // A click during an animation is ignored, so the add button acts on the group that
                // the pager shows.
                if (!animating) {
                    selectedItem = widgetItem;
                    animating = true;

                    binding.rightIcon.setImageDrawable(widgetItem.getIcon());
                    binding.titleText.setText(selectedItem.getLabel());

                    // A new pager adapter is built on each click, so the pager shows only the
                    // variants of the group just clicked.
                    WidgetPagerAdapter adapter = new WidgetPagerAdapter(getSupportFragmentManager());

                    if (selectedItem.getList().size() > 0) {
                        adapter.widgetInfos.addAll(selectedItem.getList());
                    }
                    if (selectedItem.getListWgcs().size() > 0) {
                        adapter.wgcTypes.addAll(selectedItem.getListWgcs());
                    }
                    binding.viewPager.setAdapter(adapter);
                    binding.pageIndicator.setViewPager(binding.viewPager);
                    binding.viewPager.setPadding(getResources().getDimensionPixelSize(R.dimen.page_thumb_padding), 0,
                            getResources().getDimensionPixelSize(R.dimen.page_thumb_padding), 0);
                    binding.viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_thumb_margin));

                    // Scaling by scaleMax around the centre moves the sheet's top edge down by
                    // height × (1 − scaleMax) / 2, and this negative term lifts it back before
                    // margin_auto is added, e.g. a height of 1000 gives −20 + margin_auto.
                    binding.middleBar.animate().translationY((-binding.middleBar.getHeight()
                            * (1 - scaleMax) / 2) + getResources().getDimension(R.dimen.margin_auto))
                            .scaleX(scaleMax).scaleY(scaleMax).alpha(0.9f).setListener(null).start();
                    // The footer slides from below to its resting place; input is unlocked only
                    // when that slide ends.
                    binding.footerLayout.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);

                            LauncherUtils.hideKeyboard(context, binding.searchInput);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            animating = false;
                        }
                    }).start();
                }
            }
        });
        binding.pageList.setLayoutManager(new LinearLayoutManager(PickWidgetActivity.this));
        binding.pageList.setHasFixedSize(true);
        // The bottom padding equals the system bottom inset, so the last rows can scroll above the
        // navigation area.
        binding.pageList.setPadding(0, getResources().getDimensionPixelSize(R.dimen.search_bar_spacing), 0,
                AppSettings.getInstance().getBottomInset());
        binding.pageList.setAdapter(widgetAdapter);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Posting waits for layout, so getHeight returns the measured height; the footer is pushed
        // down by that height, fully out of view, and only then made visible.
        binding.footerLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.footerLayout.setTranslationY(binding.footerLayout.getHeight());
                binding.footerLayout.setAlpha(1);
            }
        });
        binding.middleBar.post(new Runnable() {
            @Override
            public void run() {
                // The list sheet starts one height below its place and slides up. Input is
                // unlocked and loadWidgets starts only after this entrance ends.
                binding.middleBar.setTranslationY(binding.middleBar.getHeight());
                binding.middleBar.setAlpha(1);
                binding.middleBar.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating = false;
                        loadWidgets();
                    }
                }).start();
            }
        });
    }

    /**
     * Builds widgetItems on a BackgroundExecutor thread and copies it into the adapter on the UI thread.
     * Providers with a null component or a hidden package are skipped, and providers from the same
     * package share one group.
     */
    public void loadWidgets() {
        // Both provider grouping and the built-in entries are built off the UI thread; only the
        // copy into the adapter runs on the UI thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppWidgetManager manager = AppWidgetManager.getInstance(context);
                    List<AppWidgetProviderInfo> widgets = manager.getInstalledProviders();

                    for (AppWidgetProviderInfo widgetProviderInfo : widgets) {
                        // Providers with a null component or a package that LauncherDb marks
                        // hidden are skipped.
                        if (widgetProviderInfo.provider != null
                                && !LauncherDb.getInstance().isPackageHidden(widgetProviderInfo.provider.getPackageName())) {
                            boolean exist = false;
                            // Groups are matched by package name with a linear scan, so the first
                            // provider of a package creates the group and later ones are appended
                            // to its list.
                            for (PickWidgetItem group : widgetItems) {
                                if (group.getPackageName().equals(widgetProviderInfo.provider.getPackageName())) {
                                    group.getList().add(widgetProviderInfo);
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                widgetItems.add(new PickWidgetItem(widgetProviderInfo));
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure while reading providers is only logged; the built-in entries below
                    // are still added and the list is still shown.
                    Logger.error("loadWidgets", e);
                }

                // Each built-in group is inserted at index 0, so the final order is the reverse of
                // the code: weather, photos, clock, battery, then the provider groups.
                PickWidgetItem battery = new PickWidgetItem(Constant.WGCTYPE.Battery22);
                battery.getListWgcs().add(Constant.WGCTYPE.Battery22);
                widgetItems.add(0, battery);

                PickWidgetItem clock = new PickWidgetItem(Constant.WGCTYPE.ClockCurrent);
                clock.getListWgcs().add(Constant.WGCTYPE.ClockCurrent);
                widgetItems.add(0, clock);

                PickWidgetItem photo = new PickWidgetItem(Constant.WGCTYPE.Photos22);
                photo.getListWgcs().add(Constant.WGCTYPE.Photos22);
                photo.getListWgcs().add(Constant.WGCTYPE.Photos42);
                photo.getListWgcs().add(Constant.WGCTYPE.Photos44);
                widgetItems.add(0, photo);

                PickWidgetItem weather = new PickWidgetItem(Constant.WGCTYPE.Weather22);
                weather.getListWgcs().add(Constant.WGCTYPE.Weather22);
                weather.getListWgcs().add(Constant.WGCTYPE.Weather42);
                weather.getListWgcs().add(Constant.WGCTYPE.Weather44);
                widgetItems.add(0, weather);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replacing the adapter's contents with a copy keeps later filtering from
                        // changing the list the adapter holds.
                        widgetAdapter.items.clear();
                        widgetAdapter.items.addAll(widgetItems);
                        widgetAdapter.refresh();
                        binding.loadingBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    // Drags the given sheet down; a fast or long enough drag dismisses it, otherwise it snaps back
    public void handleSheetTouch(MotionEvent event, ViewGroup viewGroup) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that did not start with a DOWN seen here, e.g. a list scroll that reached
                // the top mid-gesture, starts measuring from its first MOVE.
                if (touchStartY == -1) {
                    touchStartY = event.getRawY();
                    touchDownTime = System.currentTimeMillis();
                }

                // Only downward movement is followed; dragging above the start position keeps the
                // sheet at 0.
                float deltaY = Math.max(0, event.getRawY() - touchStartY);
                viewGroup.setTranslationY(deltaY);

                // While the footer is dragged, the list sheet is moved back from its shrunken
                // state toward full size in step with the drag. For a footer 800 high dragged 200,
                // divide is 0.25, so scale = 0.96 + 0.04 × 0.25 = 0.97, alpha = 0.9 + 0.1 × 0.25 =
                // 0.925, and the translation is 75% of toY.
                if (viewGroup.equals(binding.footerLayout)) {
                    float divide = deltaY / viewGroup.getHeight();
                    float scale = scaleMax + (1 - scaleMax) * divide;
                    binding.middleBar.setScaleX(scale);
                    binding.middleBar.setScaleY(scale);
                    float alpha = scaleMin + (1 - scaleMin) * divide;
                    binding.middleBar.setAlpha(alpha);
                    float toY = (-binding.middleBar.getHeight() * (1 - scaleMax) / 2)
                            + getResources().getDimension(R.dimen.margin_auto);
                    binding.middleBar.setTranslationY(toY * (1 - divide));
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The velocity is in pixels per millisecond, measured over the whole drag from the
                // DOWN (or first MOVE) to the release.
                float velocity = (event.getRawY() - touchStartY)
                        / (System.currentTimeMillis() - touchDownTime);
                // The sheet is dismissed if it moved faster than 1 px/ms or was dragged at least
                // two fifths of its height, e.g. 200 px for a 500 px sheet. Writing the test as
                // !(velocity <= 1) also makes a NaN velocity count as fast.
                if (!(velocity <= 1.0f)
                        || (viewGroup.getTranslationY() >= viewGroup.getHeight() * 2.0f / 5)) {
                    // onBackPressed decides what closes: the detail sheet if it is open, otherwise
                    // the whole picker.
                    onBackPressed();
                } else {
                    // A slow, short drag snaps back, and a footer drag also puts the list sheet
                    // back into its shrunken position.
                    viewGroup.animate().translationY(0).setListener(null).start();
                    if (viewGroup.equals(binding.footerLayout)) {
                        binding.middleBar.animate()
                                .translationY((-binding.middleBar.getHeight() * (1 - scaleMax) / 2)
                                        + getResources().getDimension(R.dimen.margin_auto))
                                .scaleX(scaleMax).scaleY(scaleMax)
                                .alpha(0.9f).setListener(null).start();
                    }
                }
                // Resetting here lets the next gesture start fresh even if it does not begin with
                // a DOWN seen by this method.
                touchStartY = -1;
                break;
        }
    }

    public void filterWidgets(final String search) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The query is passed through DateFormatter.normalize before it is compared with
                // each group's getLabelSearch text.
                String searchGood = DateFormatter.normalize(search, true, true);
                Logger.debug("search widgest " + search + "   " + searchGood);
                // An empty normalized query brings back the full list.
                if (TextUtils.isEmpty(searchGood)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            widgetAdapter.items.clear();
                            widgetAdapter.items.addAll(widgetItems);
                            widgetAdapter.refresh();
                        }
                    });
                }

                final ArrayList<PickWidgetItem> searchItems = new ArrayList<>();
                for (final PickWidgetItem widget : widgetItems) {
                    // Matching is a plain substring test on the search label, and the groups keep
                    // the order they have in widgetItems.
                    if (widget.getLabelSearch().contains(searchGood)) {
                        searchItems.add(widget);
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        widgetAdapter.items.clear();
                        widgetAdapter.items.addAll(searchItems);
                        widgetAdapter.refresh();

                    }
                });
            }
        });
    }

    public void openSearch() {
        // Search opens only from the normal state, where the bottom bar is shown; the toolbar with
        // the input replaces it and the keyboard opens.
        if (binding.bottomBar.getVisibility() == View.VISIBLE) {
            binding.bottomBar.setVisibility(View.GONE);

            binding.toolbarLayout.setVisibility(View.VISIBLE);
            binding.footerText.setVisibility(View.VISIBLE);
            LauncherUtils.showKeyboard(context, binding.searchInput);
        }
    }

    public boolean closeSearch() {
        // Returns true only when search was open and has now closed. Clearing the text brings back
        // the full list through the text watcher.
        if (binding.toolbarLayout.getVisibility() == View.VISIBLE) {
            binding.bottomBar.setVisibility(View.VISIBLE);

            binding.toolbarLayout.setVisibility(View.GONE);
            binding.footerText.setVisibility(View.GONE);
            binding.searchInput.setText("");
            LauncherUtils.hideKeyboard(context, binding.searchInput);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while animating, so repeated presses cannot start overlapping
        // animations.
        if (!animating) {
            animating = true;

            // Back works in two stages. If the footer is not fully down, i.e. the detail sheet is
            // open or partly dragged, only that sheet closes and the list sheet returns to full
            // size. Otherwise the list slides away, the content fades out, and only then does the
            // default back close the activity.
            if (binding.footerLayout.getTranslationY() != binding.footerLayout.getHeight()) {
                binding.footerLayout.animate().translationY(binding.footerLayout.getHeight())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                animating = false;
                            }
                        }).start();
                binding.middleBar.animate().translationY(0).scaleX(1).scaleY(1).alpha(1)
                        .setListener(null).start();
            } else {
                binding.middleBar.animate().translationY(binding.middleBar.getHeight())
                        .setListener(null).start();
                binding.contentFrame.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating = false;
                        PickWidgetActivity.super.onBackPressed();
                    }
                }).start();
            }
        }
    }
}
