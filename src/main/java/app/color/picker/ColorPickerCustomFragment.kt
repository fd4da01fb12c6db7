/*
 * Shows a ColorSeekBar for choosing any color. The bar gets its color and change listener only
 * after it reports that its setup is done: InitDoneListener sets the fragment's current color on
 * the bar and installs ColorChangeListener, which writes later changes back into the fragment.
 */
package app.color.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brivirel.elrilin.R
import com.rtugeek.android.colorseekbar.ColorSeekBar

class ColorPickerCustomFragment : BaseColorPickerFragment() {
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(com.brivirel.elrilin.R.layout.fragment_color_picker_custom, container, false)!!
  }
  override fun onDestroyView() {
    clearViewCache()
    super.onDestroyView()
  }

  fun clearViewCache() {
  }
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val picker = view.findViewById<ColorSeekBar>(R.id.customColorPickerView)
    // The fragment's color and the change listener are applied in InitDoneListener.done, not here.
    picker.setOnInitDoneListener(InitDoneListener(picker, this))
  }


  companion object {
    fun newInstance(initialColor: Int) = ColorPickerCustomFragment().apply {
      arguments = BaseColorPickerFragment.createArguments(initialColor)
    }
  }
}
