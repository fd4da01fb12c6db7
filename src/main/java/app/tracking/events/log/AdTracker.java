package app.tracking.events.log;

import android.util.Log;

/**
 * Writes an ad state to the log.
 */
public final class AdTracker {
    public static void log(String message, Object state) {
        Log.d("InterHelper2", message + state);
    }
}
