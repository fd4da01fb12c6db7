package app.session.stats;

import a.a.c.a.b_2;
import a.a.c.b.b.a_2;

import com.brivirel.android.sessiontracker.stats.SessionStatsDB_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops, opens and validates the session_stats and session_trigger_model tables for
 * SessionStatsDB_Impl.
 */
public class SessionStatsDbCallback extends a.a.c.b.f_2.a_2 {
    public final SessionStatsDB_Impl database;

    public SessionStatsDbCallback(SessionStatsDB_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void a(b_2 _db) {
        a.a.c.a.a.b_2 sqLiteDb = (a.a.c.a.a.b_2) _db;
        // AUTOINCREMENT pairs with the nullif(?, 0) insert, so an id of 0 gets a fresh key that is
        // never reused.
        sqLiteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `session_stats` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_date` INTEGER NOT NULL, `session_event` INTEGER NOT NULL)");
        sqLiteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `session_trigger_model` (`tag` TEXT NOT NULL, `group` TEXT NOT NULL, `start_offset` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `repeat_count` INTEGER NOT NULL, `repeat_mode` INTEGER NOT NULL, `consumed_count` INTEGER NOT NULL, `last_consumed_value` INTEGER NOT NULL, `interval_unit` INTEGER NOT NULL, PRIMARY KEY(`tag`))");
        sqLiteDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity-hash row when creation
        // runs again.
        sqLiteDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a37d137931c79cd7b0c3c45429662462\")");
    }

    @Override
    public void d(b_2 _db) {
        // The database handle and invalidation tracker are set up first, so the registered
        // callbacks that run next see an opened database.
        SessionStatsDB_Impl.setDatabase(database, _db);
        SessionStatsDB_Impl.initInvalidationTracker(database, _db);
        // Registered callbacks are notified in list order. The loop is skipped when no callback
        // collection exists.
        if (SessionStatsDB_Impl.getCallbackSet(database) != null) {
            int _size = SessionStatsDB_Impl.getCallbackItems(database).size();
            for (int _i = 0; _i < _size; _i++) {
                SessionStatsDB_Impl.getCallbackRefs(database).get(_i).b(_db);
            }
        }
    }

    @Override
    public void c(b_2 db) {
        if (SessionStatsDB_Impl.getCallbacks(database) != null) {
            int size = SessionStatsDB_Impl.getCallbackList(database).size();
            for (int i = 0; i < size; i++) {
                SessionStatsDB_Impl.getCallbackEntries(database).get(i).a(db);
            }
        }
    }

    @Override
    public void b(b_2 _db) {
        a.a.c.a.a.b_2 sqLiteDb = (a.a.c.a.a.b_2) _db;
        // Both tables are dropped with all their rows, while room_master_table is kept. Any later
        // creation starts from empty tables.
        sqLiteDb.b.execSQL("DROP TABLE IF EXISTS `session_stats`");
        sqLiteDb.b.execSQL("DROP TABLE IF EXISTS `session_trigger_model`");
    }

    @Override
    public void e(b_2 _db) {
        // Each column is described by name, type, NOT NULL flag and primary-key position. The
        // whole description must equal the table as found, or opening fails.
        final HashMap<String, a_2.a_3> _columnsSessionStats = new HashMap<String, a_2.a_3>(3);
        _columnsSessionStats.put("_id", new a_2.a_3("_id", "INTEGER", true, 1));
        _columnsSessionStats.put("event_date", new a_2.a_3("event_date", "INTEGER", true, 0));
        _columnsSessionStats.put("session_event", new a_2.a_3("session_event", "INTEGER", true, 0));
        final HashSet<a_2.b_2> _foreignKeysSessionStats = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d_2> _indicesSessionStats = new HashSet<a_2.d_2>(0);
        final a_2 _infoSessionStats = new a_2("session_stats", _columnsSessionStats, _foreignKeysSessionStats, _indicesSessionStats);
        final a_2 _existingSessionStats = a_2.a(_db, "session_stats");
        // Any difference in columns, foreign keys or indices throws IllegalStateException, and the
        // message lists both the expected and found schemas.
        if (!_infoSessionStats.equals(_existingSessionStats)) {
            throw new IllegalStateException("Migration didn't properly handle session_stats(com.brivirel.android.sessiontracker.stats.SessionEvent).\n"
                    + " Expected:\n" + _infoSessionStats + "\n"
                    + " Found:\n" + _existingSessionStats);
        }
        final HashMap<String, a_2.a_3> _columnsSessionTriggerModel = new HashMap<String, a_2.a_3>(9);
        // Position 1 marks tag as the sole primary key, matching PRIMARY KEY(`tag`). All other
        // columns use 0.
        _columnsSessionTriggerModel.put("tag", new a_2.a_3("tag", "TEXT", true, 1));
        _columnsSessionTriggerModel.put("group", new a_2.a_3("group", "TEXT", true, 0));
        _columnsSessionTriggerModel.put("start_offset", new a_2.a_3("start_offset", "INTEGER", true, 0));
        _columnsSessionTriggerModel.put("interval", new a_2.a_3("interval", "INTEGER", true, 0));
        _columnsSessionTriggerModel.put("repeat_count", new a_2.a_3("repeat_count", "INTEGER", true, 0));
        _columnsSessionTriggerModel.put("repeat_mode", new a_2.a_3("repeat_mode", "INTEGER", true, 0));
        _columnsSessionTriggerModel.put("consumed_count", new a_2.a_3("consumed_count", "INTEGER", true, 0));
        _columnsSessionTriggerModel.put("last_consumed_value", new a_2.a_3("last_consumed_value", "INTEGER", true, 0));
        _columnsSessionTriggerModel.put("interval_unit", new a_2.a_3("interval_unit", "INTEGER", true, 0));
        final HashSet<a_2.b_2> _foreignKeysSessionTriggerModel = new HashSet<a_2.b_2>(0);
        final HashSet<a_2.d_2> _indicesSessionTriggerModel = new HashSet<a_2.d_2>(0);
        final a_2 _infoSessionTriggerModel = new a_2("session_trigger_model", _columnsSessionTriggerModel, _foreignKeysSessionTriggerModel, _indicesSessionTriggerModel);
        final a_2 _existingSessionTriggerModel = a_2.a(_db, "session_trigger_model");
        if (!_infoSessionTriggerModel.equals(_existingSessionTriggerModel)) {
            throw new IllegalStateException("Migration didn't properly handle session_trigger_model(com.brivirel.android.sessiontracker.trigger.SessionTriggerModel).\n"
                    + " Expected:\n" + _infoSessionTriggerModel + "\n"
                    + " Found:\n" + _existingSessionTriggerModel);
        }
    }
}
