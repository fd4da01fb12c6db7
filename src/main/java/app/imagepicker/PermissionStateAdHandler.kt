/*
 * Shows the "Ad_OnStartFull" fullscreen ad when the new permission result differs from the
 * presenter's current state and is GRANTED or DENIED_BY_USER. Any other state, or a repeat of the
 * current one, shows nothing.
 */
package app.imagepicker

import com.brivirel.ads.advertiser.interhelper2.InterHelper
import com.brivirel.elrilin.ui.imagepicker.ImagePickerPresenter
import app.data.cursor.PermissionResult

class PermissionStateAdHandler(
    private val presenter: ImagePickerPresenter
) : (PermissionResult?) -> Unit {
    override fun invoke(state: PermissionResult?) {
        if (presenter.permissionState != state &&
            (state == PermissionResult.GRANTED || state == PermissionResult.DENIED_BY_USER)
        ) {
            InterHelper.sInstance
                .showFullscreenAd("Ad_OnStartFull")
        }
    }
}
