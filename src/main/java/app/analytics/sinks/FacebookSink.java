/*
 * Logs app events to the Facebook SDK through one lazily created AppEventsLogger; events that
 * arrive before the SDK is initialized are dropped, and user properties are ignored.
 */
package app.analytics.sinks;

import android.content.Context;

import app.event.AppEvent;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class FacebookSink implements EventSink {

    public final Context context;
    /**
     * volatile so that the unsynchronized first check in getLogger sees a fully built logger.
     */
    public volatile AppEventsLogger logger;

    public FacebookSink(Context context) {
        this.context = context;
    }

    public final AppEventsLogger getLogger() {
        // double-checked locking
        if (logger != null) return logger;
        // Locks on the class, so every instance shares this one lock.
        synchronized (FacebookSink.class) {
            if (logger != null) return logger;
            // not ready
            if (!FacebookSdk.isInitialized()) return null;
            logger = AppEventsLogger.newLogger(context);
        }
        return logger;
    }

    @Override public void setUserProperty(String name, String property) { }

    @Override public void trackEvent(AppEvent event) {
        AppEventsLogger logger = getLogger();
        if (logger == null) return;
        logger.logEvent(event.getName(), event.getData());
    }
}
