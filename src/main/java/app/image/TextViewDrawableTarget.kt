/*
 * Glide target that loads a Bitmap for a TextView and passes each state's drawable (placeholder,
 * error, cleared, or the loaded bitmap wrapped in a BitmapDrawable) to AppHelpers.setTopDrawable.
 */
package app.image

import a.a.b.AppHelpers
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition

class TextViewDrawableTarget(view: TextView) : ViewTarget<TextView, Bitmap>(view) {

  override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
    // A recycled bitmap is skipped because drawing it would throw, so the view keeps its
    // placeholder.
    if (!resource.isRecycled) {
      AppHelpers.setTopDrawable(view, BitmapDrawable(view.resources, resource))
    }
  }

  override fun onLoadCleared(result: Drawable?) {
    AppHelpers.setTopDrawable(view, result)
    super.onLoadCleared(result)
  }

  override fun onLoadStarted(placeholder: Drawable?) {
    AppHelpers.setTopDrawable(view, placeholder)
  }

  override fun onLoadFailed(errorDrawable: Drawable?) {
    AppHelpers.setTopDrawable(view, errorDrawable)
    super.onLoadFailed(errorDrawable)
  }
}
