/*
 * Handles a settings action from the layer params presenter by opening its layer fragment's colour
 * or opacity picker, ignoring any other view id.
 */
package app.dorlatro

import app.layers.LayerEditorFragment

internal class LayerSettingsHandler(private val presenter: ArtworkLayerParamsFragment): (Int, Int) -> Unit
  {
  override fun invoke(mode: Int, id: Int)
    {
    presenter.listener?.let {
      val editor: LayerEditorFragment<*> = it as ArtworkLayerFragment
      when(id)
        {
        ViewIds.artwork_layer_color   -> editor.showColorPicker()
        ViewIds.artwork_layer_opacity -> editor.showOpacityPicker()
        }
      }
    }
  }
