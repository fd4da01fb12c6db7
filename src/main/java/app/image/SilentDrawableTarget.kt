/*
 * Image target whose start, failure and clear callbacks do nothing, so placeholders and error
 * drawables never replace the shown image.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

class SilentDrawableTarget<D : Drawable>(view: ImageView, waitForLayout: Boolean = false) :
  ImageViewDrawableTarget<D>(view, waitForLayout) {

  override fun onLoadFailed(errorDrawable: Drawable?) {}

  override fun onLoadCleared(result: Drawable?) {}

  override fun onLoadStarted(placeholder: Drawable?) {}
}
