package app.download;

/**
 * Download settings shared by every task; a timeout of 0 means "not set yet" (a task then stores
 * its default).
 */
public final class DownloadConfig {
    public static final DownloadConfig instance = new DownloadConfig();

    public int connectTimeout;
    public int readTimeout;

    private DownloadConfig() {
    }

    /**
     * Returns the shared instance itself, so a timeout set through it applies to every task that
     * reads it afterwards.
     */
    public DownloadConfig get() {
        return this;
    }
}
