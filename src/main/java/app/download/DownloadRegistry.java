package app.download;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The downloads in progress, by download id.
 */
public final class DownloadRegistry {
    private static final DownloadRegistry INSTANCE = new DownloadRegistry();

    public final ConcurrentHashMap<Integer, DownloadTask> downloads = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger();

    private DownloadRegistry() {
    }

    public static DownloadRegistry getInstance() {
        return INSTANCE;
    }

    /** Gives the task a new id and registers it. */
    public int add(DownloadTask task) {
        // Ids start at 1 and only increase, so this method never hands out 0.
        int id = lastId.incrementAndGet();
        // The id is set before the put, so code that finds the task through the map sees its id.
        task.downloadId = id;
        downloads.put(id, task);
        return id;
    }
}
