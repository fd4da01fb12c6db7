/*
 * Holds a Handler on the constructing thread's Looper and reports whether the device runs Android
 * 8.0 or later.
 */
package app.sessiontracker;

import android.os.Build;
import android.os.Handler;

public class HandlerCompat {

    public Handler handler;

    public HandlerCompat() {
        handler = new Handler();
    }

    @SuppressWarnings("deprecation")
    public final boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
