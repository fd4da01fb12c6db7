/*
 * Glide ImageView target that shows each loaded drawable, or clears the image on null, through
 * setImageDrawable.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget

open class ImageViewDrawableTarget<D : Drawable>(view: ImageView, waitForLayout: Boolean) :
  ImageViewTarget<D>(view, waitForLayout) {

  override fun setResource(resource: D?) {
    view.setImageDrawable(resource)
  }
}
