/*
 * Shows a two-column grid of wallpapers from a JSON list whose address comes from a base URL
 * stored in shared preferences, and pages them into view ten at a time as the user scrolls.
 * loadWallpapers sends a Volley request, and LoadWallpapersTask parses the response off the main
 * thread into allWallpapers. loadNextPage then copies slices of that list into
 * displayedWallpapers, the list the adapter shows. The scroll listener, pull-to-refresh, retry and
 * the task all share isLoading, allLoaded, totalCount and loadedCount to decide whether another
 * page or fetch may start. startCrop sends an image to UCrop, and onActivityResult puts the
 * cropped path, or the original one if cropping fails, in WallpaperUtils.baseUrl before opening
 * WallpaperSetActivity.
 */
package com.dranelio.ios.launcher.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;
import com.yalantis.ucrop.UCrop;

import ads.AdCloseListener;

import app.settings.AppSettings;
import app.settings.LocaleHelper;
import app.wallpaper.ui.AppStorage;
import app.wallpaper.ui.WallpaperItem;
import app.wallpaper.ui.WallpaperListAdapter;
import app.wallpaper.ui.WallpaperUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * When true, back press shows a toast instead of going through the interstitial and finishing;
     * onCreate resets it to false.
     */
    public boolean exitBlocked = false;
    public SharedPreferences.Editor preferencesEditor;
    public SharedPreferences preferences;
    public AdManager adsHelper;
    public RecyclerView recyclerView;
    public WallpaperListAdapter wallpaperAdapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * Number of parsed wallpapers available for paging: set from the JSON array length in the
     * background, then from allWallpapers.size() in onPostExecute.
     */
    public int totalCount = 0;
    /**
     * Index in allWallpapers where the next page starts; loadNextPage advances it.
     */
    public int loadedCount = 0;
    /**
     * Every parsed item; displayedWallpapers below is the list the adapter was built with, so
     * items are only appended to it and then notified.
     */
    public ArrayList<WallpaperItem> allWallpapers;
    public ArrayList<WallpaperItem> displayedWallpapers;
    /**
     * Stops the scroll listener from asking for more pages; set after the last page, on an empty
     * JSON list or on a request error.
     */
    public boolean allLoaded = false;
    public boolean isLoading = false;
    public ProgressBar loadingProgress, pageLoadingProgress;
    public RelativeLayout errorLayout, retryLayout, moreLoadingLayout;
    /**
     * Kept so a failed crop can fall back to the uncropped image.
     */
    public String selectedWallpaperUrl;
    public SwipeRefreshLayout swipeRefreshLayout;
    public boolean isFirstLoad = true;
    public CardView cardContainer;
    private RequestQueue requestQueue;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language before any resources are resolved.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage(newBase)));
    }

    @Override
    public void onBackPressed() {
        if (!exitBlocked) {
            // Leaving goes through a timed interstitial, and the activity finishes only from its
            // close callback.
            adsHelper.showInterstitialTimed(this, "ExtraFull", new AdCloseListener() {
                @Override
                public void onAdClosed(boolean success) {
                    finish();
                }
            });
        } else {
            Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.back_press_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers when the activity goes away; nulling it lets
        // loadWallpapers build a fresh queue on next use.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful crop, UCrop.getOutput gives the cropped file's Uri. WallpaperSetActivity
        // reads the static WallpaperUtils.baseUrl, so it has to be assigned before startActivity.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            WallpaperUtils.baseUrl = resultUri.getPath();
            Intent intent = new Intent(WallpaperActivity.this, WallpaperSetActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Cropping failed: fall back to the original image
            Intent intent = new Intent(WallpaperActivity.this, WallpaperSetActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WallpaperUtils.baseUrl = selectedWallpaperUrl;
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark mode sets the app theme; light mode adds light status-bar icons, plus light
        // navigation-bar icons on API 26 and up.
        if (AppSettings.getInstance().isDarkTheme()) {
            setTheme(R.style.AppTheme);
        } else {
            int flags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        // Orientation is left unspecified only on API 26 exactly, and locked to portrait on every
        // other level.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_wallpaper);
        exitBlocked = false;
        cardContainer = findViewById(R.id.wallpaper_card);
        if (AppSettings.getInstance().isDarkTheme()) {
            cardContainer.setCardBackgroundColor(getResources().getColor(R.color.primary_material_dark_2, null));
        } else {
            cardContainer.setCardBackgroundColor(getResources().getColor(R.color.high_normal_emphasis_dark, null));
        }
        recyclerView = findViewById(R.id.wallpaper_recycler_view);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        adsHelper = new AdManager(getApplicationContext());
        loadingProgress = findViewById(R.id.pb_loading);
        errorLayout = findViewById(R.id.rel_no_packs);
        retryLayout = findViewById(R.id.retry_layout);
        moreLoadingLayout = findViewById(R.id.rel_more_loading);
        pageLoadingProgress = findViewById(R.id.load_more_progress);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_wallpaper);
        moreLoadingLayout.setVisibility(View.GONE);
        // Refresh resets the counters, rebuilds lists and adapter, and sets isLoading so scroll
        // paging stays off; it fetches only if the main progress bar isn't already showing a
        // fetch.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                totalCount = 0;
                loadedCount = 0;
                setupRecyclerView();
                isFirstLoad = true;
                allWallpapers = new ArrayList<>();
                isLoading = true;
                swipeRefreshLayout.setRefreshing(false);
                if (loadingProgress.getVisibility() != View.VISIBLE) {
                    loadWallpapers();
                }
            }
        });
        setupRecyclerView();
        // On a fresh create both flags are false, so this fetch runs; with no network the error
        // layout with its retry control is shown instead.
        if (!allLoaded && !isLoading) {
            if (WallpaperUtils.isNetworkAvailable(this)) {
                loadWallpapers();
            } else {
                showErrorLayout();
            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posting defers the check to a later UI-thread message. It loads a page when the
                // last completely visible position reaches the last item and no fetch is running.
                // Example: 20 items with position 19 fully visible gives 19 <= 19, so it triggers.
                // firstVisibleItem >= 0 rules out NO_POSITION (-1).
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Load the next page once the end of the list is reached
                        int totalItems = gridLayoutManager.getItemCount();
                        int lastVisibleItem = getLastVisibleItem(gridLayoutManager, true);
                        int firstVisibleItem = getFirstVisibleItem(gridLayoutManager, true);
                        if ((totalItems - 1) <= lastVisibleItem && firstVisibleItem >= 0 && (!isLoading && !allLoaded)) {
                            loadNextPage();
                        }
                    }
                });
            }
        });
        // Retry resets first-load state and the full list and fetches again, but only when the
        // network is available; offline taps do nothing.
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (WallpaperUtils.isNetworkAvailable(WallpaperActivity.this)) {
                    isFirstLoad = true;
                    loadedCount = 0;
                    allWallpapers = new ArrayList<>();
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        loadWallpapers();
                    }
                }
            }
        });
        RelativeLayout bannerSkeletonLoader = findViewById(R.id.ll_skeleton_loader);
        // A skeleton placeholder is shown in the banner slot while the ad loads.
        final com.faltenreich.skeletonlayout.Skeleton bannerSkeletonLayout = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton(bannerSkeletonLoader);
        bannerSkeletonLayout.showSkeleton();
        final RelativeLayout approveBanner = findViewById(R.id.ll_ad_content);
        // The skeleton placeholder is passed to loadBottomBanner together with the ad container.
        adsHelper.loadBottomBanner(this, approveBanner, bannerSkeletonLayout, "DownloadBanner");
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so this grid takes the first branch. A
     * staggered manager returns the first span's entry, and any other manager yields NO_POSITION
     * (-1).
     */
    public static int getFirstVisibleItem(@NonNull RecyclerView.LayoutManager layoutManager, boolean completelyVisible) {
        if (layoutManager instanceof LinearLayoutManager) {
            return completelyVisible ? ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() : ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = completelyVisible ? ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null)
                    : ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            if (lastVisibleItemPositions != null && lastVisibleItemPositions.length > 0) {
                return lastVisibleItemPositions[0];
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * For a staggered manager the completelyVisible flag isn't used, and the largest last-visible
     * position across spans is returned.
     */
    public static int getLastVisibleItem(@NonNull RecyclerView.LayoutManager layoutManager, boolean completelyVisible) {
        if (layoutManager instanceof LinearLayoutManager) {
            return completelyVisible ? ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() : ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            if (lastVisibleItemPositions != null && lastVisibleItemPositions.length > 0) {
                return findMaxValue(lastVisibleItemPositions);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Expects a non-empty array, because array[0] is read first; for example [4, 7, 5] gives 7.
     */
    public static int findMaxValue(int[] array) {
        int currentMax = array[0];
        for (int i = 1; i < array.length; i++) {
            if (array[i] > currentMax) {
                currentMax = array[i];
            }
        }
        return currentMax;
    }

    /**
     * Always returns an empty string; the result arrives later through the Volley listeners below.
     */
    public String loadWallpapers() {
        showRecyclerView();
        loadingProgress.setVisibility(View.VISIBLE);
        if (isFirstLoad || errorLayout.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            isFirstLoad = false;
        }
        isLoading = true;
        final String baseUrl = preferences.getString(WallpaperUtils.baseUrlKey, "");
        // The JSON address is the stored base URL followed by WallpaperUtils.wallpaperJsonFile.
        String wallpaperFileUrlString = baseUrl + WallpaperUtils.wallpaperJsonFile;

        StringRequest wallpaperJsonRequest = new StringRequest(wallpaperFileUrlString,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The base URL is passed as the task's second constructor argument.
                        new LoadWallpapersTask(response, baseUrl).execute();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a request error, paging stops by setting allLoaded, and the error
                        // layout appears only if nothing was loaded before.
                        loadingProgress.setVisibility(View.GONE);
                        allLoaded = true;
                        if (allWallpapers.size() <= 0) {
                            showErrorLayout();
                        }
                    }
                });

        // One request queue is created on first use and reused.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(WallpaperActivity.this);
        }
        requestQueue.add(wallpaperJsonRequest);
        return "";
    }

    /**
     * Parses the JSON on a background thread; onPostExecute runs on the UI thread and merges the
     * results.
     */
    public class LoadWallpapersTask extends AsyncTask<String, Integer, String> {

        public String responseJson;
        public String cachedResponse;
        /**
         * Filled only by doInBackground and merged into allWallpapers in onPostExecute, so the
         * parse loop never appends to the shared list.
         */
        private final ArrayList<WallpaperItem> parsedWallpapers = new ArrayList<>();

        public LoadWallpapersTask(String responseJson, String cachedResponse) {
            this.responseJson = responseJson;
            this.cachedResponse = cachedResponse;
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(String... strings) {
            try {
                if (responseJson != null) {
                    JSONObject jsonObject = new JSONObject(responseJson);
                    JSONArray imageUrlArray = jsonObject.getJSONArray("wallpaper_list");
                    // An empty list adds nothing and marks loading done. onPostExecute
                    // then shows the error layout unless allWallpapers already holds items.
                    totalCount = imageUrlArray.length();
                    // A non-empty array reopens paging by clearing allLoaded before its items are
                    // parsed.
                    if (totalCount > 0) {
                        allLoaded = false;
                        for (int i = 0; i < totalCount; i++) {
                            JSONObject photoObject = imageUrlArray.getJSONObject(i);
                            final String previewUrlString = photoObject.getString("preview");
                            final String photoFullUrlString = photoObject.getString("background");
                            // The substring starts at the last '/', so "…/img/a.jpg" gives
                            // "/a.jpg", which is appended directly to the wallpaper folder path to
                            // test whether the file already exists locally. A URL with no '/'
                            // makes lastIndexOf return -1, and substring(-1) throws into the catch
                            // below.
                            String fileName = photoFullUrlString.substring(photoFullUrlString.lastIndexOf('/'));
                            boolean isDownloaded = false;
                            File file = new File(AppStorage.getWallpaperPath() + fileName);
                            if (file.exists()) {
                                isDownloaded = true;
                            }
                            WallpaperItem wallpaperItem = new WallpaperItem(previewUrlString, photoFullUrlString, isDownloaded);
                            parsedWallpapers.add(wallpaperItem);
                        }
                    } else {
                        allLoaded = true;
                    }
                }
            } catch (Exception e) {
                // A parse failure ends the loop, but items parsed before it stay in
                // parsedWallpapers and are still merged in onPostExecute.
                if (allWallpapers.size() == 0 && parsedWallpapers.size() == 0) {
                    showErrorLayout();
                } else {
                    showRecyclerView();
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String s) {
            // After the merge, a non-empty list resets totalCount to the full size and shows the
            // first page; an empty one zeroes it and shows the error layout.
            allWallpapers.addAll(parsedWallpapers);
            loadingProgress.setVisibility(View.GONE);
            isLoading = false;
            if (allWallpapers.size() == 0) {
                totalCount = 0;
                showErrorLayout();
            } else {
                totalCount = allWallpapers.size();
                loadNextPage();
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Each call builds new lists and a new adapter, so a refresh discards everything shown. The
     * grid has 2 columns, and the scroll back to the top is posted until the new adapter is
     * attached.
     */
    public void setupRecyclerView() {
        allWallpapers = new ArrayList<>();
        displayedWallpapers = new ArrayList<>();
        wallpaperAdapter = new WallpaperListAdapter(WallpaperActivity.this, displayedWallpapers);
        recyclerView.setItemViewCacheSize(10);
        int span = 2;
        gridLayoutManager = new GridLayoutManager(this, span, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(wallpaperAdapter);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * baseUrl is cleared so that onActivityResult sets it from the crop outcome. The output goes
     * to the cache directory as "<current millis>.png", and start(this) returns the result to
     * onActivityResult with UCrop.REQUEST_CROP.
     */
    public void startCrop(String wallpaperUri) {
        selectedWallpaperUrl = wallpaperUri;
        WallpaperUtils.baseUrl = null;
        String destinationFileName = String.format(Locale.US, "%d.png", System.currentTimeMillis());
        Uri uri = Uri.fromFile(new File(this.getCacheDir(), destinationFileName));
        UCrop.of(WallpaperUtils.getFileUri(this, selectedWallpaperUrl), uri).start(this);
    }

    // Moves the next page of up to 10 wallpapers into the displayed list
    public void loadNextPage() {
        try {
            int startPosition = displayedWallpapers.size();
            moreLoadingLayout.setVisibility(View.VISIBLE);
            pageLoadingProgress.setVisibility(View.VISIBLE);
            // Example with 25 items: pages add 0–9, then 10–19, leaving loadedCount at 20. Then 20
            // + 10 > 25, so the tail branch adds 20–24 and sets allLoaded. Under 10 items, every
            // item is copied from index 0 in one go.
            if (totalCount >= 10) {
                if ((loadedCount + 10) <= totalCount) {
                    for (int lc = loadedCount; lc < loadedCount + 10; lc++) {
                        displayedWallpapers.add(allWallpapers.get(lc));
                    }
                    loadedCount += 10;
                } else {
                    for (int lc = loadedCount; lc < totalCount; lc++) {
                        displayedWallpapers.add(allWallpapers.get(lc));
                    }
                    loadedCount = totalCount;
                    allLoaded = true;
                }
            } else {
                for (int lc = 0; lc < totalCount; lc++) {
                    displayedWallpapers.add(allWallpapers.get(lc));
                }
                allLoaded = true;
            }
            // Only the newly appended range is notified, so existing cells aren't rebound.
            if (displayedWallpapers.size() > startPosition) {
                wallpaperAdapter.notifyItemRangeInserted(startPosition, displayedWallpapers.size() - startPosition);
            }
            Handler handler = new Handler();
            // After one second the page indicator is hidden.
            handler.postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public void run() {
                    moreLoadingLayout.setVisibility(View.GONE);
                    pageLoadingProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {

        }
    }


    @SuppressLint("WrongConstant")
    public void showErrorLayout() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    @SuppressLint("WrongConstant")
    public void showRecyclerView() {
        try {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }


}
