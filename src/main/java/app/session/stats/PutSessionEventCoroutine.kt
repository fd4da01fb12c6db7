/*
 * Stores a dated session event through the owner's session DAO, then records the event type as the
 * owner's state.
 */
package app.session.stats

import java.util.Date

class PutSessionEventCoroutine(private val repository:SessionStatsImpl, private val date:Date, private val eventType:Int)  {

    suspend operator fun invoke() {
        return repository.readDatabase().getSessionDao().putEvent(SessionEvent(date, eventType)).also {
            repository.setState(eventType)
            // Only type 101 schedules a follow-up check, and only after the event is stored.
            if(eventType==101) {
                repository.scheduleEventCheck();
            }
        }
    }
}
