package app.session.stats;

import java.util.Date;

/**
 * One row of session_stats: when a session state was entered and which state it was.
 */
public class SessionEvent {
    public int id;
    public final Date date;
    public final int eventType;

    public SessionEvent(Date date, int eventType) {
        this.date = date;
        this.eventType = eventType;
    }
}
