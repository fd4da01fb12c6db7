package app.task;

import java.util.LinkedList;
import java.util.Queue;

public class TaskQueue {
    public final Queue<Ticket> tickets = new LinkedList<>();

    public class Ticket {
        public void awaitTurn() {
            // The head check happens while holding this ticket's monitor, so release cannot notify
            // between the check and wait().
            synchronized (this) {
                Ticket first;
                boolean interrupted = false;
                synchronized (tickets) {
                    first = tickets.peek();
                }
                while(first != this) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                    synchronized (tickets) {
                        first = tickets.peek();
                    }
                }
                if(interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        public void release() {
            Ticket head;
            synchronized (tickets) {
                // Only the head ticket can release; for any other ticket this is a no-op.
                if(tickets.peek() != this) {
                    return;
                }
                tickets.poll();
                head = tickets.peek();
            }
            if(head != null) {
                // The waiter waits on its own ticket, so it is notified under that ticket's
                // monitor, taken after the queue's: awaitTurn takes them the other way round.
                synchronized (head) {
                    head.notify();
                }
            }
        }
    }

    /**
     * Creates a new ticket and adds it to the end of the queue
     * @return a new ticket that should be used to take a turn and release finally
     */
    public Ticket enqueue() {
        synchronized (tickets) {
            Ticket newTicket = new Ticket();
            tickets.add(newTicket);
            return newTicket;
        }
    }

    /**
     * Enqueues a new ticket and waits for its turn
     * @return a new owned ticket that should be released finally
     */
    public Ticket enqueueAndWait() {
        // The caller owns the returned ticket and must release it.
        Ticket ticket = enqueue();
        ticket.awaitTurn();
        return ticket;
    }

}
