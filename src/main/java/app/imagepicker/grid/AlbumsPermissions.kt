package app.imagepicker.grid

import android.Manifest
import app.data.cursor.PermissionResult
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionUtils

object ImageAlbumsPermissions {

private val PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
/**
 * Request code 0 belongs to this screen. The images screen uses 1, so the two requests are told
 * apart.
 */
const val REQUEST_CODE = 0

/**
 * Observes the albums when storage access is granted, reports a denial when a rationale
 * is due and asks for the permission otherwise.
 */
fun loadAlbumsWithPermission(fragment: ImageAlbumsFragment) {
    if (PermissionUtils.hasSelfPermissions(fragment.requireContext(), *PERMISSIONS)) {
        // With no view model injected, nothing is observed and nothing is reported.
        fragment.albumsViewModel?.let { loaded ->
            loaded.albums.observe(fragment, fragment.albumsObserver)
        }
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, *PERMISSIONS)) {
            WeakReference(fragment)
            fragment.viewModel?.setPermissionState(PermissionResult.DENIED)
        } else {
            fragment.requestPermissions(PERMISSIONS, REQUEST_CODE)
        }
    }
}
}
