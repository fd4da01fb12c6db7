/*
 * Observer that passes each permission state, null included, on to the fragment's
 * onPermissionsStateChanged.
 */
package app.picker.storage

import android.arch.lifecycle.Observer
import app.data.cursor.PermissionResult

internal class PermissionStateReference(private val fragment: ImagesFragment) :
    Observer<PermissionResult> {

    override fun onChanged(result: PermissionResult?) {
        fragment.onPermissionsStateChanged(result)
    }
}
