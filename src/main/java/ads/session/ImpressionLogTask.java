/*
 * Queued database job that records one impression of a named spot. Inside a transaction it updates
 * or creates the spot's Event row, then appends a row to the t2 log table holding the spot name,
 * time, launch count, running session count and app key. A CleanupTask is then submitted to the io
 * executor. The transaction commits only when every step up to setTransactionSuccessful finishes;
 * on an exception, finally ends it without that mark, which rolls it back. In every case the
 * database handle is returned.
 */
package ads.session;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import bolts.Task;

import app.db.CleanupTask;
import app.db.DatabaseManager;
import app.db.PageDao;
import app.spot.model.Event;
import app.task.QueuedCallable;
import app.task.TaskQueue;
import app.attribution.DeviceInfo;

public class ImpressionLogTask extends QueuedCallable<Object> {

    public final StatsStore store;
    public final String spotName;
    public final int count;
    public final long timestamp;

    public ImpressionLogTask(StatsStore store, TaskQueue.Ticket ticket, String spotName, int count, long timestamp) {
        super(ticket);
        this.store = store;
        this.spotName = spotName;
        this.count = count;
        this.timestamp = timestamp;
    }

    @Override
    public Object compute() {
        SQLiteDatabase db = DatabaseManager.InstanceHolder.INSTANCE.acquire();
        try {
            String appKey = store.sdk.config.apiKey;
            Event event = PageDao.find(db, spotName, appKey);
            // The lookup happens before the transaction begins, so a failure in find reaches
            // finally with no transaction open.
            db.beginTransaction();
            if (event == null) {
                int versionCode = DeviceInfo.Holder.INSTANCE.getVersionCode();
                event = new Event(spotName, appKey);
                event.sessionCount = 1;
                event.flags = 1;
                event.value = versionCode;
                PageDao.insert(db, event);
            } else {
                int versionCode = DeviceInfo.Holder.INSTANCE.getVersionCode();
                // With the same version code, both counters grow and the launch count and time of
                // this impression are stored.
                if (event.value == versionCode) {
                    event.sessionCount++;
                    event.flags++;
                    event.level = count;
                    event.time = timestamp;
                    PageDao.updateStats(db, event);
                } else {
                    // After a version change, limit is 0 and flags ends at 1. Example: stored
                    // value 41 and current version 42 leave flags 1 and limit 0, while
                    // sessionCount goes from n to n+1.
                    event.value = versionCode;
                    event.limit = 0;
                    event.flags = 0;
                    event.sessionCount++;
                    event.flags++;
                    PageDao.updateFlags(db, event);
                }
            }
            ContentValues values = new ContentValues();
            values.put("c0", spotName);
            values.put("c1", Long.valueOf(timestamp));
            values.put("c2", Integer.valueOf(count));
            // Uses the session count after the update above, so a spot's first impression logs 1.
            values.put("c3", Integer.valueOf(event.sessionCount));
            values.put("c4", appKey);
            db.insert("t2", null, values);

            // The cleanup is only submitted here. It runs on another thread, outside this
            // transaction, and may run before the commit.
            Task.call(new CleanupTask(), AdsSdk.ioExecutor);
            db.setTransactionSuccessful();
        } finally {
            // The check avoids calling endTransaction when beginTransaction was never reached.
            if (db.inTransaction()) {
                db.endTransaction();
            }
            DatabaseManager.InstanceHolder.INSTANCE.release();
        }
        return null;
    }
}
