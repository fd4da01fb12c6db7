/*
 * Row holder that inflates the layout id chosen by ColorAdapter and tints its color image with the
 * bound item's cached ColorStateList.
 */
package app.color.picker

import android.support.v4.widget.ImageViewCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.color.R
import app.recycler.BaseListAdapter

class ColorViewHolder(
    layoutId: Int,
    inflater: LayoutInflater,
    group: ViewGroup
) : BaseListAdapter.ItemHolder<ColorItem>(inflater.inflate(layoutId, group, false)) {

    val colorView: ImageView = itemView.findViewById(R.id.color)

    override fun onBind() {
        // Throws if no item is bound yet, so this relies on binding before onBind.
        ImageViewCompat.setImageTintList(colorView, boundItem!!.colorStateList)
    }
}
