/*
 * Adapts an ImagePickerPresenter into an (Image?) -> Unit function that hands each image, null
 * included, to onImagePicked.
 */
package app.imagepicker

import app.image2.Image
import com.brivirel.elrilin.ui.imagepicker.ImagePickerPresenter

class ImageSelectedPresenterRef(
        val presenter: ImagePickerPresenter
) : Function1<Image?, Unit> {

    override fun invoke(image: Image?) = run {
        presenter.onImagePicked(image)
    }
}
