/*
 * Builds one OkHttpClient on the first getClient call and returns it afterwards; synchronized
 * stops two racing first calls from each building one.
 */
package app.http;

import okhttp3.OkHttpClient;

/**
 * The app's shared HTTP client.
 */
public final class HttpClients {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
