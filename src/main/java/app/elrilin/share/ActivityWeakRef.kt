package app.elrilin.share

import android.support.v4.app.ActivityCompat
import com.brivirel.elrilin.ui.share.ShareImageActivity
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * The pending request for the storage permission to save the image.
 */
class ActivityWeakRef(activity: ShareImageActivity) : PermissionRequest {
    /**
     * Weak, so holding this object never keeps the activity alive.
     */
    private val ref = WeakReference(activity)

    override fun proceed() {
        ref.get()?.let { ActivityCompat.requestPermissions(it, storagePermissions, 2) }
    }

    override fun cancel() {
        ref.get()?.onPermissionDenied()
    }
}
