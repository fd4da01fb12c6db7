/*
 * Wraps a start timestamp as a Bolts continuation that passes it, with the finished task, to
 * AdSession.logElapsed.
 */
package ads.session;

import bolts.Continuation;
import bolts.Task;

public final class ElapsedTimer implements Continuation {
    private final long startTime;

    public ElapsedTimer(long requestStartTime) {
        startTime = requestStartTime;
    }

    @Override
    public final Object then(Task task) throws Exception {
        return AdSession.logElapsed(startTime, task);
    }
}
