/*
 * A Glide target that puts a loaded bitmap into a CropImageView. It clears the view's image
 * whenever a load starts, fails or is cleared, or when it delivers a recycled bitmap.
 */
package app.cropper

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.theartofdev.edmodo.cropper.CropImageView

class CropBitmapTarget(view: CropImageView) : ViewTarget<CropImageView, Bitmap>(view) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        resource.let {
            // A recycled bitmap can no longer be drawn, so the view is cleared instead of showing
            // it.
            if (!it.isRecycled) view.setImageBitmap(it)
            else view.setImageBitmap(null)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setImageBitmap(null)
        super.onLoadFailed(errorDrawable)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // This makes the view stop holding a bitmap that Glide has released.
        view.setImageBitmap(null)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        view.setImageBitmap(null)
        super.onLoadStarted(placeholder)
    }
}
