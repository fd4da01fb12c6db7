/*
 * Publishes app events on AppEventStore's eventSubject, queuing them until databaseReady reports
 * true and then releasing the queue in arrival order.
 */
package app.analytics.sinks;

import app.event.AppEvent;
import app.event.store.AppEventStore;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class RxQueueSink implements EventSink {

    public final BlockingQueue<AppEvent> queue = new LinkedBlockingQueue<>();
    public final AppEventStore bus = AppEventStore.getInstance();

    public RxQueueSink() {
        // Each true emission drains whatever trackEvent queued while the store was not ready.
        bus.databaseReady
                .filter(b -> b) // only once ready
                .doOnNext(aBoolean -> flushQueue())
                .subscribe();
    }

    @Override
    public void trackEvent(AppEvent event) {
        // blockingFirst blocks the calling thread until databaseReady has emitted at least
        // once.
        if (bus.databaseReady.blockingFirst()) {
            flushQueue();
            bus.eventSubject.onNext(event);
        }
        else {
            queue.add(event);
            // Second read after queuing: if the store reports ready now, the event just queued is
            // sent at once instead of waiting for the next true emission.
            if (bus.databaseReady.blockingFirst()) {
                flushQueue();
            }
        }
    }

    public final void flushQueue() {
        if (queue.size() == 0) return;
        AppEvent e;
        while ((e = queue.poll()) != null) {
            bus.eventSubject.onNext(e);
        }
    }

    @Override public void setUserProperty(String name, String property) { }
}
