/*
 * Row mapper that builds one Image from the cursor's current row through
 * ImagesViewModel.fromCursor.
 */
package app.picker.storage

import android.database.Cursor
import app.image2.Image
import com.brivirel.elrilin.ui.imagepicker.images.ImagesViewModel

object ImagesCursorMapper : (Cursor) -> Image {

    override operator fun invoke(cursor: Cursor): Image = ImagesViewModel.fromCursor(cursor)
}
