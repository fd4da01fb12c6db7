/*
 * Adapts an ImagePickerPresenter into an (ImageAlbum?) -> Unit function; each call, null included,
 * goes to onImagesPicked.
 */
package app.imagepicker

import app.image2.ImageAlbum
import com.brivirel.elrilin.ui.imagepicker.ImagePickerPresenter

class AlbumChangedPresenterRef(
        val presenter: ImagePickerPresenter
) : Function1<ImageAlbum?, Unit> {

    override fun invoke(album: ImageAlbum?) = run {
        presenter.onImagesPicked(album)
    }
}
