/*
 * Adapter for the filter list that tracks one selected option and marks its cell through the
 * view's selected state each time that cell is bound.
 */
package app.melvavel

import android.content.Context
import android.view.ViewGroup
import app.recycler.BaseListAdapter

internal class ImageFiltersAdapter(context: Context, items: List<FilterOption>, listener: BaseListAdapter.OnItemClickListener<BaseListAdapter.ItemHolder<FilterOption>>) :
	BaseListAdapter<FilterOption, ImageFilterViewHolder>(context, items, listener) {

	var selectedPosition: Int = -1
		private set

	var selectedFilter: FilterOption? = null
		private set

	/**
	 * Refreshes the old position first, then finds the new one by a linear equality search. For
	 * example, moving from 2 to 5 rebinds both cells. A filter that is not in the list leaves the
	 * position at -1.
	 */
	fun setSelectedFilter(filter: FilterOption?) {
		selectedFilter = filter
		if (selectedPosition > -1) {
			notifyItemChanged(selectedPosition)
			selectedPosition = -1
		}
		val newPosition = (0 until itemCount).firstOrNull { item(it) == filter } ?: -1
		if (newPosition > -1) notifyItemChanged(newPosition)
		selectedPosition = newPosition
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageFilterViewHolder {
		return ImageFilterViewHolder(inflater, parent)
	}

	override fun onBindViewHolder(holder: ImageFilterViewHolder, position: Int) {
		super.onBindViewHolder(holder, position)
		holder.itemView.isSelected = items[position] == selectedFilter
	}
}
