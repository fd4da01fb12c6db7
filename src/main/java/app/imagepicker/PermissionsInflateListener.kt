/*
 * When its stub inflates, finds the appPermissionsView button and makes it open the app settings.
 * The listener passes itself, so AppSettingsClickListener reaches the activity through it.
 */
package app.imagepicker

import android.view.View
import android.view.ViewStub
import android.widget.Button
import app.application.ViewIds
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity

class PermissionsInflateListener(val activity: ImagePickerActivity) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) = run {
        val button: Button = inflated.findViewById(ViewIds.appPermissionsView)
        button.setOnClickListener(AppSettingsClickListener(this))
    }
}
