package app.imagepicker.grid

import android.database.Cursor
import app.image2.ImageAlbum

internal class AlbumsCursorMapper(private val viewModel: ImageAlbumsViewModel) :
    (Cursor?) -> List<ImageAlbum> {

    /**
     * A null cursor, or a null read result, gives an empty list.
     */
    override operator fun invoke(cursor: Cursor?): List<ImageAlbum> {
        return viewModel.readAlbums(cursor ?: return emptyList()) ?: emptyList()
    }
}
