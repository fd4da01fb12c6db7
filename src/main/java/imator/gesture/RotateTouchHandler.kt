package imator.gesture

import app.layers.Layer
import com.brivirel.imator.ImatorView

/**
 * Two fingers turning on a rotatable selected layer rotate it by the same angle.
 */
class RotateTouchHandler(imatorView: ImatorView) : TwoFingerHandler(imatorView) {

    override fun accepts(layer: Layer) = layer.isRotatable

    override fun apply(layer: Layer, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val angle = Math.toDegrees(Math.atan2(toY.toDouble(), toX.toDouble()) - Math.atan2(fromY.toDouble(), fromX.toDouble()))
        layer.view.rotation += angle.toFloat()
    }
}
