package app.dorlatro

import android.content.Context
import android.view.ViewGroup
import app.recycler.BaseListAdapter
import com.brivirel.imator.dorlatro.ArtworkCategory

internal class ArtworkCategoryAdapter(
        context: Context, items: List<ArtworkCategory>, listener: BaseListAdapter.OnItemClickListener<ArtworkPreviewViewHolder>
) : BaseListAdapter<ArtworkCategory, ArtworkPreviewViewHolder>(context, items, listener) {
    /**
     * Every category uses the same preview holder, whatever the viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ArtworkPreviewViewHolder(inflater, parent)
}
