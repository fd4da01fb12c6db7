/*
 * Contract for analytics back ends that receive app events and user properties.
 */
package app.analytics.sinks;

import app.event.AppEvent;

public interface EventSink {
    void trackEvent(AppEvent event);

    void setUserProperty(String property, String value);
}
