/*
 * Updates ImageAlbumsFragment when the album list changes. It hides the progress bar and shows the
 * empty view only for an empty, non-null list. It then sets a new AlbumsAdapter, or a null adapter
 * when the list is null. Tapping an album posts that album's images through the fragment's picker
 * view model.
 */
package app.imagepicker.grid

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import app.application.ViewIds
import app.image2.ImageAlbum

class AlbumsObserver(
    private val fragment: ImageAlbumsFragment
) : Observer<List<ImageAlbum>> {

    override fun onChanged(albums: List<ImageAlbum>?) {
        val f = fragment
        // This needs the fragment's view to exist, because view!! throws when it is absent.
        f.view!!.findViewById<ProgressBar>(ViewIds.progressView).visibility = View.GONE
        ImageAlbumsFragment.updateEmptyView(f, albums != null && albums.isEmpty())
        if (albums != null) {
            val recyclerView = f.view!!.findViewById<RecyclerView>(ViewIds.imageAlbumsView)
            recyclerView.adapter = AlbumsAdapter(recyclerView.context, albums) { holder ->
                val album = holder.album
                if (album != null) {
                    fragment.viewModel?.postImages(album)
                }
            }
        } else {
            f.view!!.findViewById<RecyclerView>(ViewIds.imageAlbumsView).adapter = null
        }
    }
}
