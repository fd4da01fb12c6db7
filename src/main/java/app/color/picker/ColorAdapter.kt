/*
 * Recycler adapter for ColorItem rows that keeps at most one row marked as selected and chooses a
 * layout per row. selectColor redraws the old and the new selected rows, and onBindViewHolder sets
 * each row's selected state by comparing it with the stored item.
 */
package app.color.picker

import android.content.Context
import android.view.ViewGroup
import app.color.R
import app.recycler.BaseListAdapter

class ColorAdapter(
    context: Context,
    items: List<ColorItem>,
    listener: BaseListAdapter.OnItemClickListener<in BaseListAdapter.ItemHolder<ColorItem>>
) :
    BaseListAdapter<ColorItem, ColorViewHolder>(context, items, listener) {

    /**
     * -1 means no row is marked; otherwise this is the row last redrawn as selected by
     * selectColor.
     */
    private var selectedPosition = -1
    private var selectedColor: ColorItem? = null

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Data class equality, so any other item with the same color and custom flag also shows as
        // selected.
        holder.itemView.isSelected = items[position] == selectedColor
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position].isCustom) {
            // The last custom color before the presets uses its own layout
            if (items.getOrNull(position + 1)?.isCustom == false)
                // With items [custom, custom, preset], row 1 gets item_color_custom and row 0 gets
                // item_color. A custom item in the last row finds null after it, which is not
                // false, so it gets item_color.
                R.layout.item_color_custom
            else
                R.layout.item_color
        } else R.layout.item_color
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        return ColorViewHolder(viewType, inflater, parent)
    }

    fun selectColor(color: ColorItem?) {
        selectedColor = color

        // The old row is redrawn first so it loses its highlight even when the new color is not in
        // the list.
        if (selectedPosition > -1) notifyItemChanged(selectedPosition).also { selectedPosition = -1 }

        // Only the first matching row is tracked; no match gives -1, so nothing is marked.
        val newPosition = (0 until itemCount).indexOfFirst { item(it) == color }

        if (newPosition > -1) notifyItemChanged(newPosition)

        selectedPosition = newPosition
    }
}
