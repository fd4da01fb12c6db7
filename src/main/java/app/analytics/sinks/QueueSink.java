/*
 * Sends app events to the current ad session's tracker, holding them in a queue while the
 * session's SpotState has one of several ordinals and releasing them in arrival order. A listener
 * registered with SessionManager flushes the queue on a change away from ordinal 2 and discards it
 * on a change away from ordinal 5.
 */
package app.analytics.sinks;

import ads.model.SpotState;
import ads.model.StateListener;
import ads.session.AdSession;
import ads.session.SessionManager;

import app.event.AppEvent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class QueueSink implements EventSink {

    public final BlockingQueue<AppEvent> queue = new LinkedBlockingQueue<>();

    public QueueSink() {
        // switches on SpotState ordinals
        StateListener listener = (StateListener) (oldState, newState) -> {
            switch (oldState.ordinal()) {
                case 2:
                    flushQueue();
                    break;
                case 5:
                    queue.clear();
                    break;
            }
        };

        SessionManager manager = SessionManager.getInstance();
        // The shared listener list may not exist yet; a CopyOnWriteArrayList can be iterated while
        // listeners are added.
        if (manager.listeners == null) {
            manager.listeners = new CopyOnWriteArrayList<>();
        }
        manager.listeners.add(listener);
    }

    @Override public void setUserProperty(String name, String property) { }

    @Override
    public void trackEvent(AppEvent event) {
        AdSession session = SessionManager.getInstance().session;
        // With no session the state counts as EMPTY, which is then matched by ordinal like any
        // other state.
        SpotState state = session != null ? session.getState() : SpotState.EMPTY;
        boolean needFreeze = false;
        // SpotState ordinals during which events are held back
        switch (state.ordinal()) {
            case 0:
            case 1:
            case 4:
            case 5:
            case 7:
                needFreeze = true;
                break;
        }

        if (needFreeze) {
            queue.add(event);
        }
        else {
            // Flushing first keeps earlier events ahead of this one; e.g. queued A and B, then C,
            // dispatch as A, B, C.
            flushQueue();
            dispatch(event);
        }
    }

    /** The ad session's reporter sends app events to the ad server. */
    public static void dispatch(AppEvent event) {
        SessionManager.getInstance().session.tracker.reportAppEvent(event);
    }

    public final void flushQueue() {
        if (queue.size() == 0) return;
        AppEvent e;
        while ((e = queue.poll()) != null) {
            dispatch(e);
        }
    }
}
