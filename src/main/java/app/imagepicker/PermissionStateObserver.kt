/*
 * Adapts an ImagePickerActivity into a (PermissionResult?) -> Unit function, so permission
 * results, including null, reach the activity's static forwarder.
 */
package app.imagepicker

import app.data.cursor.PermissionResult
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity

/**
 * Forwards permission state changes to [ImagePickerActivity.forwardPermissionState].
 */
class PermissionStateObserver(val activity: ImagePickerActivity) : Function1<PermissionResult?, Unit> {

    override fun invoke(granted: PermissionResult?) {
        ImagePickerActivity.forwardPermissionState(activity, granted)
    }
}
