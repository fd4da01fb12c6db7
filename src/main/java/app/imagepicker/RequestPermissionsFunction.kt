package app.imagepicker

import android.view.View
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity

/**
 * Forwards clicks to [ImagePickerActivity.requestPermissions].
 */
class RequestPermissionsFunction(val activity: ImagePickerActivity) : Function1<View, Unit> {

    override fun invoke(view: View) {
        activity.requestPermissions(view)
    }
}
