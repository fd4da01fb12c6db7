package com.brivirel.android.event.db;

import a.a.c.a.a.e_2;
import a.a.c.b.f_2;

import android.content.Context;
import android.os.Build;

import app.event.store.AppEventDaoBase;
import app.event.store.AppEventDao_Impl;
import app.event.store.AppEventsMigration;

import java.util.List;

public class AnalyticsDatabase_Impl extends AnalyticsDatabase {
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
  public a.a.c.a.c_2 createOpenHelper(a.a.c.b.a_2 configuration) {
    final f_2 _openCallback = new f_2(configuration, new AppEventsMigration(this, 1), "07deed54ffbcf3ff608f768c5003580a", "1c0cf813aaddec509d5c354f56ba0249");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A missing context fails here, before any helper or open callback is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final a.a.c.a.c_2.b_2 _sqliteConfig = new a.a.c.a.c_2.b_2(_context, _name, _openCallback);
    final a.a.c.a.c_2 _helper = ((e_2) configuration.a).a(_sqliteConfig);
    return _helper;
  }

  @Override
  public a.a.c.b.d_2 createInvalidationTracker() {
    return new a.a.c.b.d_2(this, "app_events","app_events_data");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final a.a.c.a.b_2 _db = ((a.a.c.a.a.d_2) mOpenHelper).a();
    // Older releases lack defer_foreign_keys. SQLite ignores changes to foreign_keys inside a
    // transaction, so the switch happens before it begins.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        ((a.a.c.a.a.b_2) _db).b.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // Deferring the checks until commit means the delete order of the two tables cannot break a
      // foreign-key constraint.
      if (_supportsDeferForeignKeys) {
        ((a.a.c.a.a.b_2) _db).b.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      ((a.a.c.a.a.b_2) _db).b.execSQL("DELETE FROM `app_events`");
      ((a.a.c.a.a.b_2) _db).b.execSQL("DELETE FROM `app_events_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so foreign keys are turned back on even when a delete throws.
      if (!_supportsDeferForeignKeys) {
        ((a.a.c.a.a.b_2) _db).b.execSQL("PRAGMA foreign_keys = TRUE");
      }
      final a.a.c.a.a.b_2 _frameworkDb = (a.a.c.a.a.b_2) _db;
      // The checkpoint moves write-ahead log pages into the main file so VACUUM can shrink it. No
      // rows are needed, so the cursor is closed at once.
      _frameworkDb.b("PRAGMA wal_checkpoint(FULL)").close();
      if (!_frameworkDb.b()) {
        _frameworkDb.b.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AppEventDaoBase appEventDao() {
    // This is double-checked locking. The volatile field makes the unsynchronized read see a fully
    // constructed DAO, and only one instance is ever created.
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
   * Returns its argument unchanged so the caller can assign and use it in one expression.
   */
  public static a.a.c.a.b_2 setDatabase(AnalyticsDatabase_Impl impl, a.a.c.a.b_2 database) {
    impl.mDatabase = database;
    return database;
  }

  public static void initInvalidationTracker(AnalyticsDatabase_Impl impl, a.a.c.a.b_2 database) {
    impl.internalInitInvalidationTracker(database);
  }
}
