/*
 * Handles taps on color items. It casts the holder's bound item to ColorItem, stores its color in
 * the fragment, selects it in the adapter and then calls notifyColorChanged.
 */
package app.color.picker

import android.support.v7.widget.RecyclerView
import app.recycler.BaseListAdapter

internal class PresetClickListener(
    private val fragment: ColorPresetsFragment
) : BaseListAdapter.OnItemClickListener<RecyclerView.ViewHolder> {
  override fun onItemClick(viewHolder: RecyclerView.ViewHolder) {
    val colorItem = (viewHolder as BaseListAdapter.ItemHolder<*>).boundItem!! as ColorItem
    with(fragment) {
      color = colorItem.color
      adapter!!.selectColor(colorItem)
      notifyColorChanged()
    }
  }
}
