/*
 * Hit-tests points against a layer view's hit rectangle and moves focus from a layer's view to a
 * container.
 */
package app.layers

import android.graphics.Rect
import android.view.View

private val viewHitRect: Rect by lazy(ViewHitRectFactory.instance)

fun hitTest(layer: Layer, x: Float, y: Float): Boolean {
    val view = layer.view
    view.getHitRect(viewHitRect)
    return viewHitRect.contains(x.toInt(), y.toInt())
}

fun transferFocus(layer: Layer, viewGroup: View) {
    layer.view.apply {
        // Focusability is off while the container requests focus, so focus cannot land back on
        // this view, and then it is restored.
        clearFocus()
        isFocusableInTouchMode = false
        isFocusable = false
    }

    viewGroup.requestFocus()

    layer.view.apply {
        isFocusableInTouchMode = true
        isFocusable = true
    }
}
