/*
 * Handles a tap on a wallpaper thumbnail. If the image file already exists in the wallpaper
 * folder, it passes the path to the activity's crop screen. Otherwise it starts a download through
 * TelriVan, with progress and completion callbacks bound to this listener. The callbacks use the
 * adapter, position and holder fields to update the row, and the adapter's isDownloading flag
 * keeps downloads to one at a time.
 */
package app.wallpaper.ui;

import android.view.View;

import com.androidnetworking.common.Priority;

import java.io.File;

import telrivan.TelriVan;

public class DownloadClickListener implements View.OnClickListener {

    public final WallpaperListAdapter adapter;
    public final int position;
    public final WallpaperListAdapter.WallpaperViewHolder holder;

    public DownloadClickListener(WallpaperListAdapter adapter, int position, WallpaperListAdapter.WallpaperViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // While a download runs, every tap is ignored, including taps on items that are already
        // downloaded.
        if (!adapter.isDownloading) {
            final String path = AppStorage.getWallpaperPath();
            final File destDir = new File(path);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            final String url = adapter.items.get(position).url;
            // The substring keeps the last slash, so a url "img/a.jpg" gives "/a.jpg", which joins
            // onto the slash-less wallpaper path. A url without a slash makes lastIndexOf return
            // -1 and substring throw.
            final String fileName = url.substring(url.lastIndexOf("/"));

            final String filepath = path + fileName;
            if (!new File(filepath).exists()) {
                // Both flags are set before the request starts, so further taps and leaving the
                // activity stay blocked until a callback clears them.
                adapter.activity.exitBlocked = true;
                adapter.isDownloading = true;
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.loadingAnimation.setVisibility(View.GONE);

                // The item url is relative: the base url stored under baseUrlKey is prefixed, or
                // nothing if that key is unset.
                final String sourceUrl = adapter.prefs.getString(WallpaperUtils.baseUrlKey, "") + adapter.items.get(position).getUrl();
                TelriVan.newDownloadRequest(sourceUrl, path, fileName)
                        .setTag("downloadTest")
                        .setPriority(Priority.MEDIUM)
                        .build().setDownloadProgressListener(new DownloadProgressListener(this))
                        .startDownload(new DownloadCallback(this));

            } else {
                adapter.activity.startCrop(filepath);
            }
        }
    }
}
