package imator.gesture

import android.view.MotionEvent
import com.brivirel.imator.ImatorView

/**
 * One kind of touch gesture on the layers of [imatorView]. It sees every touch event of the view.
 */
abstract class GestureHandler(protected val imatorView: ImatorView) : ImatorView.TouchListener {

    /**
     * Whether the event starts or continues this gesture on a layer, so the view takes the touch
     * from its children.
     */
    abstract fun hitsLayer(event: MotionEvent): Boolean

    /** The selected layer when the event falls on it. */
    protected fun selectedLayerAt(event: MotionEvent) =
        imatorView.selectedLayer?.takeIf { imatorView.layerAt(event.x, event.y) === it }
}
