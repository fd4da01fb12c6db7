/*
 * Adapts an ImagePickerActivity into a plain (ImageAlbum?) -> Unit function value, so
 * callback-based code can drive the toolbar update; null albums pass through unchanged.
 */
package app.imagepicker

import app.image2.ImageAlbum
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity

/**
 * Forwards album changes to [ImagePickerActivity.forwardToolbarState].
 */
class AlbumChangedObserver(val activity: ImagePickerActivity) : Function1<ImageAlbum?, Unit> {

    override fun invoke(album: ImageAlbum?) {
        ImagePickerActivity.forwardToolbarState(activity, album)
    }
}
