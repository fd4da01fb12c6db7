/*
 * Takes its ticket from ClientHolder.client.enqueue() when constructed, so run order follows
 * construction, not submission.
 */
package app.task;

import app.attribution.ClientHolder;

public abstract class QueuedTask<T> extends QueuedCallable<T> {
    public QueuedTask() {
        super(ClientHolder.client.enqueue());
    }
}
