/*
 * Tracks the watermark removal flow: true starts a timed "ShareImage.removeWatermark" event, while
 * false or null logs the event under that name.
 */
package app.elrilin.share

import android.arch.lifecycle.Observer
import com.brivirel.elrilin.tracking.events.EventTracker

object WatermarkRemovalObserver : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        when (t) {
            true -> EventTracker.tracker.startEvent("ShareImage.removeWatermark")
            false, null -> EventTracker.tracker.logEvent("ShareImage.removeWatermark")
        }
    }
}
