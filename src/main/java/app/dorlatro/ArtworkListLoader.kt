/*
 * Lists the asset files under a category's asset path on a loader thread and wraps each one as an
 * Artwork with a path-based name.
 */
package app.dorlatro

import android.content.Context
import app.layers.Artwork
import app.loader.DataLoader
import com.brivirel.write.on.photo.R
import com.brivirel.imator.dorlatro.ArtworkCategory

class ArtworkListLoader(context: Context, private val category: ArtworkCategory): DataLoader<List<Artwork>>(context)
  {
  override fun loadInBackground(): List<Artwork>
    {
    // The same pixel size is used for width and height, so every artwork starts square.
    val itemSize = context.resources.getDimensionPixelSize(R.dimen.artwork_initial_size)

    return context.assets.list(category.assetPath).map { Artwork("${category.assetPath}/$it", itemSize, itemSize) }
    }
  }
