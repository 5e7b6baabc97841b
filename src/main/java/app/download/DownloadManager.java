package app.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors of the downloads: the dispatcher runs the downloads, the callback executor
 * delivers their results on the main thread and the file executor does file work.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public final Dispatcher dispatcher = new Dispatcher();
    /**
     * This nested class hides java.util.concurrent.Executors, which is why the pools below use
     * fully qualified names.
     */
    public final Executors config = new Executors();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public static final class Dispatcher {
        /**
         * At most two downloads run at once. Further tasks wait in the pool's unbounded queue.
         */
        public final ExecutorService executor = java.util.concurrent.Executors.newFixedThreadPool(2);
    }

    public static final class Executors {
        public final Executor callbackExecutor = new MainThreadExecutor();
        /**
         * A single thread, so file jobs run one at a time in the order they were submitted.
         */
        public final Executor fileExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    }

    private static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Always posts to the main looper, so the command runs later, never inline, even when
            // execute is called on the main thread.
            handler.post(command);
        }
    }
}
