package app.elrilin.share

import android.arch.lifecycle.Observer
import app.startup.Analytics

object WatermarkRemovalObserver : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        when (t) {
            true -> Analytics.track("ShareImage.removeWatermark")
            // Null is treated like false and stops tracking.
            false, null -> Analytics.untrack("ShareImage.removeWatermark")
        }
    }
}
