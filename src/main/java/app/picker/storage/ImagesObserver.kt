/*
 * LiveData observer that redraws the grid for each new image cache.
 */
package app.picker.storage

import android.arch.lifecycle.Observer
import android.view.View
import app.image2.Image
import app.data.cursor.CursorCache

internal class ImagesObserver(private val fragment: ImagesFragment) :
    Observer<CursorCache<Image>?> {
    override fun onChanged(images: CursorCache<Image>?) {
        // Any emission, including null, ends the loading state.
        fragment.progressView.visibility = View.GONE

        // The empty view shows only for a non-null cursor with exactly zero rows. For null images
        // it stays hidden.
        fragment.emptyView.visibility =
            if (images?.cursor?.count == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Each emission gets a new adapter over the new cache, and null removes the adapter
        // altogether.
        fragment.imagesView.adapter =
            if (images != null) {
                ImageAdapter(
                    fragment.imagesView.context,
                    images,
                    ImageSelectedReference(fragment)
                )
            } else {
                null
            }
    }
}
