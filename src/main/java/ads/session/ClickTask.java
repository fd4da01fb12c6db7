/*
 * Queued database job that records one click on a placement. It looks up the stored SpotEvent by
 * app key and placement id, creates it with shown and clicked both set to 1 if none exists, and
 * otherwise increments both counters and stores the new time. The clicked counter restarts
 * whenever the app's current version code differs from the stored level, so it counts clicks since
 * the last version change while shown keeps growing. The database handle is returned in finally,
 * even when a DAO call throws.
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

public class ClickTask extends QueuedCallable<Object> {

    public final StatsStore store;
    public final Placement spot;
    public final long timestamp;

    public ClickTask(StatsStore store, TaskQueue.Ticket ticket, Placement spot, long timestamp) {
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
                // The time of the last click is stored in the delay field.
                event.delay = timestamp;
                event.shown = 1;
                event.clicked = 1;
                RecordDao.insert(db, event);
            } else {
                // Example: stored level 41 and current version 42 set level to 42 and reset
                // clicked to 0, so it ends at 1 while shown goes from n to n+1.
                if (worth != event.level) {
                    event.level = worth;
                    event.clicked = 0;
                }
                event.delay = timestamp;
                event.shown++;
                event.clicked++;
                RecordDao.updateTimes(db, event);
            }
        } finally {
            DatabaseManager.InstanceHolder.INSTANCE.release();
        }
        return null;
    }
}
