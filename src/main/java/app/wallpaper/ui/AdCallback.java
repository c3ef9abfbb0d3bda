/*
 * Holds a DownloadCallback as the close listener for the interstitial shown after a completed
 * download.
 */
package app.wallpaper.ui;

import ads.AdCloseListener;

public class AdCallback implements AdCloseListener {

    public final DownloadCallback callback;

    public AdCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClosed(boolean closed) {

    }
}
