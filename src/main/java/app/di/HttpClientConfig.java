/*
 * Exposes a zero constant; initializing the class runs a static block that builds an OkHttp client
 * with a logging interceptor.
 */
package app.di;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientConfig {
    public static final int DEFAULT_VALUE = 0;

    static {
        new OkHttpClient().newBuilder()
                .addInterceptor(new HttpLoggingInterceptor()).build();
    }
}
