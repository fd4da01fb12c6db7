/*
 * Room DAO that reads trigger rows from session_trigger_model. findTriggers selects the triggers
 * due at a given moment and maps each row to a SessionTriggerModel. Writes go through the
 * SessionTriggerInsertAdapter built here, keyed by tag. The query runs synchronously on the
 * caller's thread without a transaction.
 */
package app.sessions.trigger;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class SessionTriggerDaoImpl implements StatsDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<SessionTriggerModel> insertionAdapter;

    public SessionTriggerDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new SessionTriggerInsertAdapter(this, database);
    }

    @Override
    public List<SessionTriggerModel> findTriggers(long until, long restTime) {
        // A row is due when until exceeds last_consumed_value and start_offset, and either it was
        // consumed before (nonzero last_consumed_value) and more than interval has passed since,
        // or it was never consumed (0) and until exceeds start_offset. It must also have
        // interval_unit equal to restTime, and either repeat without limit (repeat_mode 2) or have
        // consumed_count below repeat_count. Least recently consumed rows come first.
        String _sql = "SELECT * FROM session_trigger_model WHERE ?>last_consumed_value AND start_offset<? AND ((?-last_consumed_value>interval AND last_consumed_value!=0) OR (?>start_offset AND last_consumed_value=0)) AND interval_unit=? AND (repeat_mode=2 OR consumed_count<repeat_count) ORDER BY last_consumed_value";
        // 5 is the placeholder count; acquire takes a pooled query object that release returns in
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);

        // the first four placeholders all take the same value
        for (int i = 1; i <= 4; i++) {
            _statement.bindLong(i, until);
        }
        // Placeholder 5 is interval_unit=?.
        _statement.bindLong(5, restTime);

        final Cursor _cursor = database.query(_statement);
        try {
            // Indices are looked up once by name, so SELECT * column order does not matter; a
            // missing column throws IllegalArgumentException.
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
            final int _cursorIndexOfStartOffset = _cursor.getColumnIndexOrThrow("start_offset");
            final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
            final int _cursorIndexOfRepeatCount = _cursor.getColumnIndexOrThrow("repeat_count");
            final int _cursorIndexOfRepeatMode = _cursor.getColumnIndexOrThrow("repeat_mode");
            final int _cursorIndexOfConsumedCount = _cursor.getColumnIndexOrThrow("consumed_count");
            final int _cursorIndexOfLastConsumedValue = _cursor.getColumnIndexOrThrow("last_consumed_value");
            final int _cursorIndexOfIntervalUnit = _cursor.getColumnIndexOrThrow("interval_unit");
            // getCount presizes the list; when nothing is due the result is an empty list, not
            // null.
            final List<SessionTriggerModel> _result = new ArrayList<SessionTriggerModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SessionTriggerModel _item;
                final String _tmpTag = _cursor.getString(_cursorIndexOfTag);
                final String _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                final long _tmpStartOffset = _cursor.getLong(_cursorIndexOfStartOffset);
                final long _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
                final long _tmpRepeatCount = _cursor.getLong(_cursorIndexOfRepeatCount);
                final long _tmpRepeatMode = _cursor.getLong(_cursorIndexOfRepeatMode);
                final long _tmpConsumedCount = _cursor.getLong(_cursorIndexOfConsumedCount);
                final long _tmpLastConsumedValue = _cursor.getLong(_cursorIndexOfLastConsumedValue);
                final long _tmpIntervalUnit = _cursor.getLong(_cursorIndexOfIntervalUnit);
                // Arguments follow the table's column order, tag first and interval_unit last.
                _item = new SessionTriggerModel(_tmpTag, _tmpGroup, _tmpStartOffset, _tmpInterval, _tmpRepeatCount, _tmpRepeatMode, _tmpConsumedCount, _tmpLastConsumedValue, _tmpIntervalUnit);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
