/*
 * Holds the views of one album cell, inflated from the album item layout. It keeps the album that
 * is bound to the cell, plus a Glide target and request options that AlbumsAdapter uses to load
 * the cover bitmap. A click anywhere on the cell passes the holder itself to the supplied
 * callback.
 */
package app.imagepicker.grid

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brivirel.write.on.photo.R
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import app.image2.ImageAlbum

class AlbumViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    onAlbumClick: (AlbumViewHolder) -> Unit
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_image_album, parent, false)) {
    /**
     * AlbumsAdapter sets this on each bind. While it is null, the click callback in AlbumsObserver
     * does nothing.
     */
    var album: ImageAlbum? = null
    val imageView: ImageView = itemView.findViewById(R.id.imageView)
    val nameView: TextView = itemView.findViewById(R.id.nameView)
    /**
     * Each holder has one target, so a new load or a clear on a recycled holder replaces the
     * previous request for this image.
     */
    val imageTarget = BitmapImageViewTarget(imageView)
    /**
     * Built once per holder: center-crop and then rounded corners from a dimen, a broken-image
     * drawable on error, and lock() so these options cannot be changed afterwards.
     */
    @SuppressLint("CheckResult")
    val requestOptions = RequestOptions()
        .error(R.drawable.ic_broken_image)
        .transform(MultiTransformation<Bitmap>(
            CenterCrop(),
            RoundedCorners(itemView.context.resources
                .getDimensionPixelSize(R.dimen.item_image_album_image_corner_radius))
        ))
        .lock()

    init {
        itemView.setOnClickListener { onAlbumClick(this) }
    }
}
