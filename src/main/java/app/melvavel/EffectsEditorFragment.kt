/*
 * Two-level editor for image effects. The first level starts as EffectsSelectorFragment and is
 * replaced by a ValuePickerFragment slider for brightness, contrast or saturation. applyEffect
 * maps the current effect value to slider progress and maps slider progress back into the effect
 * range for the caller's setter. Submitting restarts gestures and pops the child back stack. A pop
 * that empties the stack clears the selector's menu selection. Chosen filters go straight to the
 * image view and are posted as CustomFilterItem. host must be set before applyEffect runs, because
 * it is read with !!.
 */
package app.melvavel

import android.os.Bundle
import android.view.View
import app.editor.ui.ImatorViewWrapper
import app.filters.gpu.FilterEntry
import imaging.effects.FilterEffect
import app.levelpicker.Range
import app.levelpicker.SliderRange
import app.levelpicker.TwoLevelFragment
import app.levelpicker.ValuePickerFragment
import com.brivirel.elrilin.common.widget.HorizontalMenuView
import com.brivirel.write.on.photo.R
import org.greenrobot.eventbus.EventBus

class EffectsEditorFragment : TwoLevelFragment(), ImageFiltersFragment.Listener, EffectsSelectorFragment.Listener {

  companion object {
    internal val brightnessRange = SliderRange(0, 200, -100f, 100f)

    internal val contrastRange = SliderRange(0, 200, -100f, 100f)

    internal val saturationRange = SliderRange(0, 200, -100f, 100f)


    /**
     * Slider progress, out of 200, at which the effect value is 0, scaled linearly over
     * minFraction..maxFraction. A -100..100 range gives (0+100)*200/200 = 100.
     */
    internal val saturationCenter = ((0f - saturationRange.minFraction) * 200 /
        (saturationRange.maxFraction - saturationRange.minFraction)).toInt()
    internal val contrastCenter = ((0f - contrastRange.minFraction) * 200 /
        (contrastRange.maxFraction - contrastRange.minFraction)).toInt()
    internal val brightnessCenter = ((0f - brightnessRange.minFraction) * 200 /
        (brightnessRange.maxFraction - brightnessRange.minFraction)).toInt()
  }
  internal var host: EffectsHost? = null
  override fun onLevelsDestroyed() {}

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    replaceFirstLevel(EffectsSelectorFragment(), "selector")
  }


  override fun onDestroyView() {
    super.onDestroyView()

  }

  private fun reloadChildFragment() {
    // Pops the most recent child fragment transaction. onBackStackPopped then checks whether the
    // stack has become empty.
    childFragmentManager.popBackStack()
  }

  override fun onBackStackPopped() {
    // An empty child stack means the selector is showing again, so its highlighted menu item is
    // cleared. The cast and !! assume the first level is an EffectsSelectorFragment that has a
    // view.
    if (childFragmentManager.backStackEntryCount == 0) {
      val level1 = firstLevelFragment
      (level1 as EffectsSelectorFragment).view!!.findViewById<HorizontalMenuView>(R.id.effectsView).clearSelection()
    }
  }

  override fun onFilterSelected(filter: FilterEffect?) {
    // Only a non-null filter is reported on EventBus. A null filter is still written to the image
    // view below.
    if (filter != null) {
      val name = (filter as FilterEntry).name
      EventBus.getDefault().post(CustomFilterItem(name))
    }
    // Does nothing while host is unset. The cast assumes the host is an ImatorViewWrapper.
    host?.let { (it as ImatorViewWrapper).imatorView.customImageFilter = filter }
  }

  /**
   * @param center Center effect value will be shown in center of slider.
   */
  internal fun applyEffect(center: Int, value: Float, range: Range, label: String,
                          valueListener: (value: Float) -> Unit) {
    val host = host!!
    val sliderRange = range as SliderRange
    // Out-of-range values throw rather than being clamped.
    if (value !in sliderRange.minFraction..sliderRange.maxFraction) {
      throw IllegalArgumentException("Value mast be in range ${sliderRange.minFraction} to " +
          sliderRange.maxFraction)
    }
    // Example with fractions -100..100 and values 0..200: value 50 gives valueFraction 0.75 and
    // progress 200*0.75+0 = 150.
    val valueFraction = (value - sliderRange.minFraction) /
        (sliderRange.maxFraction - sliderRange.minFraction)
    val progress = ((sliderRange.maxValue - sliderRange.minValue) * valueFraction).toInt() +
        sliderRange.minValue
    val valuePickerFragment = ValuePickerFragment.create(progress, 200, center)

    valuePickerFragment.listener = EffectSliderListener(host) { sliderValue, isSelected ->
      if (sliderValue !in sliderRange.minValue..sliderRange.maxValue) {
        throw IllegalArgumentException("Value mast be in range ${sliderRange.minValue} to " +
            sliderRange.maxValue)
      }
      // Inverse of the mapping above with the same ranges: slider 150 gives fraction 0.75 and
      // rangeValue -100+0.75*200 = 50.
      val fraction = (sliderValue - sliderRange.minValue) /
          (sliderRange.maxValue - sliderRange.minValue).toFloat()
      val rangeValue = sliderRange.minFraction + fraction *
          (sliderRange.maxFraction - sliderRange.minFraction)

      valueListener(rangeValue)
    }
    (host as ImatorViewWrapper).imatorView.resumeGestures()
    replaceFirstLevel(valuePickerFragment, label, true)
  }

  /**
   * Adapts ValuePickerFragment callbacks. Value changes go to the mapping lambda from applyEffect,
   * submit starts gestures and pops the slider, and close pauses gestures.
   */
  private inner class EffectSliderListener(private val host: EffectsHost,
                                     private val valueCallback: (value: Int, isSelected: Boolean) -> Unit) :
      ValuePickerFragment.ValuePickerListener {
    override fun onValueChanged(value: Int, isGestureFinished: Boolean) {
      valueCallback(value, isGestureFinished)
    }

    override fun onSubmit() {
      (host as ImatorViewWrapper).imatorView.startGestures()
      reloadChildFragment()
    }

    override fun onClose() {
      (host as ImatorViewWrapper).imatorView.pauseGestures()
    }
  }
}
