/*
 * Backs the MediaStore authority with an in-memory SQLite images table, so code under test can
 * insert and query gallery images. install() registers the provider with Robolectric and must run
 * before anything uses that authority. addImage() then writes a real PNG into the cache directory
 * and inserts a matching row through the content resolver. Query and insert are wired to resolver
 * notifications; delete and update change nothing.
 */
package app.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** MediaStore's images table for tests, which Robolectric has no provider for. */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    public static void install() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a 720x480 PNG of the given colour into the bucket's folder and adds it to the store. */
    public static File addImage(Context context, String bucket, int color, long modified) throws IOException {
        // The file name carries the modified value, so two images in one bucket need distinct
        // modified values, or the second overwrites the first file while still adding a second
        // row.
        File dir = new File(context.getCacheDir(), "DCIM/" + bucket);
        // The result of mkdirs is ignored; a folder that already exists is fine.
        dir.mkdirs();
        File file = new File(dir, "img" + modified + ".png");
        Bitmap bitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.SIZE, file.length());
        // The bucket id is the name's String.hashCode as text, so all images under one name share
        // an id; for example, bucket "a" gets "97".
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(bucket.hashCode()));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    @Override
    public boolean onCreate() {
        // create(null) opens an in-memory database, so the table lasts only as long as this
        // provider instance.
        db = SQLiteDatabase.create(null);
        // These columns match the keys addImage puts. db.insert returns -1 for values that name
        // any other column.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, bucket_id TEXT,"
                + " bucket_display_name TEXT, date_modified INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("images");
        // The uri plays no part in choosing rows: any uri, even one with an id appended, reads the
        // whole table, subject only to the selection.
        Cursor cursor = builder.query(db, projection, selection, args, null, null, order);
        // Cursors watch their query's uri, so the notifyChange in insert reaches them.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id, or -1 on failure, is appended to the returned uri.
        long id = db.insert("images", null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Nothing is deleted, and zero rows are reported.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports image/png, the format addImage writes.
        return "image/png";
    }
}
