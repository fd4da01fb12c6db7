/*
 * Maps the screen ids asked of the router to intents: the help screen, a system chooser that sends
 * the image to other apps, and this app's settings page for granting permissions. Any other id
 * gives null.
 */
package app.elrilin.share

import android.content.Intent
import android.net.Uri
import app.navigation.ScreenRouter
import com.brivirel.elrilin.ui.help.HelpMoreActivity
import com.brivirel.elrilin.ui.share.ShareImageActivity
import com.brivirel.write.on.photo.R

class ShareImageIntentRouter(activity: ShareImageActivity) : ScreenRouter(activity) {
    override fun createIntent(screenId: String, data: Any?): Intent? {
        return when (screenId) {
            "help" -> {
                HelpMoreActivity.createIntent(activity)
            }
            "shareImage" -> {
                // data must be a Uri for this id; anything else throws ClassCastException.
                val uri = data as Uri
                val title = activity.getText(R.string.share_image_chooser_title)
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = "image/jpeg"
                val chooser = Intent.createChooser(intent, title)
                // The read grant lets the app picked in the chooser open the content URI passed as
                // EXTRA_STREAM.
                chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                chooser
            }
            "app_permissions" -> {
                a.a.b.AppHelpers.appSettingsIntent(activity, activity.packageName)
            }
            else -> {
                null
            }
        }
    }

}
