/*
 * Adapts an ImagePickerActivity into a (View) -> Unit function, so ClickDelegate can pass a
 * clicked button's view to the activity's static permission request forwarder.
 */
package app.imagepicker

import android.view.View
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity

/**
 * Forwards clicks to [ImagePickerActivity.forwardRequestPermission].
 */
class RequestPermissionsFunction(val activity: ImagePickerActivity) : Function1<View, Unit> {

    override fun invoke(view: View) {
        ImagePickerActivity.forwardRequestPermission(activity, view)
    }
}
