/*
 * Room DAO over session_stats. putEvent stores one SessionEvent through SessionEventInsertAdapter,
 * which borrows this object's DateConverter. The two read queries look only at rows whose
 * session_event is 101, returning their count and the earliest stored date.
 */
package app.session.stats;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;

import android.database.Cursor;

import app.session.convert.DateConverter;

import java.util.Date;

public class SessionStatsDaoImpl implements SessionMarker {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<SessionEvent> insertionAdapter;
    public final DateConverter converter = new DateConverter();

    public SessionStatsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new SessionEventInsertAdapter(this, database);
    }

    @Override
    public void putEvent(SessionEvent event) {
        // setTransactionSuccessful is reached only when the insert returns normally; otherwise
        // endTransaction in finally rolls the insert back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(event);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int countSessions() {
        String _sql = "SELECT COUNT(*) FROM session_stats WHERE session_event=101";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
            // COUNT(*) always returns one row; the zero branch covers an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The finally block closes the cursor and returns the pooled statement even when
            // reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Date findFirstEventDate() {
        // Ascending order with LIMIT 1 picks the smallest stored date value.
        String _sql = "SELECT event_date FROM session_stats WHERE session_event=101 ORDER BY event_date ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final Date _result;
            // No matching row yields null rather than a default date; a NULL column reaches the
            // converter as null.
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(0);
                }
                _result = converter.toDate(_tmp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
