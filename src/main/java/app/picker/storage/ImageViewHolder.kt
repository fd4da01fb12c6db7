/*
 * View holder for one grid cell, inflated from item_image. It holds the bound Image, the
 * ImageView, a Glide target wrapping that view, and one request builder set up at construction.
 * The adapter reuses these on every bind, and a single click listener set in init forwards clicks
 * to the given callback.
 */
package app.picker.storage

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.image2.Image
import com.brivirel.write.on.photo.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target

class ImageViewHolder(
    inflater: LayoutInflater,
    group: ViewGroup,
    onClick: (ImageViewHolder) -> Unit
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_image, group, false)) {

    /**
     * Set by the adapter on each bind. While it is null, clicks are dropped by ImageClickListener
     * and by onImageSelected.
     */
    var item: Image? = null

    val imageView: ImageView = itemView.findViewById(R.id.image)

    /**
     * Created once per holder, so each load for this cell goes through the same target and
     * replaces the previous one.
     */
    val imageTarget: Target<Drawable> = DrawableImageViewTarget(imageView)

    // Shared, locked request: center-cropped with the broken-image drawable
    @SuppressLint("CheckResult")
    val imageRequest: RequestBuilder<Drawable> = run {
        val options = RequestOptions.centerCropTransform()
            .error(R.drawable.ic_broken_image)
            .lock()
        Glide.with(itemView.context).asDrawable()
            .apply(options)
    }

    /**
     * The listener holds this holder and reads item when the click happens, so it follows later
     * rebinds without being set again.
     */
    init {
        itemView.setOnClickListener(ImageClickListener(this, onClick))
    }

}
