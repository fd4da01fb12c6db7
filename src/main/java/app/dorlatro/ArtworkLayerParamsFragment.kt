/*
 * Shows the current artwork's category as an icon and a label, and wires that view and a
 * horizontal parameters menu to click and selection handlers. The layer must be assigned before
 * the view is created, because onViewCreated reads it. The parent fragment must implement
 * Listener, which onAttach checks and holds until onDetach.
 */
package app.dorlatro

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.extensions.readDrawableRes
import app.common.extensions.readString
import app.common.extensions.setIconDrawable
import app.layers.ArtworkLayer
import com.brivirel.elrilin.common.widget.HorizontalMenuView

class ArtworkLayerParamsFragment: Fragment() {
    interface Listener

    internal var listener: Listener? = null

    /**
     * Set by ArtworkLayerFragment.getLayerFragment right after construction. Reading it before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var layer: ArtworkLayer
    override fun onAttach(context: Context) {
        super.onAttach(context)
        require(parentFragment is Listener)
        listener = parentFragment as Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_artwork_params, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val currentArtworkView = view.findViewById<TextView>(ViewIds.newArtworkLayerView)
        // The icon and the label are both resource lookups keyed by the layer's artwork category.
        val drawable = ContextCompat.getDrawable(currentArtworkView.context, currentArtworkView.context.readDrawableRes(layer.artwork.category))
        // mutate gives this view its own drawable state, so later changes to it do not alter other
        // uses of the same resource.
        currentArtworkView.setIconDrawable(drawable?.mutate())
        currentArtworkView.text = currentArtworkView.context.readString(layer.artwork.category)
        currentArtworkView.setOnClickListener(ArtworkItemClickListener(this))

        val layerParamsView = view.findViewById<HorizontalMenuView>(ViewIds.artworkLayerParamsView)
        layerParamsView.setOnItemSelectionListener(LayerSettingsHandler(this))
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }
}
