/*
 * A function object that runs on a failed crop. It clears the presenter's cropStarted flag, stops
 * its stopwatch, shows the crop error in the view and sends a system message through the router.
 */
package app.cropper

import com.brivirel.elrilin.ui.cropper.ImageCropperPresenter
import com.brivirel.write.on.photo.R

class CropErrorHandler(val presenter: ImageCropperPresenter) : (Exception) -> Unit {

    override fun invoke(e: Exception) {
        with(presenter) {
            cropStarted = false
            cropStopwatch.stop()
            view.showCropError()
            router.showSystemMessage(context.getString(R.string.cropper_error_crop_msg))
        }
    }
}
