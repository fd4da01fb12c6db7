/*
 * Fragment that lists the filter options and reports the chosen effect to its parent fragment. The
 * options are built once, lazily, from the context. The parent is captured in onAttach and
 * released in onDetach. selectedFilterName keeps the choice by name, so onViewCreated can mark it
 * again on a fresh adapter. Clicks update both the adapter and the parent.
 */
package app.melvavel

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.filters.gpu.FilterEntry
import app.filters.gpu.createDilation
import app.filters.gpu.createGrayscale
import app.filters.gpu.createHaze
import app.filters.gpu.createMagma
import app.filters.gpu.createOilPaint
import app.filters.gpu.createRadiant
import app.filters.gpu.createSepia
import app.filters.gpu.createSketch
import app.filters.gpu.createSmooth
import app.filters.gpu.isPremium
import app.recycler.BaseListAdapter
import com.brivirel.write.on.photo.R
import imaging.effects.FilterEffect

class ImageFiltersFragment : Fragment() {

	/**
	 * Needs an attached context, since checkNotNull throws otherwise. NONE mode means no locking,
	 * so access it from one thread only. Without premium, the list holds only the None option.
	 */
	internal val imageFilters by lazy(LazyThreadSafetyMode.NONE) {
		val ctx = checkNotNull(context)
		val list = ArrayList<FilterOption>().apply {
			this += FilterOption("None", ctx.getText(R.string.filter_title_none))
			if (isPremium(ctx)) {
				this += FilterOption("Radiant", ctx.getText(R.string.filter_title_tone_curve), createRadiant(ctx))
				this += FilterOption("Smooth", ctx.getText(R.string.filter_title_highlight_shadow), createSmooth(ctx))
				this += FilterOption("Haze", ctx.getText(R.string.filter_title_haze), createHaze(ctx))
				this += FilterOption("OilPaint", ctx.getText(R.string.filter_title_kuwahara), createOilPaint(ctx))
				this += FilterOption("Magma", ctx.getText(R.string.filter_title_sepia_1), createMagma(ctx))
				this += FilterOption("Sepia", ctx.getText(R.string.filter_title_sepia_2), createSepia(ctx))
				this += FilterOption("Grayscale", ctx.getText(R.string.filter_title_grayscale), createGrayscale(ctx))
				this += FilterOption("Dilation", ctx.getText(R.string.filter_title_dilation), createDilation(ctx))
				this += FilterOption("Sketch", ctx.getText(R.string.filter_title_sketch), createSketch(ctx))
			}
		}
		// Keeps None and entries flagged premium, keyed by name. associateBy keeps list order, and
		// the adapter shows the options in that order. Every non-null filter must be a
		// FilterEntry, or the cast throws.
		list.filter { it.filter == null || (it.filter as FilterEntry).premium }.associateBy { it.name }
	}

	private var listener: Listener? = null
	/**
	 * Key into imageFilters; null means no option is selected.
	 */
	internal var selectedFilterName: String? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Only a parent fragment is accepted; hosting this fragment directly in an activity fails
		// here.
		listener = (parentFragment as? Listener)
				?: throw IllegalArgumentException("Parent fragment must implements ImageFiltersFragment.Listener interface")
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_filters, container, false)
	}

	override fun onDetach() {
		listener = null
		super.onDetach()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val recyclerView = view.findViewById<RecyclerView>(R.id.imageFiltersView)
		recyclerView.adapter = ImageFiltersAdapter(view.context, imageFilters.values.toList(), FilterSelectionListener()).apply {
			setSelectedFilter(selectedFilterName?.let { imageFilters[it] })
		}
	}

	private inner class FilterSelectionListener : BaseListAdapter.OnItemClickListener<BaseListAdapter.ItemHolder<FilterOption>> {

		override fun onItemClick(holder: BaseListAdapter.ItemHolder<FilterOption>) {
			val item = holder.boundItem
			// Clicking the already selected option does nothing, and a null item while nothing is
			// selected is skipped as well.
			if (selectedFilterName != item?.name) {
				// Requires the fragment's view to exist, since the !! throws otherwise.
				val recyclerView = view!!.findViewById<RecyclerView>(R.id.imageFiltersView)
				(recyclerView.adapter as ImageFiltersAdapter).setSelectedFilter(item)
				// The listener is always the hosting effect selector fragment
				if (item == null) {
					selectedFilterName = null
					listener?.onFilterSelected(null)
				} else {
					selectedFilterName = item.name
					listener?.onFilterSelected(item.filter)
				}
			}
		}
	}

	interface Listener {
		fun onFilterSelected(filter: FilterEffect?)
	}
}
