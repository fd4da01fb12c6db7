/*
 * Binds a list of Artwork items to ArtworkPreviewViewHolder rows, leaving item storage and click
 * handling to BaseListAdapter. Every view type gets the same holder, inflated with the base
 * class's inflater.
 */
package app.dorlatro

import android.content.Context
import android.view.ViewGroup
import app.recycler.BaseListAdapter
import app.layers.Artwork

internal class ArtworkCategoryAdapter(
        context: Context, items: List<Artwork>, listener: BaseListAdapter.OnItemClickListener<in BaseListAdapter.ItemHolder<Artwork>>
) : BaseListAdapter<Artwork, ArtworkPreviewViewHolder>(context, items, listener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ArtworkPreviewViewHolder(inflater, parent)
}
