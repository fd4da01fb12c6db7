/*
 * Binds a list of nullable albums to AlbumViewHolder cells. Each bind stores the album in the
 * holder and shows its name. It then loads the album's image as a bitmap into the holder's own
 * target, or clears that target when the entry is null. Every holder gets the same click callback.
 */
package app.imagepicker.grid

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import app.image2.ImageAlbum

class AlbumsAdapter(
    context: Context,
    private val albums: List<ImageAlbum?>,
    private val onAlbumClick: (AlbumViewHolder) -> Unit
) : RecyclerView.Adapter<AlbumViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return albums.size
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val album = albums[position]
        holder.album = album
        holder.nameView.text = album?.albumName
        // A recycled holder may still carry an earlier image or request, so a null entry must
        // clear both rather than leave the old cover showing.
        if (album == null) {
            Glide.with(holder.imageView.context)
                .clear(holder.imageTarget)
            holder.imageView.setImageDrawable(null)
        } else {
            Glide.with(holder.imageView.context)
                .asBitmap()
                .apply(holder.requestOptions)
                .load(album.imageUri)
                .into(holder.imageTarget)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        return AlbumViewHolder(inflater, parent, onAlbumClick)
    }
}
