/*
 * Same shape as DownloadNoopRunnable: it stores the task, and its run method has no effect.
 */
package app.download;

// Another noop runnable
public final class DownloadNoopRunnable2 implements Runnable {

    public final DownloadTask task;

    public DownloadNoopRunnable2(DownloadTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        // noop
    }
}
