/*
 * Room database over the app_events and app_events_data tables. createOpenHelper wires an
 * AppEventsMigration delegate into the SQLite helper, the invalidation tracker watches both
 * tables, and appEventDao lazily builds one shared DAO. The static accessors expose the protected
 * callback list, database field and tracker setup to code outside this class.
 */
package com.brivirel.android.event.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import android.content.Context;
import android.os.Build;

import app.event.store.AppEventDaoBase;
import app.event.store.AppEventDao_Impl;
import app.event.store.AppEventsMigration;

import java.util.List;

public class AnalyticsDatabase_Impl extends AnalyticsDatabase {
  /**
   * Volatile so an unlocked read in appEventDao sees either null or a fully constructed DAO.
   */
  public volatile AppEventDaoBase eventDao;

  // Static accessors used by the open helper delegate, which lives in another package
  public static List getCallbacks(AnalyticsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List peekCallbacks(AnalyticsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List readCallbacks(AnalyticsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksOf(AnalyticsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbackList(AnalyticsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List accessCallbacks(AnalyticsDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // AppEventsMigration acts as the RoomOpenHelper delegate for creating, opening and upgrading
    // the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new AppEventsMigration(this, 1), "07deed54ffbcf3ff608f768c5003580a", "1c0cf813aaddec509d5c354f56ba0249");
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
    return new InvalidationTracker(this, "app_events","app_events_data");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferred checks let the two DELETEs run in either order inside the transaction.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `app_events`");
      _db.execSQL("DELETE FROM `app_events_data`");
      super.setTransactionSuccessful();
    } finally {
      // Rolls back unless setTransactionSuccessful was reached, for example when a DELETE throws.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while a caller's outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AppEventDaoBase appEventDao() {
    // Double-checked locking: the lock is taken only while the DAO is null, and the inner check
    // stops a second instance from being created.
    if (eventDao != null) {
      return eventDao;
    } else {
      synchronized(this) {
        if(eventDao == null) {
          eventDao = new AppEventDao_Impl(this);
        }
        return eventDao;
      }
    }
  }

  /**
   * Puts the opened database into the protected mDatabase and returns it unchanged.
   */
  public static SupportSQLiteDatabase setDatabase(AnalyticsDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
    return database;
  }

  public static void initInvalidationTracker(AnalyticsDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }
}
