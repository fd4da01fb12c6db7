/*
 * Room open-helper delegate for the session database. It creates and drops the session_stats and
 * session_trigger_model tables, stores Room's schema identity hash, and after a migration compares
 * both tables with the expected columns. On open it attaches the raw database and invalidation
 * tracker to SessionStatsDB_Impl through static accessors before running any registered
 * RoomDatabase callbacks. On first creation it runs those callbacks' onCreate. Room's open helper
 * chooses when each method runs.
 */
package app.session.stats;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.brivirel.android.sessiontracker.stats.SessionStatsDB_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class SessionStatsDbCallback extends RoomOpenHelper.Delegate {
    public final SessionStatsDB_Impl database;

    public SessionStatsDbCallback(SessionStatsDB_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Inserting NULL into _id assigns a new key; AUTOINCREMENT keeps keys from being reused
        // after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session_stats` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_date` INTEGER NOT NULL, `session_event` INTEGER NOT NULL)");
        // tag is the sole primary key, so the trigger adapter's INSERT OR REPLACE overwrites the
        // row with that tag. group is backquoted because it is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session_trigger_model` (`tag` TEXT NOT NULL, `group` TEXT NOT NULL, `start_offset` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `repeat_count` INTEGER NOT NULL, `repeat_mode` INTEGER NOT NULL, `consumed_count` INTEGER NOT NULL, `last_consumed_value` INTEGER NOT NULL, `interval_unit` INTEGER NOT NULL, PRIMARY KEY(`tag`))");
        // Room keeps the identity hash in room_master_table under id 42 and compares it on later
        // opens to catch a schema change made without a version change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a37d137931c79cd7b0c3c45429662462\")");
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is attached before tracker setup and callbacks, so both run against an
        // attached database.
        SessionStatsDB_Impl.setDatabase(database, _db);
        SessionStatsDB_Impl.initInvalidationTracker(database, _db);
        // A null list means no callbacks were registered; otherwise each runs onOpen in list
        // order.
        if (SessionStatsDB_Impl.getCallbacks(database) != null) {
            int _size = SessionStatsDB_Impl.callbackList(database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) SessionStatsDB_Impl.readCallbacks(database).get(_i)).onOpen(_db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Called by Room only when the database file is first created, after the tables exist; the
        // same null check applies.
        if (SessionStatsDB_Impl.getCallbacks(database) != null) {
            int size = SessionStatsDB_Impl.peekCallbacks(database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) SessionStatsDB_Impl.callbacksOf(database).get(i)).onCreate(db);
            }
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays and createAllTables
        // rewrites its row with INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `session_stats`");
        _db.execSQL("DROP TABLE IF EXISTS `session_trigger_model`");
    }

    @Override
    public void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected session_stats schema and compares it with what TableInfo.read gets
        // from the live table. Any difference in column name, type, NOT NULL flag or key position
        // throws.
        final HashMap<String, TableInfo.Column> _columnsSessionStats = new HashMap<String, TableInfo.Column>(3);
        // The last argument is the position within the primary key: 1 makes _id its only member, 0
        // means not part of the key.
        _columnsSessionStats.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsSessionStats.put("event_date", new TableInfo.Column("event_date", "INTEGER", true, 0));
        _columnsSessionStats.put("session_event", new TableInfo.Column("session_event", "INTEGER", true, 0));
        // Both sets are empty, so the expected table declares no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessionStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessionStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessionStats = new TableInfo("session_stats", _columnsSessionStats, _foreignKeysSessionStats, _indicesSessionStats);
        final TableInfo _existingSessionStats = TableInfo.read(_db, "session_stats");
        if (!_infoSessionStats.equals(_existingSessionStats)) {
            // Throwing aborts the open. The message prints the expected and found descriptions for
            // side-by-side comparison.
            throw new IllegalStateException("Migration didn't properly handle session_stats(com.brivirel.android.sessiontracker.stats.SessionEvent).\n"
                    + " Expected:\n" + _infoSessionStats + "\n"
                    + " Found:\n" + _existingSessionStats);
        }
        // The same check for session_trigger_model: nine non-null columns with tag as the single
        // key column, matching createAllTables.
        final HashMap<String, TableInfo.Column> _columnsSessionTriggerModel = new HashMap<String, TableInfo.Column>(9);
        _columnsSessionTriggerModel.put("tag", new TableInfo.Column("tag", "TEXT", true, 1));
        _columnsSessionTriggerModel.put("group", new TableInfo.Column("group", "TEXT", true, 0));
        _columnsSessionTriggerModel.put("start_offset", new TableInfo.Column("start_offset", "INTEGER", true, 0));
        _columnsSessionTriggerModel.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0));
        _columnsSessionTriggerModel.put("repeat_count", new TableInfo.Column("repeat_count", "INTEGER", true, 0));
        _columnsSessionTriggerModel.put("repeat_mode", new TableInfo.Column("repeat_mode", "INTEGER", true, 0));
        _columnsSessionTriggerModel.put("consumed_count", new TableInfo.Column("consumed_count", "INTEGER", true, 0));
        _columnsSessionTriggerModel.put("last_consumed_value", new TableInfo.Column("last_consumed_value", "INTEGER", true, 0));
        _columnsSessionTriggerModel.put("interval_unit", new TableInfo.Column("interval_unit", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessionTriggerModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessionTriggerModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessionTriggerModel = new TableInfo("session_trigger_model", _columnsSessionTriggerModel, _foreignKeysSessionTriggerModel, _indicesSessionTriggerModel);
        final TableInfo _existingSessionTriggerModel = TableInfo.read(_db, "session_trigger_model");
        if (!_infoSessionTriggerModel.equals(_existingSessionTriggerModel)) {
            throw new IllegalStateException("Migration didn't properly handle session_trigger_model(com.brivirel.android.sessiontracker.trigger.SessionTriggerModel).\n"
                    + " Expected:\n" + _infoSessionTriggerModel + "\n"
                    + " Found:\n" + _existingSessionTriggerModel);
        }
    }
}
