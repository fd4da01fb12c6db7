/*
 * Stores and reads app events as one summary row plus key/value rows. insertEvent turns an
 * AppEvent into an AppEventInfo keyed by Sha1Hasher.hashOrInput of its unique name. It merges that
 * with any stored row found through the abstract findEvent, then writes the summary and the data
 * rows through the adapters of AppEventDao_Impl. loadEvent derives the same id and fills dataItems
 * from app_events_data. Both methods cast this to AppEventDao_Impl, so that class must be the
 * concrete subclass or a ClassCastException follows.
 */
package app.event.store;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.os.Bundle;

import app.event.AppEvent;
import app.config2.hash.Sha1Hasher;

import java.util.ArrayList;

public abstract class AppEventDaoBase {

    /**
     * Takes an already derived id and returns its summary row, or null; dataItems is left unset.
     */
    public abstract AppEventInfo findEvent(String eventId);

    public void insertEvent(AppEvent event) {
        String hashOrInput = Sha1Hasher.hashOrInput(event.getUniqueName());
        AppEventInfo appEventInfo = new AppEventInfo(hashOrInput);
        Bundle data = event.getData();
        // Each Bundle key becomes one data row; a null value is stored as SQL NULL, any other
        // value as its toString().
        ArrayList arrayList = new ArrayList();
        for (String str : data.keySet()) {
            Object obj = data.get(str);
            arrayList.add(new AppEventData(hashOrInput, str, obj != null ? obj.toString() : null));
        }
        appEventInfo.dataItems = arrayList;
        // Merge with the stored row: created keeps the earlier of the two times, updated becomes
        // now, and count grows by one. Example: stored count 3 and fresh count 1 give max(1, 3) +
        // 1 = 4; with no stored row count stays 1 and updated equals created.
        AppEventInfo findEvent = findEvent(appEventInfo.eventId);
        if (findEvent != null) {
            appEventInfo.created = Math.min(appEventInfo.created, findEvent.created);
            appEventInfo.updated = System.currentTimeMillis() / 1000;
            appEventInfo.count = Math.max(appEventInfo.count, findEvent.count) + 1;
        }
        AppEventDao_Impl appEventDao_Impl = (AppEventDao_Impl) this;
        // The summary row is written first because data rows reference app_events through a
        // foreign key, which is enforced once onOpen turns foreign keys on.
        appEventDao_Impl.database.beginTransaction();
        try {
            appEventDao_Impl.insertInfoAdapter.insert(appEventInfo);
            appEventDao_Impl.database.setTransactionSuccessful();
        } finally {
            appEventDao_Impl.database.endTransaction();
        }
        appEventDao_Impl.database.beginTransaction();
        try {
            // One compiled statement is reused for every data row and released afterwards.
            appEventDao_Impl.insertDataAdapter.insert(appEventInfo.dataItems);
            appEventDao_Impl.database.setTransactionSuccessful();
        } finally {
            appEventDao_Impl.database.endTransaction();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("inserted event : ");
        sb.append(appEventInfo);
    }

    /**
     * Takes the raw name and applies the same hashing as insertEvent, so it finds what insertEvent
     * stored under that name. Returns null when no summary row exists; otherwise dataItems holds
     * every data row for the id, or an empty list if there are none.
     */
    public AppEventInfo loadEvent(String name) {
        String hashOrInput = Sha1Hasher.hashOrInput(name);
        AppEventInfo findEvent = findEvent(hashOrInput);
        if (findEvent != null) {
            AppEventDao_Impl appEventDao_Impl = (AppEventDao_Impl) this;
            RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM app_events_data WHERE event_id=?", 1);
            if (hashOrInput == null) {
                roomQuery.bindNull(1);
            } else {
                roomQuery.bindString(1, hashOrInput);
            }
            Cursor cursor = appEventDao_Impl.database.query(roomQuery);
            try {
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("event_id");
                int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("key");
                int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("value");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    arrayList.add(new AppEventData(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3)));
                }
                findEvent.dataItems = arrayList;
            } finally {
                cursor.close();
                // Releasing hands the query object back to Room's shared pool, so it must not be
                // used after this point.
                roomQuery.release();
            }
        }
        return findEvent;
    }
}
