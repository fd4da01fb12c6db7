/*
 * Top-level effects menu that drives its parent EffectsEditorFragment. The parent is captured as
 * listener in onAttach and released in onDetach. Choosing filters opens ImageFiltersFragment on
 * the second level, marked with the image's current filter name. Choosing brightness, contrast or
 * saturation clears the second level and asks the parent to open a slider, whose mapped value is
 * written back to the image view.
 */
package app.melvavel

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.editor.ui.ImatorViewWrapper
import app.filters.gpu.FilterEntry
import com.brivirel.elrilin.common.widget.HorizontalMenuView
import com.brivirel.write.on.photo.R

class EffectsSelectorFragment : Fragment() {

  interface Listener

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // Throws IllegalArgumentException when there is no parent fragment or the parent does not
    // implement Listener, so this fragment works only when nested.
    listener = (parentFragment as? Listener) ?: throw IllegalArgumentException("Parent fragment must implements " +
        "EffectsSelectorFragment.Listener interface")
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onDetach() {
    listener = null
    super.onDetach()
  }

  private var listener: Listener? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? = inflater.inflate(
      R.layout.fragment_effects_selector, container, false)!!

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    view.findViewById<HorizontalMenuView>(R.id.effectsView).setOnItemSelectionListener { _, optionId ->
      val effectsEditorFragment = listener as EffectsEditorFragment? ?: return@setOnItemSelectionListener
      when (val host = effectsEditorFragment.host) {
        // Without a host there is no image view to read or write, so the selection is dropped.
        null -> {}
        else -> {
          with(effectsEditorFragment) {
            when (optionId) {

              R.id.effect_filters -> {
                replaceSecondLevel(ImageFiltersFragment().also {
                  val filterToUse = (host as ImatorViewWrapper).imatorView.customImageFilter
                  // A null current filter gives a null name.
                  val name = (filterToUse as FilterEntry?)?.name
                  // On this newly created fragment the view is still null, so the adapter branch
                  // does nothing and only selectedFilterName is set here.
                  if (it.selectedFilterName != name) {
                    it.selectedFilterName = name
                    val imageFiltersView = it.view?.findViewById<RecyclerView>(R.id.imageFiltersView)
                    (imageFiltersView?.adapter as ImageFiltersAdapter?)?.setSelectedFilter(it.imageFilters[name])
                  }
                }, "customFilter")

              }
              else -> {
                // Any option other than filters removes whatever the second level was showing
                // before the slider opens.
                clearSecondLevel()
                when(optionId) {
                  // Each branch passes its own center, current value and range, plus a setter that
                  // writes the mapped value back. The earlier cast lets host be used as
                  // ImatorViewWrapper inside the lambda.
                  R.id.effect_brightness -> applyEffect(app.melvavel.EffectsEditorFragment.brightnessCenter, (host as ImatorViewWrapper).imatorView.brightness, app.melvavel.EffectsEditorFragment.brightnessRange, "brightens") {
                    host.imatorView.brightness = it
                  }
                  R.id.effect_contrast -> applyEffect(app.melvavel.EffectsEditorFragment.contrastCenter, (host as ImatorViewWrapper).imatorView.contrast, app.melvavel.EffectsEditorFragment.contrastRange, "contrast") {
                    host.imatorView.contrast = it
                  }
                  R.id.effect_saturation -> applyEffect(app.melvavel.EffectsEditorFragment.saturationCenter, (host as ImatorViewWrapper).imatorView.saturation, app.melvavel.EffectsEditorFragment.saturationRange, "saturation") {
                    host.imatorView.saturation = it
                  }
                }
              }
            }
          }
        }
      }

    }
  }
}
