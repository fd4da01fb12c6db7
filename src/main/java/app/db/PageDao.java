/*
 * Reads and writes t1 rows as Event objects keyed by name and category, in front of a 20-entry
 * cache of copies. find checks the cache, then reads the first matching row and caches it. get
 * wraps find in a database acquire and release, and load first waits for a queue ticket. Each
 * update method writes its own column subset and evicts the cached entry, while insert writes
 * every column and caches the event. Methods that take a SQLiteDatabase use the handle they are
 * given and neither acquire nor release it.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.attribution.ClientHolder;
import app.spot.model.Event;
import app.task.TaskQueue;

public class PageDao implements PageSource {
    public static LruMemoryCache<Event> cache = new LruMemoryCache<>(20, new PageCopier());

    public static Event find(SQLiteDatabase db, String name, String category) {
        // The cache key is category then name, the reverse of the argument order; put and remove
        // use the same order.
        Event cached = cache.get(category, name);
        if (cached != null) {
            return cached;
        }
        Cursor cursor = db.query("t1", null, "c0=? AND c7=?",
                new String[]{name, category}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // An unmatched pair returns null, and nulls are never cached, so each miss queries again.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        // With no ORDER BY and no unique key, only the first returned row is read when duplicates
        // exist.
        cursor.moveToNext();
        Event event = new Event();
        event.name = cursor.getString(cursor.getColumnIndex("c0"));
        event.count = cursor.getInt(cursor.getColumnIndex("c3"));
        event.sessionCount = cursor.getInt(cursor.getColumnIndex("c4"));
        event.setLevel(cursor.getInt(cursor.getColumnIndex("c5")));
        event.setTime(cursor.getLong(cursor.getColumnIndex("c6")));
        event.category = cursor.getString(cursor.getColumnIndex("c7"));
        event.limit = cursor.getInt(cursor.getColumnIndex("c8"));
        event.flags = cursor.getInt(cursor.getColumnIndex("c9"));
        event.value = cursor.getInt(cursor.getColumnIndex("c10"));
        cursor.close();
        // The cache stores its own copy, so later edits to the returned event don't reach it.
        cache.put(category, name, event);
        return event;
    }

    public static Event get(String name, String category) {
        SQLiteDatabase db = DatabaseManager.InstanceHolder.INSTANCE.acquire();
        try {
            return find(db, name, category);
        } finally {
            DatabaseManager.InstanceHolder.INSTANCE.release();
        }
    }

    public static Event load(String name, String category) {
        // Waits for a queue ticket before touching the database and releases it even if the read
        // throws.
        TaskQueue.Ticket ticket = ClientHolder.client.enqueueAndWait();
        try {
            return get(name, category);
        } finally {
            ticket.release();
        }
    }

    public static void updateStats(SQLiteDatabase db, Event event) {
        ContentValues values = new ContentValues();
        values.put("c4", event.sessionCount);
        values.put("c9", event.flags);
        values.put("c5", event.level);
        values.put("c6", event.time);
        // Evicts the cached copy so the next find rereads the updated row instead of returning old
        // columns; the other update methods follow the same pattern.
        cache.remove(event.category, event.name);
        updateRow(db, event.name, event.category, values);
    }

    public static void updateLevels(SQLiteDatabase db, Event event) {
        ContentValues values = new ContentValues();
        values.put("c10", event.value);
        values.put("c9", event.flags);
        values.put("c3", event.count);
        values.put("c8", event.limit);
        cache.remove(event.category, event.name);
        updateRow(db, event.name, event.category, values);
    }

    public static void updateFlags(SQLiteDatabase db, Event event) {
        ContentValues values = new ContentValues();
        values.put("c10", event.value);
        values.put("c8", event.limit);
        values.put("c4", event.sessionCount);
        values.put("c9", event.flags);
        cache.remove(event.category, event.name);
        updateRow(db, event.name, event.category, values);
    }

    public static void updateCodes(SQLiteDatabase db, Event event) {
        ContentValues values = new ContentValues();
        values.put("c3", event.count);
        values.put("c8", event.limit);
        cache.remove(event.category, event.name);
        updateRow(db, event.name, event.category, values);
    }

    /**
     * Updates every row matching the name/category pair, so duplicates all receive the same
     * values.
     */
    public static void updateRow(SQLiteDatabase db, String name, String category, ContentValues values) {
        db.update("t1", values, "c0=? AND c7=?", new String[]{name, category});
    }

    public static void insert(SQLiteDatabase db, Event event) {
        ContentValues values = new ContentValues();
        values.put("c0", event.name);
        values.put("c3", event.count);
        values.put("c4", event.sessionCount);
        values.put("c5", event.level);
        values.put("c6", event.time);
        values.put("c7", event.category);
        values.put("c8", event.limit);
        values.put("c9", event.flags);
        values.put("c10", event.value);
        db.insert("t1", null, values);
        // The cache keeps its own copy, so the caller may go on changing the event.
        cache.put(event.category, event.name, event);
    }

    /**
     * Raw Copier implementation whose cast assumes only Event values reach this cache.
     */
    public static class PageCopier implements LruMemoryCache.Copier {
        @Override
        public Object copy(Object source) {
            Event event = (Event) source;
            return new Event(event);
        }
    }
}
