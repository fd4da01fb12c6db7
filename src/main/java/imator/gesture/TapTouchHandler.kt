package imator.gesture

import android.view.MotionEvent
import android.view.ViewConfiguration
import com.brivirel.imator.ImatorView

/**
 * A tap selects the top layer under it; a tap beside every layer clears the selection; a tap on
 * the selected layer clicks its view (a text layer takes the focus for typing).
 */
class TapTouchHandler(imatorView: ImatorView) : GestureHandler(imatorView) {

    private val touchSlop = ViewConfiguration.get(imatorView.context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    private var moved = false

    override fun hitsLayer(event: MotionEvent): Boolean =
        event.actionMasked == MotionEvent.ACTION_DOWN && imatorView.layerAt(event.x, event.y) != null

    override fun handleTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                downTime = event.eventTime
                moved = false
            }
            MotionEvent.ACTION_MOVE -> if (Math.hypot((event.x - downX).toDouble(), (event.y - downY).toDouble()) > touchSlop) {
                moved = true
            }
            MotionEvent.ACTION_POINTER_DOWN -> moved = true
            MotionEvent.ACTION_UP -> if (!moved && event.eventTime - downTime <= imatorView.tapTimeout * 2) {
                val layer = imatorView.layerAt(event.x, event.y)
                if (layer != null && layer === imatorView.selectedLayer) layer.view.performClick()
                else imatorView.setSelectedLayer(layer)
                return true
            }
        }
        return event.actionMasked == MotionEvent.ACTION_DOWN
    }
}
