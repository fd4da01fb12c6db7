/*
 * Buffers analytics calls until configuration arrives, then forwards them. The constructor
 * registers onConfigLoaded, and until it runs, addListener, logParam and logEvent queue into three
 * lists. onConfigLoaded builds an AnalyticsTracker2 delegate, replays listeners, then params, then
 * events, and replaces each list with an immutable empty one. This all runs under the instance
 * lock, so no call can fall between the replay and the switch to direct forwarding.
 */
package app.config2;

import app.event.AppEvent;
import app.event.AppEventListener;
import app.event.AppEventSink;

import app.tracking.AnalyticsTracker2;

import com.brivirel.android.BrivirelSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigManager implements AppEventSink {

    /**
     * Pairs a param key with its value so queued logParam calls keep their order.
     */
    private static final class KeyValue {

        public final String key;
        public final String value;

        private KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public List<AppEventListener> pendingListeners = new ArrayList<>();

    public List<KeyValue> pendingParams = new ArrayList<>();

    public List<AppEvent> pendingEvents = new ArrayList<>();
    public AppEventSink delegate;

    public ConfigManager() {
        BrivirelSdk.addConfigListener(this::onConfigLoaded);
    }

    public final void onConfigLoaded(SdkConfig sdkConfig) {
        synchronized (this) {
            // A second config load replaces the delegate but replays nothing, because the queues
            // are already empty.
            delegate = new AnalyticsTracker2(sdkConfig);
            AppEventSink sink = delegate;
            for (AppEventListener listener : pendingListeners) {
                Object[] args = {listener};
                sink.addListener(listener);
            }
            // An immutable empty list is enough here, because delegate is now non-null and the
            // queueing branch is never reached again.
            pendingListeners = Collections.emptyList();

            sink = delegate;
            for (KeyValue kv : pendingParams) {
                Object[] args = {kv.key, kv.value};
                sink.logParam(kv.key, kv.value);
            }
            pendingParams = Collections.emptyList();

            sink = delegate;
            for (AppEvent event : pendingEvents) {
                Object[] args = {event};
                sink.logEvent(event);
            }
            pendingEvents = Collections.emptyList();
        }
    }

    @Override
    public synchronized void addListener(AppEventListener listener) {
        // Before configuration the call is queued; after it, the call goes straight to the
        // delegate.
        if (delegate == null) {
            Object[] args = {listener};
            pendingListeners.add(listener);
        } else {
            Object[] args = {listener};
            delegate.addListener(listener);
        }
    }

    @Override
    public synchronized void logParam(String key, String value) {
        if (delegate == null) {
            Object[] args = {key, value};
            pendingParams.add(new KeyValue(key, value));
        } else {
            Object[] args = {key, value};
            delegate.logParam(key, value);
        }
    }

    @Override
    public synchronized void logEvent(AppEvent event) {
        if (delegate == null) {
            Object[] args = {event};
            pendingEvents.add(event);
        } else {
            Object[] args = {event};
            delegate.logEvent(event);
        }
    }
}
