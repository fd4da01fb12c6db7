/*
 * Reference-counted holder for one shared SQLiteDatabase. Callers pair acquire with release. The
 * first acquire opens the database or cancels a pending close, and the last release schedules a
 * delayed close on the main looper.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

public class DatabaseManager {
    public int refCount;
    public SQLiteDatabase database;
    public Handler handler;
    public Runnable closeTask = this::closeDatabase;
    public SQLiteOpenHelper helper = new DbHelper();

    private DatabaseManager() {
    }

    public synchronized void release() {
        refCount--;
        // Clamps an unbalanced release at zero so a later acquire still counts from one.
        if (refCount < 0) {
            refCount = 0;
        }
        if (refCount == 0) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Clearing all callbacks first means repeated drops to zero leave only one pending
            // close.
            handler.removeCallbacksAndMessages(null);
            // close the database 10 s after the last user released it
            handler.postDelayed(closeTask, 10000L);
        }
    }

    public final synchronized void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public synchronized SQLiteDatabase acquire() {
        refCount++;
        // Only the zero-to-one transition reopens or cancels the close; a nested acquire just
        // returns the open handle.
        if (refCount == 1) {
            if (database == null) {
                database = helper.getWritableDatabase();
            } else if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        return database;
    }

    public static class InstanceHolder {
        public static final DatabaseManager INSTANCE = new DatabaseManager();
    }
}
