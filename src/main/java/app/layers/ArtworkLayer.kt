/*
 * A layer that shows one asset artwork. createView builds an image view with the layer's tint,
 * opacity and a minimum size, then starts a Glide load sized to the artwork. The overridden color
 * and alpha setters push later changes onto that view once the layer is attached.
 */
package app.layers

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.common.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ArtworkLayer(val artwork: Artwork) : Layer() {

    override var color: Int
        get() = super.color
        set(color) {
            super.color = color
            // Checking attachment keeps the lazy view from being built early, which would fix its
            // id at -1; createView applies the stored color later.
            if (isAttached) {
                (view as ImageView).setColorFilter(this.color)
            }
        }

    override var alpha: Float
        get() = super.alpha
        set(alpha) {
            super.alpha = alpha
            if (isAttached) {
                view.alpha = this.alpha
            }
        }

    override fun createLayoutParams(parent: ViewGroup): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun createView(): View {
        val view = ArtworkImageView(context!!)

        view.setColorFilter(color)
        view.alpha = alpha

        view.apply {
            // Each side is at least the touchable_view_min_size dimension, however small the
            // artwork is.
            val size = resources.getDimensionPixelSize(R.dimen.touchable_view_min_size)
            minimumHeight = size
            minimumWidth = size
        }

        // The placeholder is a rectangle with the artwork's intrinsic size, so the view takes that
        // space before Glide delivers the image.
        val placeholder = ShapeDrawable(RectShape().apply {
            resize(artwork.width.toFloat(), artwork.height.toFloat())
        }).apply {
            intrinsicWidth = artwork.width
            intrinsicHeight = artwork.height
        }
        val options = RequestOptions()
                .placeholder(placeholder)
                .override(artwork.width, artwork.height)
                .dontAnimate()

        Glide.with(view.context)
                .load(artwork)
                .apply(options)
                .into(view)

        return view
    }
}
