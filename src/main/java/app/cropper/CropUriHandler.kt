/*
 * A function object that hands a cropped image's Uri to the presenter, along with a deleteOriginal
 * flag fixed at construction.
 */
package app.cropper

import android.net.Uri
import com.brivirel.elrilin.ui.cropper.ImageCropperPresenter

class CropUriHandler(
    val presenter: ImageCropperPresenter,
    private val deleteOriginal: Boolean
) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        presenter.onCropSaved(deleteOriginal, uri)
    }
}
