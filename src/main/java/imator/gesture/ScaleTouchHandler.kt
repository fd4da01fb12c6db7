package imator.gesture

import app.layers.Layer
import com.brivirel.imator.ImatorView

/**
 * Two fingers moving apart or together scale the selected layer by the ratio of their distances.
 */
class ScaleTouchHandler(imatorView: ImatorView) : TwoFingerHandler(imatorView) {

    override fun apply(layer: Layer, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val from = Math.hypot(fromX.toDouble(), fromY.toDouble())
        if (from == 0.0) return
        val ratio = (Math.hypot(toX.toDouble(), toY.toDouble()) / from).toFloat()
        layer.view.scaleX *= ratio
        layer.view.scaleY *= ratio
    }
}
