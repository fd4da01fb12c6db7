package app.layers

class LayerManager : Iterable<Layer> {
    /**
     * Ids only grow and are never reused, so a removed layer's id is never handed out again.
     */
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
        layer.layerId = nextId++
    }

    /**
     * Newest layer first.
     */
    override fun iterator(): Iterator<Layer> = layers.reversed().iterator()

    /**
     * Returns the layers in the order they were added.
     */
    fun getReversedLayers(): Iterable<Layer> {
        // Reversing twice: the list is reversed here and the iterator walks it backwards, giving
        // oldest first.
        return ReversedIterable(layers.reversed())
    }

    private class ReversedIterable(private val list: List<Layer>) : Iterable<Layer> {
        override fun iterator(): Iterator<Layer> = ReverseIterator(list)
    }

    private class ReverseIterator(private val list: List<Layer>) : Iterator<Layer> {
        private var index: Int = list.size - 1

        override fun hasNext(): Boolean = index > -1
        override fun next(): Layer = list[index--]
    }
}
