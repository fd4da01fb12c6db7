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

class ImageFiltersFragment : Fragment() {

	/**
	 * Needs a context, so it must first be read after onAttach. NONE assumes access only from the
	 * main thread.
	 */
	private val imageFilters by lazy(LazyThreadSafetyMode.NONE) {
		val ctx = checkNotNull(context)
		val list = ArrayList<FilterOption>().apply {
			this += FilterOption("None", ctx.getText(R.string.filter_title_none))
			if (ctx.isPremium()) {
				this += FilterOption("Radiant", ctx.getText(R.string.filter_title_tone_curve), ctx.createRadiant())
				this += FilterOption("Smooth", ctx.getText(R.string.filter_title_highlight_shadow), ctx.createSmooth())
				this += FilterOption("Haze", ctx.getText(R.string.filter_title_haze), ctx.createHaze())
				this += FilterOption("Oil paint", ctx.getText(R.string.filter_title_kuwahara), ctx.createOilPaint())
				this += FilterOption("Magma", ctx.getText(R.string.filter_title_sepia_1), ctx.createMagma())
				this += FilterOption("Sepia", ctx.getText(R.string.filter_title_sepia_2), ctx.createSepia())
				this += FilterOption("Grayscale", ctx.getText(R.string.filter_title_grayscale), ctx.createGrayscale())
				this += FilterOption("Dilation", ctx.getText(R.string.filter_title_dilation), ctx.createDilation())
				this += FilterOption("Sketch", ctx.getText(R.string.filter_title_sketch), ctx.createSketch())
			}
		}
		// The cast throws if a filter is not a FilterEntry. associateBy keeps insertion order, so
		// "None" stays first, and a duplicate name keeps only the later entry.
		list.filter { it.filter == null || (it.filter as FilterEntry).premium }.associateBy { it.name }
	}

	private var listener: Listener? = null
	private var selectedFilterName: String? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Throws at attach time when the parent fragment does not implement Listener.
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
		val recyclerView = requireView().findViewById<RecyclerView>(R.id.imageFiltersView)
		recyclerView.adapter = ImageFiltersAdapter(view.context, imageFilters.values.toList(), FilterSelectionListener()).apply {
			// selectedFilterName outlives the view, so a recreated list restores the previous
			// selection by name.
			setSelectedFilter(selectedFilterName?.let { imageFilters[it] })
		}
	}

	private inner class FilterSelectionListener : BaseListAdapter.OnItemClickListener<ImageFilterViewHolder> {

		override fun onItemClick(holder: ImageFilterViewHolder) {
			val item = holder.boundItem
			// Tapping the already selected filter does nothing, which avoids reloading the same
			// child fragment.
			if (selectedFilterName != item?.name) {
				val recyclerView = requireView().findViewById<RecyclerView>(R.id.imageFiltersView)
				(recyclerView.adapter as ImageFiltersAdapter).setSelectedFilter(item)
				// The listener is always the hosting effect selector fragment
				if (item == null) {
					selectedFilterName = null
					// These casts throw ClassCastException if the listener is any other Listener
					// type.
					listener?.let { (it as MelvaVelFragment).reloadChildFragment(null) }
				} else {
					selectedFilterName = item.name
					listener?.let { (it as MelvaVelFragment).reloadChildFragment(item.filter) }
				}
			}
		}
	}

	interface Listener
}
