/*
 * Receives the result of the download that DownloadClickListener starts and resets that row's
 * progress views along with the adapter and activity busy flags. On success it marks the item
 * downloaded, refreshes the list on the UI thread through RefreshRunnable, and asks the adapter's
 * AdManager for a timed interstitial.
 */
package app.wallpaper.ui;

import android.view.View;

import com.androidnetworking.error.ANError;

import ads.AdCloseListener;
import com.androidnetworking.interfaces.DownloadListener;

public class DownloadCallback implements DownloadListener {

    public final DownloadClickListener clickListener;

    public DownloadCallback(DownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError(ANError error) {
        clickListener.holder.progressBar.setVisibility(View.GONE);
        clickListener.holder.divider.setVisibility(View.GONE);
        // Clearing both flags on error lets the user tap again to retry and leave the screen.
        clickListener.adapter.isDownloading = false;
        clickListener.adapter.activity.exitBlocked = false;
    }

    @Override
    public void onDownloadComplete() {
        clickListener.holder.progressBar.setVisibility(View.GONE);
        clickListener.holder.divider.setVisibility(View.GONE);
        // Uses the position captured at click time, so the item list must not have shifted during
        // the download.
        clickListener.adapter.items.get(clickListener.position).setDownloaded(true);
        // Posted to the UI thread because adapter notifications must run there.
        clickListener.adapter.activity.runOnUiThread(new RefreshRunnable(this));
        clickListener.adapter.isDownloading = false;
        clickListener.adapter.activity.exitBlocked = false;

        AdCloseListener callback = new AdCallback(this);
        clickListener.adapter.adsHelper.showInterstitialTimed(clickListener.adapter.activity, "DowloadFull", callback);
    }
}
