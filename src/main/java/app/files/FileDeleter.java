/*
 * Runnable that deletes the file at the path given to its constructor when it runs.
 */
package app.files;

import app.download.DownloadConfig;

import java.io.File;

public final class FileDeleter implements Runnable {
    public final String filePath;

    public FileDeleter(int id, String path) {
        this.filePath = path;
    }

    @Override
    public final void run() {
        DownloadConfig.instance.get();
        File file = new File(filePath);
        // A path with no file behind it does nothing, and the result of delete is not checked, so
        // a failed delete is not reported.
        if (file.exists()) {
            file.delete();
        }
    }
}
