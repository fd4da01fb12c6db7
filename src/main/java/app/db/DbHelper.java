/*
 * Opens the database file "am3" at schema version 1 with the SDK's static context and creates
 * tables t1, t2 and t3 when the file is first created; onUpgrade does nothing, so an upgrade
 * leaves existing tables as they are.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ads.session.AdsSdk;

public class DbHelper extends SQLiteOpenHelper {
    public DbHelper() {
        super(AdsSdk.context, "am3", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // t1 holds the Event rows PageDao reads and writes, matched on name in c0 and category in
        // c7; no column is a key, so duplicate pairs are possible.
        db.execSQL("CREATE TABLE t1 (" +
                "c0 TEXT, " +
                "c3 INTEGER, " +
                "c4 INTEGER, " +
                "c5 INTEGER, " +
                "c6 INTEGER, " +
                "c7 TEXT, " +
                "c8 INTEGER, " +
                "c9 INTEGER, " +
                "c10 INTEGER" +
                ");");
        // CleanupTask prunes t2 rows by comparing the c1 timestamp.
        db.execSQL("CREATE TABLE t2 (" +
                "c0 TEXT, " +
                "c1 INTEGER, " +
                "c2 INTEGER, " +
                "c3 INTEGER, " +
                "c4 TEXT" +
                ");");
        // t3 holds the SpotEvent rows RecordDao reads and writes, matched on id in k1 and
        // placement in k2, with k3 storing a SpotType label.
        db.execSQL("CREATE TABLE t3 (" +
                "k1 TEXT, " +
                "k2 TEXT, " +
                "k3 TEXT, " +
                "k4 TEXT, " +
                "k5 INTEGER, " +
                "k6 INTEGER, " +
                "k7 INTEGER, " +
                "k8 INTEGER, " +
                "k9 INTEGER, " +
                "k10 INTEGER, " +
                "k11 INTEGER, " +
                "k12 INTEGER" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
    }
}
