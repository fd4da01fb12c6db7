/*
 * Editor fragment for an artwork layer that hands out a parameters fragment bound to the current
 * layer. Its host context must implement Listener, which is held only while attached. Implementing
 * ArtworkLayerParamsFragment.Listener lets it pass that fragment's onAttach check when it is its
 * parent.
 */
package app.dorlatro

import android.content.Context
import android.support.v4.app.Fragment
import app.layers.ArtworkLayer
import app.layers.LayerEditorFragment

class ArtworkLayerFragment: LayerEditorFragment<ArtworkLayer>(), ArtworkLayerParamsFragment.Listener {
    interface Listener {
        fun onLayerNameSelected(name: String?)
    }

    internal var listener: Listener? = null

    /**
     * Returns null when no layer is set, and otherwise a new params fragment on each call.
     */
    override fun getLayerFragment(): Fragment? {
        this.layer?.let {
            val fragment = ArtworkLayerParamsFragment()
            fragment.layer = it
            return fragment
        }
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        require(context is Listener) { "Host context must implements ArtworkLayerFragment.Listener interface" }
        listener = context
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }
}
