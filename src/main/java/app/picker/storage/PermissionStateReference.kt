package app.picker.storage

import com.brivirel.elrilin.utils.PermissionState

internal class PermissionStateReference(private val fragment: ImagesFragment) :
    (PermissionState?) -> Unit {

    /**
     * Passes every state, including null, on to onPermissionsStateChanged.
     */
    override operator fun invoke(result: PermissionState?) {
        fragment.onPermissionsStateChanged(result)
    }
}
