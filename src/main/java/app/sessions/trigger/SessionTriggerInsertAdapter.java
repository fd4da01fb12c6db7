/*
 * Room insertion adapter that writes a SessionTriggerModel into session_trigger_model. It binds
 * the model's nine fields, in column order, to one prepared INSERT OR REPLACE statement.
 */
package app.sessions.trigger;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

public class SessionTriggerInsertAdapter extends EntityInsertionAdapter<SessionTriggerModel> {

    public SessionTriggerInsertAdapter(SessionTriggerDaoImpl dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR REPLACE removes any existing row with the same tag before inserting, so saving a
        // trigger again updates its counters instead of failing.
        return "INSERT OR REPLACE INTO `session_trigger_model`(`tag`,`group`,`start_offset`,`interval`,`repeat_count`,`repeat_mode`,`consumed_count`,`last_consumed_value`,`interval_unit`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SessionTriggerModel _item) {
        // A null tag or group binds NULL. Both columns are NOT NULL without defaults, so such a
        // row makes the insert fail with a constraint error.
        if (_item.getTag() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, _item.getTag());
        }
        if (_item.getGroup() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, _item.getGroup());
        }
        // Placeholders 3 to 9 take the numeric fields as longs, in the same order as the column
        // list in createQuery.
        statement.bindLong(3, _item.getStartOffset());
        statement.bindLong(4, _item.getInterval());
        statement.bindLong(5, _item.getRepeatCount());
        statement.bindLong(6, _item.getRepeatMode());
        statement.bindLong(7, _item.getConsumedCount());
        statement.bindLong(8, _item.getLastConsumedValue());
        statement.bindLong(9, _item.getIntervalUnit());
    }
}
