/*
 * Turns the running download's byte progress into a 0 to 100 percentage on the tapped row's
 * progress bar.
 */
package app.wallpaper.ui;

public class DownloadProgressListener implements com.androidnetworking.interfaces.DownloadProgressListener {

    public final DownloadClickListener clickListener;

    public DownloadProgressListener(DownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onProgress(long bytesDownloaded, long totalBytes) {
        if (totalBytes > 0) {
            // Multiplying before dividing in long keeps precision; 512 of 2048 bytes gives 25.
            // Updates with an unknown total are skipped.
            clickListener.holder.progressBar.setProgress((int) ((100 * bytesDownloaded) / totalBytes));
        }
    }
}
