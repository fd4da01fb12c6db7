package app.image

import a.a.b.x
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import c.g.a.h.a.i_2
import c.g.a.h.b.b_2

class TextViewDrawableTarget(view: TextView) : i_2<TextView, Bitmap>(view) {

  override fun a(resource: Bitmap, transition: b_2<in Bitmap>?) {
    // A recycled bitmap cannot be drawn, so it is skipped and the view keeps its previous
    // drawable.
    if (!resource.isRecycled) {
      x.a(view, BitmapDrawable(view.resources, resource))
    }
  }

  override fun b(result: Drawable?) {
    x.a(view, result)
    super.b(result)
  }

  /**
   * Unlike the result and error paths, this path does not call super.
   */
  override fun c(placeholder: Drawable?) {
    x.a(view, placeholder)
  }

  override fun a(errorDrawable: Drawable?) {
    x.a(view, errorDrawable)
    super.a(errorDrawable)
  }
}
