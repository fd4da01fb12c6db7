package app.picker.storage

import android.database.Cursor
import app.image2.Image
import app.data.cursor.CursorCache
import app.data.cursor.EmptyCursor

object ImagesDataSourceFactory : (Cursor?) -> CursorCache<Image> {

    override operator fun invoke(cursor: Cursor?): CursorCache<Image> {
        // A null cursor becomes an EmptyCursor, so the cache never wraps null.
        return CursorCache(cursor ?: EmptyCursor(), ImagesCursorMapper)
    }
}
