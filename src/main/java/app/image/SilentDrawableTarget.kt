package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

class SilentDrawableTarget<D : Drawable>(view: ImageView, waitForLayout: Boolean = false) :
  ImageViewDrawableTarget<D>(view, waitForLayout) {

  /**
   * These overrides skip the parent, so the view keeps its current drawable.
   */
  override fun a(errorDrawable: Drawable?) {}

  override fun b(result: Drawable?) {}

  override fun c(placeholder: Drawable?) {}
}
