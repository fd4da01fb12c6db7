package app.mraid;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The views an ad waits for before it shows, and the callback to run once all of them have a size.
 */
public final class ViewsState {

    public static View[] views;
    public static boolean ready;
    public static int pendingCount;

    private static Runnable callback;
    private static Handler handler;
    private static final Runnable drawCheckTask = new DrawCheckStarter();

    private ViewsState() {}

    public static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Runnable drawCheckTask() {
        return drawCheckTask;
    }

    public static void setViews(View[] newViews) {
        views = newViews;
    }

    public static void setCallback(Runnable newCallback) {
        callback = newCallback;
    }

    /** One more view has a size; the last one ends the wait. */
    public static void markViewReady() {
        pendingCount--;
        if (pendingCount == 0) {
            finish();
        }
    }

    /** Ends the wait: runs the callback once and forgets the views. */
    public static void finish() {
        ready = true;
        Runnable done = callback;
        setViews(null);
        setCallback(null);
        if (done != null) {
            done.run();
        }
    }
}
