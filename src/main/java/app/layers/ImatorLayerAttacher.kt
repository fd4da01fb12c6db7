/*
 * A callback that removes from the ImatorView the layer held in the given view's layout params.
 */
package app.layers

import android.view.View
import com.brivirel.imator.ImatorView

class ImatorLayerAttacher(val imatorView: ImatorView) : (View) -> Unit {
    override fun invoke(view: View) {
        val layer: Layer = (view.layoutParams as ImatorView.LayoutParams).layer!!
        imatorView.removeLayer(layer)
    }
}
