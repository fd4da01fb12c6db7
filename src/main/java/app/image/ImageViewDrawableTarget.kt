package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import c.g.a.h.a.d_2

open class ImageViewDrawableTarget<D : Drawable>(view: ImageView, waitForLayout: Boolean) :
  d_2<D>(view, waitForLayout) {

  /**
   * A null resource clears the drawable the view currently shows.
   */
  override fun b(resource: D?) {
    view.setImageDrawable(resource)
  }
}
