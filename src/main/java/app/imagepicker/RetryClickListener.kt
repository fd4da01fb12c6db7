/*
 * Click handler that calls takePhoto on the activity's presenter, reading the presenter at click
 * time rather than when the listener is built.
 */
package app.imagepicker

import android.view.View
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity

class RetryClickListener(val activity: ImagePickerActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.presenter.takePhoto()
    }
}
