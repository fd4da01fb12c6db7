package imator.gesture

import android.view.MotionEvent
import app.layers.Layer
import com.brivirel.imator.ImatorView

/**
 * One finger on the selected layer moves it.
 */
class DragTouchHandler(imatorView: ImatorView) : GestureHandler(imatorView) {

    private var layer: Layer? = null
    private var lastX = 0f
    private var lastY = 0f

    override fun hitsLayer(event: MotionEvent): Boolean =
        event.actionMasked == MotionEvent.ACTION_DOWN && selectedLayerAt(event) != null

    override fun handleTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                layer = selectedLayerAt(event)
                if (layer != null) imatorView.startGestures()
            }
            MotionEvent.ACTION_MOVE -> layer?.let {
                if (event.pointerCount == 1) {
                    it.view.translationX += event.x - lastX
                    it.view.translationY += event.y - lastY
                    imatorView.updateRemoveButton(it)
                }
            }
            // A second finger turns the drag into a rotation or a scale
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_UP -> layer = null
            MotionEvent.ACTION_CANCEL -> if (layer != null) {
                imatorView.cancelGestures()
                layer = null
            }
        }
        lastX = event.x
        lastY = event.y
        return layer != null
    }
}
