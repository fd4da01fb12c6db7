package app.picker.storage

import android.database.Cursor
import app.image2.Image

object ImagesCursorMapper : (Cursor) -> Image {

    /**
     * Holds no state, so one object serves every cache that ImagesDataSourceFactory builds.
     */
    override operator fun invoke(cursor: Cursor): Image = ImagesViewModel.readImages(cursor)
}
