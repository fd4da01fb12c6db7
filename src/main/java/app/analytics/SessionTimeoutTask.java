/*
 * Runnable that fires when the session timeout elapses: it clears the pending future and calls
 * onBackground on each listener.
 */
package app.analytics;

import java.util.List;

public class SessionTimeoutTask implements Runnable {

    public final SessionTimeoutManager timeoutManager;

    public SessionTimeoutTask(SessionTimeoutManager timeoutManager) {
        this.timeoutManager = timeoutManager;
    }

    @Override
    public void run() {
        timeoutManager.pendingTimeout.set(null);

        // The list is declared with SessionListener but cast to SessionEventLogger; an element of
        // any other type throws ClassCastException here.
        for (SessionEventLogger listener : (List<SessionEventLogger>) (List) timeoutManager.listeners) {
            listener.onBackground();
        }
    }
}
