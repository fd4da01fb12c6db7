/*
 * Callable that waits until its TaskQueue ticket is first in line, then runs compute, so tasks on
 * one queue run one at a time in ticket order.
 */
package app.task;

import java.util.concurrent.Callable;

public abstract class QueuedCallable<T> implements Callable<T> {
    public TaskQueue.Ticket ticket;

    public QueuedCallable(TaskQueue.Ticket ticket) {
        this.ticket = ticket;
    }

    @Override
    public T call() throws Exception {
        ticket.awaitTurn();
        try {
            return compute();
        } finally {
            // Released in finally so later tickets move on even when compute throws.
            ticket.release();
        }
    }

    public abstract T compute();
}
