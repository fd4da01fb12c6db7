package app.session.stats;

import java.util.Date;

/**
 * The session_stats DAO of SessionStatsDB.
 */
public interface SessionMarker {
    void putEvent(SessionEvent event);

    int countSessions();

    Date findFirstEventDate();
}
