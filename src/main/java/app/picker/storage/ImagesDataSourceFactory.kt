/*
 * Wraps the images cursor in a CursorCache that maps rows with ImagesCursorMapper. A null cursor
 * is replaced with an EmptyCursor.
 */
package app.picker.storage

import android.arch.core.util.Function
import android.database.Cursor
import app.image2.Image
import app.data.cursor.CursorCache
import app.data.cursor.EmptyCursor

object ImagesDataSourceFactory : Function<Cursor?, CursorCache<Image>> {

    override fun apply(cursor: Cursor?): CursorCache<Image> {
        return CursorCache(cursor ?: EmptyCursor(), ImagesCursorMapper)
    }
}
