/*
 * Compares two ColorItem lists for DiffUtil. Rows match by value on color and custom flag, but
 * their contents count as unchanged only when both positions hold the very same instance, so equal
 * but rebuilt items are redrawn.
 */
package app.color.picker

import android.support.v7.util.DiffUtil

class ColorDiffCallback(
    private val oldItems: List<ColorItem>,
    private val newItems: List<ColorItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] === newItems[newItemPosition]
}
