/*
 * Reads and writes t3 rows as SpotEvent records keyed by id and placement, in front of a 50-entry
 * cache of copies. find checks the cache, reads the first matching row, resolves the stored k3
 * label back to a SpotType and caches the result. The two update methods write separate column
 * groups and evict the cached entry, while insert writes all columns and caches the record.
 * getRank, sumCount and maxTimestamp run single-value queries and acquire and release the shared
 * database themselves; getRank also waits for a queue ticket and consults the cache first.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.attribution.ClientHolder;
import app.spot.model.SpotEvent;
import app.spot.model.SpotType;
import app.task.TaskQueue;

public class RecordDao implements RecordSource {
    public static LruMemoryCache<SpotEvent> cache = new LruMemoryCache<>(50, new RecordCopier());

    public static SpotEvent find(SQLiteDatabase db, String id, String placement) {
        // The cache key is id then placement, while the query binds placement first; both match on
        // the same pair.
        SpotEvent cached = cache.get(id, placement);
        if (cached != null) {
            return cached;
        }
        Cursor cursor = db.query("t3", null, "k2=? AND k1=?",
                new String[]{placement, id}, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        cursor.moveToNext();
        SpotEvent record = new SpotEvent();
        record.id = cursor.getString(cursor.getColumnIndex("k1"));
        record.placementId = cursor.getString(cursor.getColumnIndex("k2"));
        String typeLabel = cursor.getString(cursor.getColumnIndex("k3"));
        // A label that matches no SpotType constant leaves spotType null instead of failing.
        SpotType resolved = null;
        for (SpotType candidate : SpotType.values()) {
            if (candidate.label.equals(typeLabel)) {
                resolved = candidate;
                break;
            }
        }
        record.spotType = resolved;
        record.name = cursor.getString(cursor.getColumnIndex("k4"));
        record.timestamp = cursor.getLong(cursor.getColumnIndex("k5"));
        record.count = cursor.getInt(cursor.getColumnIndex("k6"));
        record.limit = cursor.getInt(cursor.getColumnIndex("k7"));
        record.priority = cursor.getInt(cursor.getColumnIndex("k8"));
        record.delay = cursor.getLong(cursor.getColumnIndex("k9"));
        record.shown = cursor.getInt(cursor.getColumnIndex("k10"));
        record.clicked = cursor.getInt(cursor.getColumnIndex("k11"));
        record.level = cursor.getInt(cursor.getColumnIndex("k12"));
        cursor.close();
        // The cache stores a copy, and the caller gets the freshly built record itself.
        cache.put(id, placement, record);
        return record;
    }

    public static void updateCounters(SQLiteDatabase db, SpotEvent record) {
        ContentValues values = new ContentValues();
        values.put("k5", record.timestamp);
        values.put("k8", record.priority);
        values.put("k6", record.count);
        values.put("k7", record.limit);
        // Evicts the cached copy so the next find rereads k5 to k8 from the row.
        cache.remove(record.id, record.placementId);
        db.update("t3", values, "k2=? AND k1=?",
                new String[]{record.placementId, record.id});
    }

    /**
     * Holds the shared database only for the lookup; the release in finally runs even when find
     * throws.
     */
    public static SpotEvent load(String id, String placement) {
        SQLiteDatabase db = DatabaseManager.InstanceHolder.INSTANCE.acquire();
        try {
            return find(db, id, placement);
        } finally {
            DatabaseManager.InstanceHolder.INSTANCE.release();
        }
    }

    /**
     * Writes only k9 to k12, the columns updateCounters leaves alone, and evicts the cached copy
     * so later reads see them.
     */
    public static void updateTimes(SQLiteDatabase db, SpotEvent record) {
        ContentValues values = new ContentValues();
        values.put("k9", record.delay);
        values.put("k12", record.level);
        values.put("k10", record.shown);
        values.put("k11", record.clicked);
        cache.remove(record.id, record.placementId);
        db.update("t3", values, "k2=? AND k1=?",
                new String[]{record.placementId, record.id});
    }

    public static int getRank(String id, String placement) {
        // The ticket wait comes before the cache check, so even a cache hit waits its turn in the
        // queue.
        TaskQueue.Ticket ticket = ClientHolder.client.enqueueAndWait();
        try {
            // A cached record answers from its shown field (k10) without opening the database.
            SpotEvent cached = cache.get(id, placement);
            if (cached != null) {
                return cached.shown;
            }
            SQLiteDatabase db = DatabaseManager.InstanceHolder.INSTANCE.acquire();
            try {
                Cursor cursor = db.query("t3", new String[]{"k10"}, "k2=? AND k1=?",
                        new String[]{placement, id}, null, null, null);
                if (cursor == null) {
                    // A missing cursor, no matching row and a NULL k10 all yield 0, so callers
                    // can't tell an absent row from a zero count.
                    return 0;
                }
                if (cursor.getCount() == 0) {
                    cursor.close();
                    return 0;
                }
                cursor.moveToNext();
                if (cursor.isNull(0)) {
                    cursor.close();
                    return 0;
                }
                int value = cursor.getInt(0);
                cursor.close();
                return value;
            } finally {
                DatabaseManager.InstanceHolder.INSTANCE.release();
            }
        } finally {
            ticket.release();
        }
    }

    /**
     * With a positive priority, sums k7 over rows with that id, type and priority; otherwise sums
     * k6 over all priorities for the id and type. Example: priority 0 returns the total k6 across
     * every placement of that id and type.
     */
    public static int sumCount(String id, SpotType spotType, int priority) {
        SQLiteDatabase db = DatabaseManager.InstanceHolder.INSTANCE.acquire();
        try {
            Cursor cursor;
            if (priority > 0) {
                cursor = db.query("t3", new String[]{"sum(k7)"},
                        "k1=? AND k3=? AND k8=?",
                        new String[]{id, spotType.label, String.valueOf(priority)},
                        null, null, null);
            } else {
                cursor = db.query("t3", new String[]{"sum(k6)"},
                        "k1=? AND k3=?",
                        new String[]{id, spotType.label},
                        null, null, null);
            }
            if (cursor == null) {
                return 0;
            }
            // An aggregate query returns one row even with no matches, and SUM over no rows is
            // NULL, which the isNull check maps to 0.
            if (cursor.getCount() == 0) {
                cursor.close();
                return 0;
            }
            cursor.moveToNext();
            if (cursor.isNull(0)) {
                cursor.close();
                return 0;
            }
            int value = cursor.getInt(0);
            cursor.close();
            return value;
        } finally {
            DatabaseManager.InstanceHolder.INSTANCE.release();
        }
    }

    /**
     * Filters on k1 and k4, the column insert fills from getName(), and returns the largest k9
     * among those rows, or 0 when none match.
     */
    public static long maxTimestamp(String id, String placement) {
        SQLiteDatabase db = DatabaseManager.InstanceHolder.INSTANCE.acquire();
        try {
            Cursor cursor = db.query("t3", new String[]{"max(k9)"},
                    "k1=? AND k4=?",
                    new String[]{id, placement},
                    null, null, null);
            if (cursor == null) {
                return 0L;
            }
            if (cursor.getCount() == 0) {
                cursor.close();
                return 0L;
            }
            cursor.moveToNext();
            if (cursor.isNull(0)) {
                cursor.close();
                return 0L;
            }
            long value = cursor.getLong(0);
            cursor.close();
            return value;
        } finally {
            DatabaseManager.InstanceHolder.INSTANCE.release();
        }
    }

    public static void insert(SQLiteDatabase db, SpotEvent record) {
        ContentValues values = new ContentValues();
        values.put("k1", record.id);
        values.put("k2", record.placementId);
        // getSpotType() must be non-null here, because its label is read directly.
        values.put("k3", record.getSpotType().label);
        values.put("k4", record.getName());
        values.put("k5", record.timestamp);
        values.put("k6", record.count);
        values.put("k7", record.limit);
        values.put("k8", record.priority);
        values.put("k9", record.delay);
        values.put("k10", record.shown);
        values.put("k11", record.clicked);
        values.put("k12", record.level);
        db.insert("t3", null, values);
        // Caching on insert lets an immediate find skip the query; the cache holds its own copy.
        cache.put(record.id, record.placementId, record);
    }

    /**
     * Same raw Copier pattern as PageDao; the cast assumes only SpotEvent values reach this cache.
     */
    public static class RecordCopier implements LruMemoryCache.Copier {
        @Override
        public Object copy(Object source) {
            SpotEvent record = (SpotEvent) source;
            return new SpotEvent(record);
        }
    }
}
