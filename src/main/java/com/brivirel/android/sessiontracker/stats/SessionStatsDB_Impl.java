/*
 * Room database over the session_stats and session_trigger_model tables. createOpenHelper wires a
 * SessionStatsDbCallback delegate into the SQLite helper, the tracker watches both tables, and
 * getSessionDao and getStatsDao each lazily build one DAO, both locking on this instance. The
 * static accessors expose protected Room state to code outside this class.
 */
package com.brivirel.android.sessiontracker.stats;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import android.content.Context;

import app.session.stats.SessionMarker;
import app.session.stats.SessionStatsDaoImpl;
import app.session.stats.SessionStatsDbCallback;
import app.sessions.trigger.SessionTriggerDaoImpl;
import app.sessions.trigger.StatsDao;

import java.util.List;

public class SessionStatsDB_Impl extends SessionStatsDB {
  /**
   * Both cached DAO fields are volatile so an unlocked read sees null or a fully constructed
   * object.
   */
  public volatile SessionMarker sessionStatsDao;

  public volatile StatsDao triggerModelDao;

  // Static accessors used by the open helper delegate, which lives in another package
  public static List getCallbacks(SessionStatsDB_Impl impl) {
    return impl.mCallbacks;
  }

  public static List peekCallbacks(SessionStatsDB_Impl impl) {
    return impl.mCallbacks;
  }

  public static List readCallbacks(SessionStatsDB_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksOf(SessionStatsDB_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbackList(SessionStatsDB_Impl impl) {
    return impl.mCallbacks;
  }

  public static List accessCallbacks(SessionStatsDB_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // SessionStatsDbCallback acts as the RoomOpenHelper delegate for creating, opening and
    // upgrading the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new SessionStatsDbCallback(this, 1), "a37d137931c79cd7b0c3c45429662462", "87010be801a9a19477b2ab6df3dc7829");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Throws before any helper is built if no context was configured.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "session_stats","session_trigger_model");
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `session_stats`");
      _db.execSQL("DELETE FROM `session_trigger_model`");
      super.setTransactionSuccessful();
    } finally {
      // Rolls back unless setTransactionSuccessful was reached, for example when a DELETE throws.
      super.endTransaction();
      // A full checkpoint copies write-ahead log content into the main file before VACUUM; the
      // cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while a caller's outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Puts the opened database into the protected mDatabase and returns it unchanged.
   */
  public static SupportSQLiteDatabase setDatabase(SessionStatsDB_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
    return database;
  }

  public static void initInvalidationTracker(SessionStatsDB_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  @Override
  public SessionMarker getSessionDao() {
    // Double-checked locking: the lock is taken only while the DAO is null, and the inner check
    // stops a second instance.
    if (sessionStatsDao != null) {
      return sessionStatsDao;
    } else {
      synchronized(this) {
        if(sessionStatsDao == null) {
          sessionStatsDao = new SessionStatsDaoImpl(this);
        }
        return sessionStatsDao;
      }
    }
  }

  @Override
  public StatsDao getStatsDao() {
    // Same pattern as getSessionDao on the same lock, so the two DAOs never initialize
    // concurrently.
    if (triggerModelDao != null) {
      return triggerModelDao;
    } else {
      synchronized(this) {
        if(triggerModelDao == null) {
          triggerModelDao = new SessionTriggerDaoImpl(this);
        }
        return triggerModelDao;
      }
    }
  }
}
