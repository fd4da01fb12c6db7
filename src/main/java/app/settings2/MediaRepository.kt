/*
 * Queries external MediaStore images as live cursors. One query returns one row per bucket for an
 * album list, and the other returns image paths within one bucket. Both skip rows with no path or
 * zero size and sort by most recent modification first.
 */
package app.settings2

import android.arch.lifecycle.LiveData
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import app.cursor.CursorLiveData

class MediaRepository(private val context: Context) {

    // The selection closes its own parenthesis so that rows are grouped by bucket
    fun getAllImages(): LiveData<Cursor> = CursorLiveData(
        context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        BUCKET_PROJECTION,
        MediaStore.Images.Media.DATA + " IS NOT NULL AND " +
                "${MediaStore.Images.Media.SIZE} != 0" +
                ") GROUP BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        null,
        MediaStore.Images.Media.DATE_MODIFIED + " DESC"
    )

    /**
     * bucketId is bound to the ? placeholder through selection args, so its text is never spliced
     * into the SQL.
     */
    fun getImagesInBucket(bucketId: String): LiveData<Cursor> = CursorLiveData(
        context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        PROJECTION_DATA,
        MediaStore.Images.Media.BUCKET_ID + "=? AND " +
                "${MediaStore.Images.Media.DATA} IS NOT NULL AND " +
                "${MediaStore.Images.Media.SIZE} != 0",
        arrayOf(bucketId),
        MediaStore.Images.Media.DATE_MODIFIED + " DESC"
    )

    companion object {

        private val PROJECTION_DATA = arrayOf(
            MediaStore.Images.Media.DATA
        )

        // DISTINCT is prefixed to the first column. With the selection in getAllImages, the
        // resolver's parentheses turn the query into WHERE (_data IS NOT NULL AND _size != 0)
        // GROUP BY (bucket_display_name), giving one row per album name.
        private val BUCKET_PROJECTION = arrayOf(
            "DISTINCT " + MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
    }
}
