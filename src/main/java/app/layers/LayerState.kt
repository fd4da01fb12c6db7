package app.layers

import android.os.Bundle

// Keeps a snapshot of a layer's state so that later changes can be reverted or discarded.
class LayerState(
        private val layer: StatefulLayer
) {
    private val bundle = Bundle()
    var saved: Boolean = false
        private set

    @Synchronized
    fun saveLayer() {
        // A second save first restores the older snapshot, so the earliest one wins: saving at A,
        // changing to B, saving again keeps A.
        if (saved) {
            restoreLayer()
            saveLayer()
        } else {
            saved = true
            // Written to a fresh Bundle, then copied in.
            Bundle().let {
                layer.saveState(it)
                bundle.putAll(it)
            }
        }
    }

    @Synchronized
    fun restoreLayer() {
        if (saved) {
            layer.restoreState(bundle)
            bundle.clear()
            saved = false
        }
    }

    @Synchronized
    fun discardState() {
        if (saved) {
            bundle.clear()
            saved = false
        }
    }
}
