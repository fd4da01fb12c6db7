/*
 * Builds a live, sorted list of image albums from the repository's cursor of all images. Each time
 * that cursor changes, AlbumsCursorMapper is run on it, and the mapper is handed this view model.
 * toAlbums reads the path, bucket id and bucket name of each row, skips rows missing any of them,
 * and orders the result with CameraFirstComparator.
 */
package com.brivirel.elrilin.ui.imagepicker.albums

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.database.Cursor
import android.net.Uri
import app.image2.ImageAlbum
import app.settings2.MediaRepository
import app.imagepicker.grid.AlbumsCursorMapper
import app.imagepicker.grid.CameraFirstComparator
import java.util.ArrayList
import java.util.Collections

class ImageAlbumsViewModel(
        repository: MediaRepository
) : ViewModel() {

    /**
     * Transformations.map reruns the mapper on each new cursor the repository emits, so the album
     * list follows the underlying media query.
     */
    val albums: LiveData<List<ImageAlbum>> = Transformations.map(repository.getAllImages(), AlbumsCursorMapper(this))

    // One album entry per row that has a path, a bucket id and a bucket name.
    fun toAlbums(cursor: Cursor): List<ImageAlbum> {
        // An empty cursor ends the call before any column lookup.
        if (!cursor.moveToFirst()) {
            return emptyList()
        }
        val bucketIdIndex = cursor.getColumnIndex("bucket_id")
        // getColumnIndex returns -1 for an absent column, and a missing column of any of the three
        // gives an empty list.
        if (bucketIdIndex < 0) {
            return emptyList()
        }
        val nameIndex = cursor.getColumnIndex("bucket_display_name")
        if (nameIndex < 0) {
            return emptyList()
        }
        val dataIndex = cursor.getColumnIndex("_data")
        if (dataIndex < 0) {
            return emptyList()
        }
        // The row count is only an upper bound, since rows with a null field are dropped.
        val albums = ArrayList<ImageAlbum>(cursor.count)
        if (cursor.moveToFirst()) {
            do {
                val path = cursor.getString(dataIndex)
                if (path != null) {
                    val bucketId = cursor.getString(bucketIdIndex)
                    if (bucketId != null) {
                        val name = cursor.getString(nameIndex)
                        if (name != null) {
                            val imageUri = Uri.parse("file://$path")
                            albums.add(ImageAlbum(bucketId, name, imageUri))
                        }
                    }
                }
            } while (cursor.moveToNext())
        }
        val comparator = CameraFirstComparator()
        // Lists of zero or one entry are returned unsorted.
        if (albums.size > 1) {
            Collections.sort(albums, comparator)
        }
        return albums
    }

}
