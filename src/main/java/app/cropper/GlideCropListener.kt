/*
 * A Glide request listener that reports bitmap load results to the crop presenter: success enables
 * its controls, and failure shows a load error.
 */
package app.cropper

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brivirel.elrilin.ui.cropper.ImageCropperPresenter

class GlideCropListener(private val presenter: ImageCropperPresenter) : RequestListener<Bitmap> {
    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        presenter.enableControls()
        // Returning false lets Glide still deliver the bitmap to its target.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        presenter.showLoadError()
        // Returning false lets Glide still call the target's own failure handling.
        return false
    }
}
