/*
 * Storage permission flow for the images screen, reported through the picker view model's
 * permission state. When the permission is held, loadImagesWithPermission sets GRANTED. When a
 * rationale is due, it sets DENIED without asking. Otherwise it asks the system, and the answer
 * comes back through the fragment's onRequestPermissionsResult to handlePermissionResult, which
 * sets GRANTED or DENIED_BY_USER.
 */
package app.picker.storage

import android.Manifest
import app.data.cursor.PermissionResult
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionUtils

private val PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
/**
 * The fragment passes every permission answer to handlePermissionResult, which acts only on this
 * code.
 */
private const val REQUEST_CODE = 1

/**
 * Reports a granted or denied storage permission to the picker, or asks for it.
 */
fun loadImagesWithPermission(fragment: ImagesFragment) {
    if (PermissionUtils.hasSelfPermissions(fragment.requireContext(), *PERMISSIONS)) {
        fragment.pickerViewModel?.setPermissionState(PermissionResult.GRANTED)
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, *PERMISSIONS)) {
            WeakReference(fragment)
            fragment.pickerViewModel?.setPermissionState(PermissionResult.DENIED)
        } else {
            fragment.requestPermissions(PERMISSIONS, REQUEST_CODE)
        }
    }
}

/**
 * Results for any other request code leave the permission state unchanged.
 */
fun handlePermissionResult(fragment: ImagesFragment, requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CODE ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                fragment.pickerViewModel?.setPermissionState(PermissionResult.GRANTED)
            } else {
                fragment.pickerViewModel?.setPermissionState(PermissionResult.DENIED_BY_USER)
            }
    }
}
