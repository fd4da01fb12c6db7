package app.cropper

import android.graphics.Bitmap
import c.g.a.d.a_2
import c.g.a.d.b.A
import c.g.a.h.a.h_2
import c.g.a.h.g_2
import com.brivirel.elrilin.ui.cropper.ImageCropperPresenter

class GlideCropListener(private val presenter: ImageCropperPresenter) : g_2<Bitmap> {
    override fun a(
        resource: Bitmap?,
        model: Any?,
        target: h_2<Bitmap>?,
        dataSource: a_2?,
        isFirstResource: Boolean
    ): Boolean {
        // Controls are enabled only once the bitmap has loaded.
        presenter.enableControls()
        // Both callbacks return false and only notify the presenter.
        return false
    }

    override fun a(e: A?, model: Any?, target: h_2<Bitmap>?, isFirstResource: Boolean): Boolean {
        presenter.showLoadError()
        return false
    }
}
