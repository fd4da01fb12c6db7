package app.elrilin.share

import com.brivirel.elrilin.ui.share.ShareImageActivity
import java.lang.ref.WeakReference

class ActivityWeakRef(activity: ShareImageActivity) : l.a.a_2 {
    /**
     * Weak, so holding this object never keeps the activity alive.
     */
    private val ref = WeakReference(activity)
}
