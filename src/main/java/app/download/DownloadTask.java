/*
 * Downloads one URL into dirPath/fileName and reports the outcome to its listeners. execute
 * registers the task, marks it QUEUED and submits download to the dispatcher's executor. download
 * streams the response into a temporary file, renames it on success and removes the task from
 * DownloadRegistry. On an exception it deletes the temp file and calls fail, which marks the task
 * FAILED and, on the dispatcher, closes the connection and deregisters the task. Listener
 * callbacks are posted to the configured callback executor, and fail, onCancelRequested and
 * download each return early once status reads CANCELLED.
 */
package app.download;

import com.downloader.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class DownloadTask {
    public final String fileName;
    public final String dirPath;
    public int retryCount;
    public final int connectTimeout;
    public final int readTimeout;
    public String redirectUrl;
    public long totalBytes;
    public long downloadedBytes;
    public Status status;
    public DownloadConnection connection;
    public Future future;
    public int downloadId;
    public String url;
    /**
     * Copy-on-write, so the callback executor can iterate the listeners while addCallback adds
     * more from another thread.
     */
    public final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public DownloadTask(DownloadRequest request) {
        super();
        this.url = request.url;
        this.dirPath = request.dirPath;
        this.fileName = request.fileName;
        // Timeouts come from the shared DownloadConfig, where 0 means unset. The first task to
        // find 0 stores the default 0x4E20 (20000) under the class lock, and the recheck inside
        // the lock keeps racing tasks from both writing it.
        DownloadConfig cfg = DownloadConfig.instance;
        int value = cfg.connectTimeout;
        if (value == 0) {
            synchronized (DownloadConfig.class) {
                value = cfg.connectTimeout;
                if (value == 0) {
                    value = 0x4E20;
                    cfg.connectTimeout = value;
                }
            }
        }
        this.connectTimeout = cfg.connectTimeout;
        // The read timeout gets the same lazy default, handled separately, so a configured connect
        // timeout leaves an unset read timeout at the default.
        DownloadConfig cfg2 = DownloadConfig.instance;
        int readValue = cfg2.readTimeout;
        if (readValue == 0) {
            synchronized (DownloadConfig.class) {
                readValue = cfg2.readTimeout;
                if (readValue == 0) {
                    readValue = 0x4E20;
                    cfg2.readTimeout = readValue;
                }
            }
        }
        this.readTimeout = cfg2.readTimeout;
        this.redirectUrl = null;
    }

    /**
     * Called when download fails.
     * Unless the download was cancelled, marks it as failed and releases its connection on the executor.
     *
     * @param listener not used
     */
    public final void fail(final DownloadListener listener) {
        Status current = this.status;
        if (current == Status.CANCELLED) return;
        Status failed = Status.FAILED;
        this.status = failed;

        DownloadManager manager = DownloadManager.getInstance();
        Executor executor = manager.dispatcher.executor;
        // Closing the connection and deregistering run on the dispatcher, not the caller's thread;
        // DownloadCleanupRunnable does the same teardown but cancels the connection instead of
        // closing it.
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                DownloadConnection conn = DownloadTask.this.connection;
                if (conn != null) {
                    conn.close();
                }
                DownloadTask.this.connection = null;
                DownloadRegistry registry = DownloadRegistry.getInstance();
                registry.downloads.remove(Integer.valueOf(DownloadTask.this.downloadId));
            }
        });
    }

    /**
     * Unless the download was cancelled, posts an empty task to the executor.
     */
    public final void onCancelRequested() {
        Status current = this.status;
        if (current == Status.CANCELLED) return;

        DownloadManager manager = DownloadManager.getInstance();
        Executor executor = manager.dispatcher.executor;
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // nothing to deliver
            }
        });
    }

    public final DownloadTask addCallback(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Registers the task and downloads url into dirPath/fileName on the dispatcher: the bytes go
     * to "fileName.temp", which is renamed when complete. The listeners hear the end on the
     * callback executor.
     */
    public final int execute() {
        // Registering before submitting puts the task in DownloadRegistry before download can
        // finish and remove it.
        DownloadRegistry.getInstance().add(this);
        status = Status.QUEUED;
        // Keeping the Future allows the worker to be interrupted, and the copy loop checks for
        // that after every read.
        future = DownloadManager.getInstance().dispatcher.executor.submit(this::download);
        return downloadId;
    }

    private void download() {
        if (status == Status.CANCELLED) return;
        status = Status.RUNNING;
        // Bytes land in fileName.temp first, e.g. report.pdf is written as report.pdf.temp, so the
        // target name is only ever written by renaming a finished copy.
        File temp = new File(dirPath, fileName + ".temp");
        try {
            connection = new DownloadConnection(url, connectTimeout, readTimeout);
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 throws; for example, a 404 reaches the listeners as
            // onError("HTTP 404") through the catch block below.
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("HTTP " + code);
            }
            totalBytes = connection.getContentLength();
            File dir = new File(dirPath);
            // If the directory still cannot be created, opening the temp file throws, and the task
            // fails through the catch block.
            if (!dir.exists()) dir.mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked after each read of up to 8192 bytes. Returning here closes both
                    // streams but skips the rename and the catch block, so no listener is called.
                    if (status == Status.CANCELLED || Thread.currentThread().isInterrupted()) return;
                    out.write(buffer, 0, read);
                    downloadedBytes += read;
                }
            }
            File target = new File(dirPath, fileName);
            // The old target is deleted first because File.renameTo may not overwrite an existing
            // file; a failed rename still throws into the catch block.
            if (target.exists()) target.delete();
            if (!temp.renameTo(target)) throw new java.io.IOException("Cannot save " + target);
            status = Status.COMPLETED;
            connection.close();
            connection = null;
            DownloadRegistry.getInstance().downloads.remove(Integer.valueOf(downloadId));
            DownloadManager.getInstance().config.callbackExecutor.execute(() -> {
                for (DownloadListener listener : listeners) listener.onDownloadComplete(target);
            });
        } catch (Exception e) {
            // The partial temp file is removed before the cancel check, so it is deleted even for
            // a cancelled task that threw.
            temp.delete();
            if (status == Status.CANCELLED) return;
            fail(null);
            // Copied into a final local for the lambda; it is null for exceptions created without
            // a message.
            final String message = e.getMessage();
            DownloadManager.getInstance().config.callbackExecutor.execute(() -> {
                for (DownloadListener listener : listeners) listener.onError(message);
            });
        }
    }
}
