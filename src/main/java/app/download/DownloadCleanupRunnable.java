/*
 * Tears down a task's download when run: any open connection is cancelled, the task's reference to
 * it is dropped, and its id is removed from the shared DownloadRegistry.
 */
package app.download;

// Runnable to clean up download connection
public final class DownloadCleanupRunnable implements Runnable {

    public final DownloadTask task;

    public DownloadCleanupRunnable(DownloadTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        DownloadConnection connection = task.connection;
        if (connection != null) {
            connection.cancel();
        }
        task.connection = null;

        DownloadRegistry registry = DownloadRegistry.getInstance();
        registry.downloads.remove(Integer.valueOf(task.downloadId));
    }
}
