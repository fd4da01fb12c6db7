/*
 * Base for canvas layers. A subclass supplies createView, and the lazily built view receives the
 * layerId that LayerManager assigns to mark attachment. draw paints that view onto a canvas at its
 * position, scale and rotation. saveState and restoreState let LayerState snapshot and revert
 * color and alpha.
 */
package app.layers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

abstract class Layer() : StatefulLayer {

    var context: Context? = null
    var rotatable: Boolean = false
    var interactive: Boolean = false
    var hidden: Boolean = false
    var layerId: Int = -1
    val state: LayerState = LayerState(this@Layer)

    open val isRotatable: Boolean
        get() = rotatable

    open val isInteractive: Boolean
        get() = interactive

    val isAttached: Boolean
        get() = layerId > -1

    open val isHidden: Boolean
        get() = hidden

    /**
     * Whether a short back press, before the keyboard sees it, moves the focus off this layer.
     */
    open val releasesFocusOnBack: Boolean
        get() = false

    val isStateSaved: Boolean
        get() = state.saved

    protected open val rotation: Float
        get() = view.rotation

    /**
     * The view is built on first access and never rebuilt, so its id is whatever layerId held at
     * that moment.
     */
    val view: View by lazy(LazyThreadSafetyMode.NONE) {
        createView().apply {
            id = layerId
        }
    }

    protected open val scale: Float
        get() {
            // The canvas gets one factor for both axes, so unequal scaleX and scaleY throw.
            val view: View = view
            val sx = view.scaleX
            val sy = view.scaleY
            if (sx != sy) {
                throw IllegalStateException("Check failed.")
            }
            return sx
        }

    open var color = Color.WHITE

    open var alpha = 1.0f
        set(value) {
            // Any value outside 0..1 throws IllegalArgumentException, including one read back in
            // restoreState.
            require(value >= 0.0f && value <= 1.0f)
            field = value
        }

    /*
        StatefulLayer interface
     */
    override fun saveState(bundle: Bundle) {
        bundle.putInt("color", color)
        bundle.putFloat("alpha", alpha)
    }

    override fun restoreState(bundle: Bundle) {
        color = bundle.getInt("color")
        alpha = bundle.getFloat("alpha")
    }

    open fun createLayoutParams(parent: ViewGroup): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun draw(canvas: Canvas) {
        if (isAttached && !isHidden) {
            canvas.save()
            val pivotX = view.width / 2.0f
            val pivotY = view.height / 2.0f
            // Translate to the view's position, then scale and rotate about its centre; save and
            // restore keep these transforms from carrying over to later layers.
            canvas.translate(view.x, view.y)
            val scale = scale
            canvas.scale(scale, scale, pivotX, pivotY)
            canvas.rotate(view.rotation, pivotX, pivotY)
            view.draw(canvas)
            canvas.restore()
        }
    }

    protected abstract fun createView(): View
}
