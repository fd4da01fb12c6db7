/*
 * Insertion adapter for app_events_data rows; Room prepares the statement from createQuery and
 * calls bind for each entity.
 */
package app.event.store;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

public class EventDataInsertAdapter extends EntityInsertionAdapter<AppEventData> {
    public EventDataInsertAdapter(AppEventDao_Impl appEventDao_Impl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // REPLACE means a second write of the same (event_id, key) overwrites the stored value
        // instead of failing.
        return "INSERT OR REPLACE INTO `app_events_data`(`event_id`,`key`,`value`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportStatement, AppEventData appEventData) {
        // Placeholders are 1-based and follow the column order in createQuery. A null eventId or
        // key binds NULL, which the NOT NULL columns reject.
        String str = appEventData.eventId;
        if (str == null) {
            supportStatement.bindNull(1);
        } else {
            supportStatement.bindString(1, str);
        }
        String str2 = appEventData.key;
        if (str2 == null) {
            supportStatement.bindNull(2);
        } else {
            supportStatement.bindString(2, str2);
        }
        String str3 = appEventData.value;
        if (str3 == null) {
            supportStatement.bindNull(3);
        } else {
            supportStatement.bindString(3, str3);
        }
    }
}
