/*
 * Binds one filter option to a list cell, showing its label as text and a preview bitmap that
 * Glide loads from one fixed drawable. Options with a filter get that filter applied to the
 * preview. Options without one reuse a cached request that skips the memory cache. A null item
 * clears the request, the top drawable and the text.
 */
package app.melvavel

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.image.TextViewDrawableTarget
import app.recycler.BaseListAdapter
import app.svg.FilterTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brivirel.write.on.photo.R

internal class ImageFilterViewHolder(inflater: LayoutInflater, container: ViewGroup) :
	BaseListAdapter.ItemHolder<FilterOption>(inflater.inflate(R.layout.item_image_filter, container, false)) {

	private val titleView = itemView.findViewById<TextView>(R.id.imageFilterPreviewView)

	/**
	 * Locked options can no longer be changed, so every variant starts from clone(). Initializers
	 * run in declaration order, so this must stay above noMemoryCacheOptions, which reads it.
	 */
	@SuppressLint("CheckResult")
	private val baseOptions: RequestOptions = RequestOptions().apply {
		val ctx = itemView.context
		val width = ctx.resources.getDimensionPixelSize(R.dimen.filter_preview_width)
		val height = ctx.resources.getDimensionPixelSize(R.dimen.filter_preview_height)
		override(width, height)
		placeholder(R.drawable.image_filter_preview_placeholder)
	}.lock()

	private val previewTarget = TextViewDrawableTarget(titleView)
	private val noMemoryCacheOptions = baseOptions.clone().apply { skipMemoryCache(true) }.lock()

	override fun onBind() {
		val filter = boundItem
		if (filter != null) {
			val currentOptions = filter.filter?.let { baseOptions.clone().transform(FilterTransformation(it)) } ?: noMemoryCacheOptions
			Glide.with(itemView.context)
					.asBitmap()
					.load(R.drawable.ic_filter_preview_none)
					.apply(currentOptions)
					.into(previewTarget)
			titleView.text = filter.label
		} else {
			Glide.with(itemView.context).clear(previewTarget)
			// In the left, top, right, bottom array, index 1 is the top drawable; only it is set
			// to null and the other three are set back unchanged.
			titleView.compoundDrawables.apply { set(1, null) }.let {
				require(it.size == 4) { "You must send 4 drawable in arrays. Actual size of 'drawables'=${it.size}" }
				titleView.setCompoundDrawables(it[0], it[1], it[2], it[3])
			}
			titleView.text = null
		}
	}
}
