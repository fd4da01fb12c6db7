/*
 * Fans each app event out to a fixed set of five sinks built from SdkConfig and forwards it to one
 * optional external listener. When config.appKey is non-null, it is set once on every sink as user
 * property "LDtrackID". It is also attached as "Segment ID" to events implementing
 * SubscriptionTag, such as the purchase events.
 */
package app.tracking;

import android.app.Application;

import app.config2.SdkConfig;
import app.event.AppEvent;
import app.event.AppEventListener;
import app.event.AppEventSink;
import app.events.tags.SubscriptionTag;
import app.analytics.sinks.AdjustSink;
import app.analytics.sinks.EventSink;
import app.analytics.sinks.FacebookSink;
import app.analytics.sinks.FirebaseSink;
import app.analytics.sinks.QueueSink;
import app.analytics.sinks.RxQueueSink;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Manage all trackers.
 */
public final class AnalyticsTracker2 implements AppEventSink {

    public final Set<EventSink> sinks;
    public AppEventListener externalTracker;
    public final String segmentId;

    public AnalyticsTracker2(SdkConfig config) {
        Application application = config.application;
        Set<EventSink> set = new HashSet<>();
        set.add(new FacebookSink(application));
        set.add(new FirebaseSink(application));
        set.add(new QueueSink());
        set.add(new AdjustSink(config));
        set.add(new RxQueueSink());
        // The sinks are fixed after construction, and HashSet gives no defined order of delivery.
        sinks = Collections.unmodifiableSet(set);
        segmentId = config.appKey;

        if (segmentId != null) {
            for (EventSink sink : sinks) {
                sink.setUserProperty("LDtrackID", segmentId);
            }
        }
    }

    @Override
    public void logEvent(AppEvent event) {
        // Attaching first means both the external listener and every sink see the Segment ID.
        if (segmentId != null && event instanceof SubscriptionTag) {
            event.attach("Segment ID", segmentId);
        }
        if (externalTracker != null) {
            externalTracker.onEvent(event);
        }
        // Track all events
        for (EventSink sink : sinks) {
            sink.trackEvent(event);
        }
    }

    @Override
    public void logParam(String key, String value) {
        for (EventSink sink : sinks) {
            sink.setUserProperty(key, value);
        }
    }

    @Override
    public void addListener(AppEventListener listener) {
        // Only one listener is kept; a second call replaces the first.
        externalTracker = listener;
    }
}
