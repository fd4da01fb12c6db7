/*
 * Room open-helper delegate for the analytics database. createAllTables builds app_events,
 * app_events_data and Room's master table, and dropAllTables removes the two event tables. onOpen
 * turns on foreign keys before the callbacks run. validateMigration rebuilds the expected schema
 * as TableInfo objects and compares them with what is on disk.
 */
package app.event.store;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.brivirel.android.event.db.AnalyticsDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppEventsMigration extends RoomOpenHelper.Delegate {
    public final AnalyticsDatabase_Impl database;

    public AppEventsMigration(AnalyticsDatabase_Impl analyticsDatabase_Impl, int version) {
        // The version is passed to the base delegate.
        super(version);
        this.database = analyticsDatabase_Impl;
    }

    // Creates the schema
    @Override
    protected void createAllTables(SupportSQLiteDatabase supportDatabase) {
        supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `app_events` (`event_id` TEXT NOT NULL, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`event_id`))");
        // Each data row's event_id must exist in app_events, and deleting an event removes its
        // data rows; (event_id, key) is unique, so an event holds one value per key.
        supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `app_events_data` (`event_id` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`event_id`, `key`), FOREIGN KEY(`event_id`) REFERENCES `app_events`(`event_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        supportDatabase.execSQL("CREATE UNIQUE INDEX `index_app_events_data_event_id_key` ON `app_events_data` (`event_id`, `key`)");
        supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares this identity hash on later opens, so the literal must stay in step with
        // the schema.
        supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"07deed54ffbcf3ff608f768c5003580a\")");
    }

    // Drops the schema
    @Override
    protected void dropAllTables(SupportSQLiteDatabase supportDatabase) {
        supportDatabase.execSQL("DROP TABLE IF EXISTS `app_events`");
        supportDatabase.execSQL("DROP TABLE IF EXISTS `app_events_data`");
    }

    // Notifies the registered callbacks that the database was created
    @Override
    protected void onCreate(SupportSQLiteDatabase supportDatabase) {
        // Callbacks run only when a callback list is present, each getting onCreate in list order.
        if (AnalyticsDatabase_Impl.getCallbacks(this.database) != null) {
            int size = AnalyticsDatabase_Impl.peekCallbacks(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AnalyticsDatabase_Impl.callbacksOf(this.database).get(i)).onCreate(supportDatabase);
            }
        }
    }

    // Prepares the opened database and notifies the registered callbacks
    @Override
    protected void onOpen(SupportSQLiteDatabase supportDatabase) {
        AnalyticsDatabase_Impl.setDatabase(this.database, supportDatabase);
        // SQLite leaves foreign key enforcement off per connection by default, so without this the
        // CASCADE rule and the reference check on app_events_data would not apply.
        supportDatabase.execSQL("PRAGMA foreign_keys = ON");
        AnalyticsDatabase_Impl.initInvalidationTracker(this.database, supportDatabase);
        if (AnalyticsDatabase_Impl.getCallbacks(this.database) != null) {
            int size = AnalyticsDatabase_Impl.callbackList(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AnalyticsDatabase_Impl.readCallbacks(this.database).get(i)).onOpen(supportDatabase);
            }
        }
    }

    // Checks that the tables on disk match the expected schema
    @Override
    protected void validateMigration(SupportSQLiteDatabase supportDatabase) {
        // Column arguments are name, type, not-null flag and position in the primary key, where 0
        // means not part of it.
        HashMap hashMap = new HashMap(4);
        hashMap.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1));
        hashMap.put("created", new TableInfo.Column("created", "INTEGER", true, 0));
        hashMap.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0));
        hashMap.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        TableInfo tableSchema = new TableInfo("app_events", hashMap, new HashSet(0), new HashSet(0));
        TableInfo read = TableInfo.read(supportDatabase, "app_events");
        // Any difference in columns, keys or indices between expected and found aborts opening
        // with an IllegalStateException listing both.
        if (!tableSchema.equals(read)) {
            throw new IllegalStateException("Migration didn't properly handle app_events(com.brivirel.android.event.db.AppEventInfo).\n Expected:\n" + tableSchema + "\n Found:\n" + read);
        }
        HashMap hashMap2 = new HashMap(3);
        hashMap2.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1));
        // Position 2 makes key the second part of the composite primary key, after event_id.
        hashMap2.put("key", new TableInfo.Column("key", "TEXT", true, 2));
        hashMap2.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        HashSet hashSet = new HashSet(1);
        // The expected foreign key references app_events with CASCADE on delete and NO ACTION on
        // update, mapping event_id to event_id as in createAllTables.
        hashSet.add(new TableInfo.ForeignKey("app_events", "CASCADE", "NO ACTION", Arrays.asList("event_id"), Arrays.asList("event_id")));
        HashSet hashSet2 = new HashSet(1);
        hashSet2.add(new TableInfo.Index("index_app_events_data_event_id_key", true, Arrays.asList("event_id", "key")));
        TableInfo tableSchema2 = new TableInfo("app_events_data", hashMap2, hashSet, hashSet2);
        TableInfo read2 = TableInfo.read(supportDatabase, "app_events_data");
        if (!tableSchema2.equals(read2)) {
            throw new IllegalStateException("Migration didn't properly handle app_events_data(com.brivirel.android.event.db.AppEventData).\n Expected:\n" + tableSchema2 + "\n Found:\n" + read2);
        }
    }
}
