/*
 * Mutable model for one remote wallpaper. fileName is appended to the base url to load its
 * thumbnail, url is the relative path that is downloaded and whose last segment names the saved
 * file, and downloaded switches the row between its download state and its ready state.
 */
package app.wallpaper.ui;

public class WallpaperItem {

    public String url;
    public String fileName;
    public boolean downloaded;

    /**
     * Arguments come in the order fileName then url, the reverse of the field declarations.
     */
    public WallpaperItem(String fileName, String url, boolean downloaded) {
        this.fileName = fileName;
        this.url = url;
        this.downloaded = downloaded;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
