/*
 * RecyclerView adapter for the image grid. Rows come from a CursorCache, and each row is drawn by
 * an ImageViewHolder, which carries its own Glide request and target. Clicks go to the supplied
 * callback through each holder's listener.
 */
package app.picker.storage

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import app.image2.Image
import app.data.cursor.CursorCache
import com.bumptech.glide.Glide

internal class ImageAdapter(
    context: Context,
    private val images: CursorCache<Image>,
    private val onImageClick: (ImageViewHolder) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * The count is read from the cursor on every call, so it always matches the cursor the cache
     * wraps.
     */
    override fun getItemCount(): Int = images.cursor.count

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ImageViewHolder(inflater, group, onImageClick)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageViewHolder = holder as ImageViewHolder

        images.getItem(position).let { image ->
            imageViewHolder.item = image

            // A row whose Image has no uri cannot be clicked, in addition to the click listener's
            // own null-item check.
            imageViewHolder.itemView.isClickable = image.uri != null

            imageViewHolder.imageView.run {
                if (image.uri != null) {
                    // Loading into the holder's target means a recycled holder's earlier Glide
                    // request is replaced instead of finishing into the wrong row.
                    imageViewHolder.imageRequest.load(image.uri)
                        .into(imageViewHolder.imageTarget)
                } else {
                    // No image at this position: cancel any pending load and show nothing
                    Glide.with(context).clear(imageViewHolder.imageTarget)
                    setImageDrawable(null)
                }
            }
        }
    }
}
