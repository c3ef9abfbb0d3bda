/*
 * Rebinds every row of the wallpaper list after a download by calling notifyDataSetChanged on the
 * adapter reached through the callback.
 */
package app.wallpaper.ui;

public class RefreshRunnable implements Runnable {

    public final DownloadCallback callback;

    public RefreshRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.clickListener.adapter.notifyDataSetChanged();
    }
}
