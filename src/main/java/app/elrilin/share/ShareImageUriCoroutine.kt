/*
 * Picks the URI used for sharing: createProviderUri on API 21 and above, createTempUri on older
 * versions.
 */
package app.elrilin.share

import android.os.Build
import com.brivirel.elrilin.ui.share.ShareImagePresenter

fun ShareImagePresenter.shareImageUri() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        createProviderUri()
    } else {
        createTempUri()
    }
