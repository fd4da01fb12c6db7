package app.imagepicker

import com.brivirel.ads.advertiser.interhelper2.InterHelper
import com.brivirel.elrilin.ui.imagepicker.ImagePickerPresenter
import com.example.fonts.utils.PermissionState

class PermissionStateAdHandler(
    private val presenter: ImagePickerPresenter
) : (PermissionState) -> Unit {
    override fun invoke(state: PermissionState) {
        // Shows the ad only when the state actually changes to granted or denied by user, never on
        // a repeated state.
        if (presenter.permissionState != state &&
            (state == PermissionState.GRANTED || state == PermissionState.DENIED_BY_USER)
        ) {
            InterHelper.sInstance
                .showFullscreenAd("Ad_OnStartFull")
        }
    }
}
