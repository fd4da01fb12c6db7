/*
 * Insertion adapter for app_events summary rows; Room prepares the statement from createQuery and
 * bind fills it for each entity.
 */
package app.event.store;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

public class EventInfoInsertAdapter extends EntityInsertionAdapter<AppEventInfo> {
    public EventInfoInsertAdapter(AppEventDao_Impl appEventDao_Impl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // REPLACE overwrites the whole row for an existing event_id, so the caller must pass
        // already merged created and count values, as insertEvent does.
        return "INSERT OR REPLACE INTO `app_events`(`event_id`,`created`,`updated`,`count`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportStatement, AppEventInfo appEventInfo) {
        String str = appEventInfo.eventId;
        if (str == null) {
            supportStatement.bindNull(1);
        } else {
            supportStatement.bindString(1, str);
        }
        supportStatement.bindLong(2, appEventInfo.created);
        supportStatement.bindLong(3, appEventInfo.updated);
        supportStatement.bindLong(4, appEventInfo.count);
    }
}
