/*
 * Queued database job that counts one occurrence of a spot under the key Spot.buildKey builds from
 * type and name. This is the key form that SpotLoadTask reads back for EventReporter's occurrence
 * numbers. A missing row is created from device info by Event.create. An existing row gets count
 * and limit incremented; when the stored version code differs from the current one, flags is
 * cleared and limit restarts first. The database handle is returned in finally, even when a DAO
 * call throws.
 */
package ads.session;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseManager;
import app.db.PageDao;
import app.spot.model.AdType2;
import app.spot.model.Event;
import app.task.QueuedCallable;
import app.task.TaskQueue;
import app.attribution.DeviceInfo;

import com.brivirel.am3.model.Spot;

public class SpotCounterTask extends QueuedCallable<Object> {

    public final StatsStore store;
    public final AdType2 type;
    public final String spotName;

    public SpotCounterTask(StatsStore store, TaskQueue.Ticket ticket, AdType2 type, String spotName) {
        super(ticket);
        this.store = store;
        this.type = type;
        this.spotName = spotName;
    }

    @Override
    public Object compute() {
        SQLiteDatabase db = DatabaseManager.InstanceHolder.INSTANCE.acquire();
        try {
            String spotCode = Spot.buildKey(type, spotName);
            String appKey = store.sdk.config.apiKey;
            Event event = PageDao.find(db, spotCode, appKey);
            int versionCode = DeviceInfo.Holder.INSTANCE.getVersionCode();
            if (event == null) {
                Event e = Event.create(spotCode, appKey, DeviceInfo.Holder.INSTANCE);
                PageDao.insert(db, e);
            } else {
                // Example: stored value 41 and current version 42 leave flags 0 and limit 1, while
                // count goes from n to n+1. With equal versions, limit and count both grow by one.
                if (event.value == versionCode) {
                    event.limit++;
                    event.count++;
                    PageDao.updateCodes(db, event);
                } else {
                    // version changed: reset the per-version counters
                    event.flags = 0;
                    event.value = versionCode;
                    event.limit = 0;
                    event.count++;
                    event.limit++;
                    PageDao.updateLevels(db, event);
                }
            }
        } finally {
            DatabaseManager.InstanceHolder.INSTANCE.release();
        }
        return null;
    }
}
