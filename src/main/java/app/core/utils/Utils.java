package app.core.utils;

import android.content.Context;

import java.io.Closeable;

/**
 * The application context that billing reads (set when billing starts) and a quiet close.
 */
public final class Utils {

    public static Context appContext;

    private Utils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
