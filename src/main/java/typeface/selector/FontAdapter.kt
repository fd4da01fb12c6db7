/*
 * Lists fonts and marks the item view of one selected font as selected. setSelectedFont rebinds
 * only the previously highlighted row and the new one, using the remembered position.
 */
package typeface.selector

import android.content.Context
import android.view.ViewGroup
import app.recycler.BaseListAdapter
import com.brivirel.imator.Font

internal class FontAdapter(context: Context, items: List<Font>, listener: BaseListAdapter.OnItemClickListener<in BaseListAdapter.ItemHolder<Font>>)
    : BaseListAdapter<Font, FontViewHolder>(context, items, listener) {

    /**
     * -1 means no row is currently known to be highlighted.
     */
    private var selectedPosition: Int = -1
    private var selectedFont: Font? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        return FontViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(vh: FontViewHolder, position: Int) {
        super.onBindViewHolder(vh, position)
        val item = items[position]
        vh.itemView.isSelected = item == selectedFont
    }

    fun setSelectedFont(font: Font) {
        this.selectedFont = font
        if (selectedPosition > -1)
            notifyItemChanged(selectedPosition).also { selectedPosition = -1 }
        // This is a linear scan by equality. If the font is not in the list, the index stays -1
        // and no row is highlighted, although selectedFont is still stored.
        val index = (0 until itemCount).indexOfFirst { item(it) == font }
        if (index > -1)
            notifyItemChanged(index)
        selectedPosition = index
    }

}
