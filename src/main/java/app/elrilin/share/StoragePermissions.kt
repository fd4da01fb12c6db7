/*
 * Holds the storage permission list and routes the activity's permission result to its granted or
 * denied handler.
 */
package app.elrilin.share

import android.Manifest
import com.brivirel.elrilin.ui.share.ShareImageActivity
import permissions.dispatcher.PermissionUtils

/**
 * ActivityWeakRef requests the permission with the literal 2, which must stay equal to this value.
 */
private const val REQUEST_CODE_STORAGE_PERMISSIONS = 2

internal val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

internal fun ShareImageActivity.handlePermissionResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Results for any other request code are ignored.
    when (requestCode) {
        REQUEST_CODE_STORAGE_PERMISSIONS -> {
            // The spread passes each grant result; the permission counts as granted only if
            // verifyPermissions accepts them all.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onStoragePermissionGranted()
            } else {
                onStoragePermissionDenied()
            }
        }
    }
}
