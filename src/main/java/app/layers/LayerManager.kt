/*
 * Keeps one canvas's ordered layer list and gives each added layer a new id from a counter
 * starting at 1, which marks it as attached. Plain iteration runs bottom to top; getReversedLayers
 * runs top to bottom.
 */
package app.layers

class LayerManager : Iterable<Layer> {
    private var nextId = 1
    internal val layers: MutableList<Layer> = mutableListOf<Layer>()

    fun removeLayer(layer: Layer) {
        if (!layer.isAttached) {
            throw IllegalArgumentException("Layer not added")
        }
        if (!layers.contains(layer)) {
            throw IllegalArgumentException("Can't remove layer, because it added in another LayerManager")
        }
        layers.remove(layer)
        // Resetting to -1 lets the layer be added again, to this manager or another.
        layer.layerId = -1
    }

    fun addLayer(layer: Layer) {
        if (layer.isAttached) {
            if (layers.contains(layer)) {
                throw IllegalArgumentException("Layer already added")
            } else {
                throw IllegalArgumentException("Layer already added in another LayerManager")
            }
        }
        layers.add(layer)
        // Ids are never reused: a layer that is added, removed and added again gets 1 and then 2.
        layer.layerId = nextId++
    }

    /**
     * Bottom layer first: the order in which they are drawn.
     */
    override fun iterator(): Iterator<Layer> = layers.iterator()

    /**
     * Top layer first, for hit tests.
     */
    fun getReversedLayers(): Iterable<Layer> {
        // The iterator walks the list backwards.
        return ReversedIterable(layers)
    }

    private class ReversedIterable(private val list: List<Layer>) : Iterable<Layer> {
        override fun iterator(): Iterator<Layer> = ReverseIterator(list)
    }

    private class ReverseIterator(private val list: List<Layer>) : Iterator<Layer> {
        /**
         * Example: with three layers, the index goes 2, 1, 0 and then hasNext is false; the live
         * list is read, not a copy.
         */
        private var index: Int = list.size - 1

        override fun hasNext(): Boolean = index > -1
        override fun next(): Layer = list[index--]
    }
}
