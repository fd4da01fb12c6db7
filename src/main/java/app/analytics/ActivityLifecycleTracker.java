/*
 * Forwards activity lifecycle events to a SessionEventLogger and arms or disarms a session timeout
 * on a shared SessionTimeoutManager. The pause handler logs PAUSE and may schedule a
 * SessionTimeoutTask five seconds later. The resume handler logs RESUME, clears the armed flag and
 * cancels the pending future. Start and stop only log, and the other three overrides do nothing.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import e.a.a.a.b_2.b_3;
import e.a.a.a.f_2;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ActivityLifecycleTracker extends b_3 {

    public final SessionEventLogger lifecycleLogger;
    public final SessionTimeoutManager sessionTimer;

    public ActivityLifecycleTracker(SessionEventLogger lifecycleLogger, SessionTimeoutManager sessionTimer) {
        this.lifecycleLogger = lifecycleLogger;
        this.sessionTimer = sessionTimer;
    }

    @Override
    public void a(Activity activity) {

    }

    @Override
    public void a(Activity activity, Bundle bundle) {

    }

    @Override
    public void b(Activity activity, Bundle bundle) {

    }

    @Override
    public void b(Activity activity) {
        lifecycleLogger.onLifecycleEvent(activity, SessionEvent.Type.PAUSE);
        // The manager starts with timeoutScheduled true, so nothing is armed until a resume has
        // cleared it, and a second pause without a resume in between schedules nothing.
        if (sessionTimer.timeoutEnabled && !sessionTimer.timeoutScheduled) {
            // The flag is set before scheduling, so it stays set even if the executor rejects the
            // task; only a resume resets it.
            sessionTimer.timeoutScheduled = true;

            try {
                ScheduledFuture pendingTimeout = sessionTimer.executor.schedule(new SessionTimeoutTask(sessionTimer),
                                                                                5000L, TimeUnit.MILLISECONDS);
                // The future is stored only when the slot is empty; the resume handler takes it
                // back out to cancel it, and SessionTimeoutTask empties the slot when it runs.
                sessionTimer.pendingTimeout.compareAndSet(null, pendingTimeout);
            } catch (RejectedExecutionException ignored) {
                int logLevel = f_2.a().a;
            }
        }
    }

    @Override
    public void c(Activity activity) {
        lifecycleLogger.onLifecycleEvent(activity, SessionEvent.Type.RESUME);
        sessionTimer.timeoutScheduled = false;
        // getAndSet empties the slot in one step, so the same future is never cancelled twice;
        // cancel(false) leaves a task that is already running uninterrupted.
        ScheduledFuture pendingTimeout = sessionTimer.pendingTimeout.getAndSet(null);
        if(pendingTimeout != null) {
            pendingTimeout.cancel(false);
        }
    }

    @Override
    public void d(Activity activity) {
        lifecycleLogger.onLifecycleEvent(activity, SessionEvent.Type.START);
    }

    @Override
    public void e(Activity activity) {
        lifecycleLogger.onLifecycleEvent(activity, SessionEvent.Type.STOP);
    }
}
