/*
 * Keeps a DownloadTask reference but does nothing when run, giving a Runnable with no side effects
 * to post.
 */
package app.download;

// Noop runnable for DownloadTask
public final class DownloadNoopRunnable implements Runnable {

    public final DownloadTask task;

    public DownloadNoopRunnable(DownloadTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        // noop
    }
}
