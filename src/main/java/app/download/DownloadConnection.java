/*
 * Wraps one download's HttpURLConnection: the constructor opens it with timeouts and redirect
 * following, the getters read the response, and close and cancel both disconnect it.
 */
package app.download;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTP connection of one download.
 */
public final class DownloadConnection {
    private final HttpURLConnection connection;

    /**
     * Timeouts are in milliseconds, with 0 meaning no limit; the connection is made by the first
     * getter call, not here.
     */
    public DownloadConnection(String url, int connectTimeout, int readTimeout) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setInstanceFollowRedirects(true);
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    /**
     * Yields -1 when the length is not known.
     */
    public long getContentLength() {
        return connection.getContentLengthLong();
    }

    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    public void close() {
        connection.disconnect();
    }

    public void cancel() {
        connection.disconnect();
    }
}
