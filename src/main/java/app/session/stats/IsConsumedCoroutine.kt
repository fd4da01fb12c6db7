/*
 * Asks the given session filter whether it accepts the trigger and returns that answer unchanged,
 * as a suspending call.
 */
package app.session.stats

import app.sessions.trigger.SessionTrigger
import app.sessiontracker.SessionTracker

internal class IsConsumedCoroutine(private val filter:SessionTracker.SessionFilter, private val trigger: SessionTrigger) {

    suspend fun isConsumed(): Boolean {
        return filter.accept(trigger)
    }
}
