/*
 * Turns a cursor into album objects through the view model's conversion, and gives an empty list
 * when the cursor is null.
 */
package app.imagepicker.grid

import android.arch.core.util.Function
import android.database.Cursor
import app.image2.ImageAlbum
import com.brivirel.elrilin.ui.imagepicker.albums.ImageAlbumsViewModel

internal class AlbumsCursorMapper(private val viewModel: ImageAlbumsViewModel) :
    Function<Cursor?, List<ImageAlbum>> {

    override fun apply(cursor: Cursor?): List<ImageAlbum> {
        return viewModel.toAlbums(cursor ?: return emptyList())
    }
}
