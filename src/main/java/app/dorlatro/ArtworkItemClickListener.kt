/*
 * Forwards a click to the layer fragment's listener with the current layer's artwork category,
 * doing nothing when there is no listener or layer.
 */
package app.dorlatro

import android.view.View

internal class ArtworkItemClickListener(private val presenter: ArtworkLayerParamsFragment): View.OnClickListener
  {
  override fun onClick(v: View)
    {
    presenter.listener?.let {
      val fragment = it as ArtworkLayerFragment
      val layer = fragment.layer ?: return
      val listener = fragment.listener
      listener?.onLayerNameSelected(layer.artwork.category)
      }
    }
  }
