/*
 * AnalyticsListener whose methods all return at once without effect, so callers can hold a
 * listener that does nothing.
 */
package app.analytics;

import e.a.a.a.a.g.b_2;

import java.io.IOException;

public class NoOpAnalyticsListener implements AnalyticsListener {
    @Override
    public void send() {

    }

    @Override
    public void process(SessionEvent.Entry logEvent) {

    }

    @Override
    public boolean rollOver() throws IOException {
        // Reports false and never throws, despite the declared IOException.
        return false;
    }

    @Override
    public void clear() {

    }

    @Override
    public void configure(b_2 eventType, String verboseDebug) {

    }

    @Override
    public void cancelScheduled() {

    }
}
