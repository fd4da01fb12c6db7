/*
 * Queued read that loads the stored Event for a spot key under the configured API key.
 * EventReporter treats a null result as no stored record.
 */
package ads.session;

import app.db.PageDao;
import app.spot.model.Event;
import app.task.QueuedCallable;
import app.task.TaskQueue;

public class SpotLoadTask extends QueuedCallable<Event> {

    public final EventReporter owner;
    public final String spotKey;

    public SpotLoadTask(EventReporter owner, TaskQueue.Ticket ticket, String spotKey) {
        super(ticket);
        this.owner = owner;
        this.spotKey = spotKey;
    }

    @Override
    public Event compute() {
        return PageDao.get(spotKey, owner.sdk.config.apiKey);
    }
}
