/*
 * Room insertion adapter that writes a SessionEvent as one session_stats row, converting its date
 * through the owning DAO's converter.
 */
package app.session.stats;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

public class SessionEventInsertAdapter extends EntityInsertionAdapter<SessionEvent> {
    public final SessionStatsDaoImpl dao;

    public SessionEventInsertAdapter(SessionStatsDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns id 0 into NULL so SQLite assigns a new key; any other id is inserted
        // as given and aborts on a clash.
        return "INSERT OR ABORT INTO `session_stats`(`_id`,`event_date`,`session_event`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SessionEvent _item) {
        statement.bindLong(1, (long)_item.id);
        // Borrowing the DAO's converter keeps writes and reads on one date mapping.
        final Long _tmp = this.dao.converter.toLong(_item.date);
        if (_tmp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, _tmp.longValue());
        }
        statement.bindLong(3, (long)_item.eventType);
    }
}
