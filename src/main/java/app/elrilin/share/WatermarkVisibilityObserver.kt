/*
 * Reacts to watermark state changes. A true value shows the watermark and its remove button. A
 * false value only calls updateRemoveWatermarkButton(true), and only while the watermark view is
 * still visible; it never hides anything itself.
 */
package app.elrilin.share

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import app.application.ViewIds
import com.brivirel.elrilin.ui.share.ShareImageActivity

class WatermarkVisibilityObserver<T>(private val activity: ShareImageActivity) : Observer<T> {
    override fun onChanged(t: T?) {
        // T is generic, so only values equal to Boolean true or false match; null or any other
        // value does nothing.
        when (t) {
            true -> {
                activity.findViewById<ImageView>(ViewIds.watermarkView).visibility =
                  View.VISIBLE
                activity.findViewById<ImageButton>(ViewIds.removeWatermarkView).visibility =
                  View.VISIBLE
            }
            false -> {
                if (activity.findViewById<ImageView>(ViewIds.watermarkView).visibility == View.VISIBLE) {
                    activity.updateRemoveWatermarkButton(true)
                }
            }
        }
    }
}
