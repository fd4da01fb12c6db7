/*
 * Deletes every t2 row whose c1 value is below the current time minus a fixed window, holding a
 * shared database reference only for the delete, and returns null.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import app.task.QueuedTask;

public final class CleanupTask extends QueuedTask<Object> {

    @Override
    public Object compute() {
        SQLiteDatabase db = DatabaseManager.InstanceHolder.INSTANCE.acquire();
        try {
            // drop t2 rows older than 8 days
            db.delete("t2", "c1<?", new String[]{
                    String.valueOf(System.currentTimeMillis() - 691200000L)});
        } finally {
            DatabaseManager.InstanceHolder.INSTANCE.release();
        }
        return null;
    }
}
