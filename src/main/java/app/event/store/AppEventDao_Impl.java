/*
 * Binds the event DAO to a Room database. The constructor creates the two insertion adapters that
 * AppEventDaoBase.insertEvent reaches through the public fields, and findEvent reads a single
 * app_events row by id. insertEvent wraps the base method in an outer transaction, so the summary
 * and data writes commit or roll back together even though each runs in its own nested
 * transaction.
 */
package app.event.store;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import app.event.AppEvent;

public class AppEventDao_Impl extends AppEventDaoBase {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<AppEventData> insertDataAdapter;
    public final EntityInsertionAdapter<AppEventInfo> insertInfoAdapter;

    public AppEventDao_Impl(RoomDatabase database2) {
        this.database = database2;
        this.insertInfoAdapter = new EventInfoInsertAdapter(this, database2);
        this.insertDataAdapter = new EventDataInsertAdapter(this, database2);
    }

    @Override
    public void insertEvent(AppEvent event) {
        // Outer transaction: if inserting the data rows throws, setTransactionSuccessful is
        // skipped and the summary row written just before is rolled back as well.
        this.database.beginTransaction();
        try {
            super.insertEvent(event);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns null when no row matches. event_id is the primary key, so at most one row can match
     * and only the first is read. A null id is bound as NULL, and event_id = NULL never matches in
     * SQL.
     */
    @Override
    public AppEventInfo findEvent(String eventId) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM app_events WHERE event_id=?", 1);
        if (eventId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, eventId);
        }
        Cursor cursor = this.database.query(roomQuery);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a column,
            // so a schema mismatch fails here instead of producing wrong values.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("event_id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("created");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("updated");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("count");
            AppEventInfo appEventInfo = null;
            if (cursor.moveToFirst()) {
                AppEventInfo appEventInfo2 = new AppEventInfo(cursor.getString(columnIndexOrThrow));
                appEventInfo2.created = cursor.getLong(columnIndexOrThrow2);
                appEventInfo2.updated = cursor.getLong(columnIndexOrThrow3);
                appEventInfo2.count = cursor.getLong(columnIndexOrThrow4);
                appEventInfo = appEventInfo2;
            }
            return appEventInfo;
        } finally {
            cursor.close();
            roomQuery.release();
        }
    }
}
