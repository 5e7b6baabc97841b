package app.download;

import java.io.File;

/**
 * Hears how one download ends; called on the callback executor (the main thread).
 */
public interface DownloadListener {
    /**
     * Runs on the main thread, so implementations may update views directly.
     */
    void onDownloadComplete(File file);

    void onError(String message);

    void onCancelled();
}
