package app.picker.storage

import android.Manifest
import com.brivirel.elrilin.utils.PermissionState
import java.lang.ref.WeakReference

private val PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
/**
 * Kept distinct from the albums screen's code 0.
 */
private const val REQUEST_CODE = 1

/**
 * Reports a granted or denied storage permission to the picker, or asks for it.
 */
fun loadImagesWithPermission(fragment: ImagesFragment) {
    if (l.a.b_2.a(fragment.activity, *PERMISSIONS)) {
        // Only GRANTED is reported here. The fragment starts observing images when it receives
        // that state.
        fragment.pickerViewModel?.updatePermissionState(PermissionState.GRANTED)
    } else {
        if (l.a.b_2.a(fragment, *PERMISSIONS)) {
            WeakReference(fragment)
            fragment.pickerViewModel?.updatePermissionState(PermissionState.DENIED_BY_USER)
        } else {
            // The answer comes back through ImagesFragment.onRequestPermissionsResult into
            // handlePermissionResult.
            fragment.requestPermissions(PERMISSIONS, REQUEST_CODE)
        }
    }
}

fun handlePermissionResult(fragment: ImagesFragment, requestCode: Int, grantResults: IntArray) {
    // Other request codes are ignored and leave the state unchanged.
    when (requestCode) {
        REQUEST_CODE ->
            if (l.a.b_2.a(*grantResults)) {
                fragment.pickerViewModel?.updatePermissionState(PermissionState.GRANTED)
            } else {
                fragment.pickerViewModel?.updatePermissionState(PermissionState.DENIED_BY_USER)
            }
    }
}
