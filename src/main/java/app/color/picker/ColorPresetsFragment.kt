/*
 * Lists recent colors and preset colors in a RecyclerView, with the fragment's current color
 * selected. A tap goes through PresetClickListener, which stores the tapped color and moves the
 * adapter selection. The adapter exists only between onViewCreated and onDestroyView, and
 * RecentColors holds this fragment as its listener for the same span.
 */
package app.color.picker

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.color.picker.RecentColors.RecentColorsListener
import com.brivirel.elrilin.R
import a.a.b.AppHelpers

class ColorPresetsFragment : BaseColorPickerFragment(), RecentColorsListener {
  override fun updateColor() {
    // Selects the first item whose color equals the current color. If none matches, it passes
    // null. While there is no view the adapter is null, so nothing happens.
    adapter?.let { it.selectColor(it.items.firstOrNull { it.color == color }) }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(com.brivirel.elrilin.R.layout.fragment_color_picker_presets, container, false)!!
  }

  override fun onDestroyView() {
    // RecentColors is a process-wide object, so the listener slot is cleared before the view goes
    // away.
    RecentColors.setListener(null)
    adapter = null
    super.onDestroyView()
    clearViewCache()
  }

  private val presetClickListener = PresetClickListener(this)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val colors = view.findViewById<RecyclerView>(R.id.colorsView)
    val presetItems = presetColors
          // Recent colors are listed before presets; a recent item is dropped when its color equals
          // a preset item's color.
          val lastColors = RecentColors.lastColors.map { ColorItem(it, true) }
            .filter { recent -> presetItems.none { it.color == recent.color } }

          // Example: recent colors [A, B] and presets containing B give the items [A(recent)]
          // followed by all presets.
          adapter = ColorAdapter(colors.context, lastColors + presetItems, presetClickListener).apply {
            selectColor(items.firstOrNull { it.color == color })
            colors.adapter = this
          }
    RecentColors.setListener(this)
  }

  /**
   * Built once per fragment instance on first read. checkNotNull throws IllegalStateException if
   * this is read while the fragment has no context.
   */
  internal val presetColors by lazy {
    AppHelpers.presetColors(checkNotNull(context)).map { ColorItem(it, false) }
  }

  internal var adapter: ColorAdapter? = null

  companion object {
    fun newInstance(initialColor: Int) = ColorPresetsFragment().apply {
      arguments = BaseColorPickerFragment.createArguments(initialColor)
    }
  }

  fun clearViewCache() {
  }
}
