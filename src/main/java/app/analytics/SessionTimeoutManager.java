/*
 * Shared state for the session timeout: the executor that runs it, the pending future, and two
 * flags read by ActivityLifecycleTracker. Its listeners are notified by SessionTimeoutTask.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;

public class SessionTimeoutManager {

    public final List<SessionListener> listeners;
    /**
     * Volatile, so a change made on another thread is seen by the lifecycle handlers.
     */
    public volatile boolean timeoutEnabled;
    public final ScheduledExecutorService executor;
    public final AtomicReference<ScheduledFuture<?>> pendingTimeout;
    public boolean timeoutScheduled;

    public SessionTimeoutManager(ScheduledExecutorService executor) {
        // Starts true, so no pause schedules a timeout before the first resume.
        this.timeoutScheduled = true;
        this.listeners =
            new ArrayList();
        this.timeoutEnabled =
            true;
        this.pendingTimeout =
            new AtomicReference();
        this.executor = executor;
    }

    public interface SessionListener {
    }
}
