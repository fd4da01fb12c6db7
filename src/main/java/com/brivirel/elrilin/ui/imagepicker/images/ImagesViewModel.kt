/*
 * Exposes the images of one bucket as live data by mapping the repository's cursor for bucketId
 * through ImagesDataSourceFactory into a CursorCache of Image.
 */
package com.brivirel.elrilin.ui.imagepicker.images

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.database.Cursor
import android.provider.MediaStore.MediaColumns.DATA
import app.image2.Image
import app.picker.storage.ImagesDataSourceFactory
import app.settings2.MediaRepository
import app.data.cursor.CursorCache

class ImagesViewModel(private val repository: MediaRepository,
                      private val bucketId: String
): ViewModel() {

    companion object {
        fun fromCursor(cursor: Cursor): Image {
            // Uses only the DATA column of the current row.
            return Image(cursor.getString(cursor.getColumnIndex(DATA)))
        }
    }

    /**
     * bucketId is fixed at construction, so showing another bucket needs another view model.
     */
    val images: LiveData<CursorCache<Image>> = Transformations.map(repository.getImagesInBucket(bucketId), ImagesDataSourceFactory)

}
