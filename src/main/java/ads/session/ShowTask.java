/*
 * Queued database job that records one show of a placement. It looks up the stored SpotEvent by
 * app key and placement id, creates it with count and limit both set to 1 if none exists, and
 * otherwise increments both and stores the new time. limit restarts whenever the current version
 * code differs from the stored priority, so it counts shows since the last version change while
 * count keeps growing. The database handle is returned in finally, even when a DAO call throws.
 */
package ads.session;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseManager;
import app.db.RecordDao;
import app.spot.model.Placement;
import app.spot.model.SpotEvent;
import app.task.QueuedCallable;
import app.task.TaskQueue;
import app.attribution.DeviceInfo;

public class ShowTask extends QueuedCallable<Object> {

    public final StatsStore store;
    public final Placement spot;
    public final long timestamp;

    public ShowTask(StatsStore store, TaskQueue.Ticket ticket, Placement spot, long timestamp) {
        super(ticket);
        this.store = store;
        this.spot = spot;
        this.timestamp = timestamp;
    }

    @Override
    public Object compute() {
        SQLiteDatabase db = DatabaseManager.InstanceHolder.INSTANCE.acquire();
        try {
            String appKey = store.sdk.config.apiKey;
            SpotEvent event = RecordDao.find(db, appKey, spot.id);
            int worth = DeviceInfo.Holder.INSTANCE.getVersionCode();
            if (event == null) {
                event = SpotEvent.create(appKey, spot, worth);
                event.timestamp = timestamp;
                event.count = 1;
                event.limit = 1;
                RecordDao.insert(db, event);
            } else {
                // Example: stored priority 41 and current version 42 set priority to 42 and reset
                // limit to 0, so it ends at 1 while count goes from n to n+1.
                if (worth != event.priority) {
                    event.priority = worth;
                    event.limit = 0;
                }
                event.timestamp = timestamp;
                event.count++;
                event.limit++;
                RecordDao.updateCounters(db, event);
            }
        } finally {
            DatabaseManager.InstanceHolder.INSTANCE.release();
        }
        return null;
    }
}
