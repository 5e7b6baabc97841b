package app.download;

/**
 * Tells the listeners of a cancelled download that it was cancelled.
 */
public final class CancelCallbackRunnable implements Runnable {
    public final DownloadTask task;

    public CancelCallbackRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Reads task.listeners when this runs, so any listener present at that moment is told.
        for (DownloadListener listener : task.listeners) {
            listener.onCancelled();
        }
    }
}
