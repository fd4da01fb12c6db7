package app.cropper

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import c.g.a.h.a.i_2
import c.g.a.h.b.b_2
import com.theartofdev.edmodo.cropper.CropImageView

class CropBitmapTarget(view: CropImageView) : i_2(view) {
    /**
     * resource must be a Bitmap; the cast throws otherwise.
     */
    override fun a(resource: Any?, transition: b_2<in Bitmap>?) {
        (resource as Bitmap).let {
            // A recycled bitmap cannot be drawn, so the view is cleared instead.
            if (!it.isRecycled) (c_4 as CropImageView).setImageBitmap(it)
            else (c_4 as CropImageView).setImageBitmap(null)
        }
    }

    override fun b(errorDrawable: Drawable?) {
        (c_4 as CropImageView).setImageBitmap(null)
        super.b(errorDrawable)
    }

    /**
     * Clears the image without calling super, unlike the other clearing callbacks.
     */
    override fun c(placeholder: Drawable?) {
        (c_4 as CropImageView).setImageBitmap(null)
    }

    override fun a(placeholder: Drawable?) {
        (c_4 as CropImageView).setImageBitmap(null)
        super.a(placeholder)
    }
}
