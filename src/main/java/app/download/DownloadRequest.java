package app.download;

/**
 * What to download: the file at url, saved as dirPath/fileName.
 */
public final class DownloadRequest {
    public final String url;
    public final String dirPath;
    public final String fileName;

    /**
     * Values are kept as given, with no null or path checks.
     */
    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
