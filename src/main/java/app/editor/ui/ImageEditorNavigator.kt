/*
 * Routes navigation commands for the image editor activity. Back closes the editor through the
 * activity, and every other command goes to ScreenRouter. createIntent maps screen keys to the
 * intents of the share, image picker and help activities.
 */
package app.editor.ui

import android.content.Intent
import android.net.Uri
import app.navigation.ScreenRouter
import com.brivirel.elrilin.ui.editor.ImageEditorActivity
import com.brivirel.elrilin.ui.help.HelpMoreActivity
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity
import com.brivirel.elrilin.ui.share.ShareImageActivity
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.Command

/**
 * Provides navigation within [com.brivirel.elrilin.ui.editor.ImageEditorActivity].
 */
class ImageEditorNavigator(
    activity: ImageEditorActivity
) : ScreenRouter(activity) {

    /**
     * Back exits the editor at once; the other commands go as the screen router handles them.
     */
    override fun applyCommand(command: Command) {
        if (command is Back) {
            (activity as ImageEditorActivity).exitEditor()
            return
        }
        super.applyCommand(command)
    }

    override fun createIntent(screenKey: String, data: Any?): Intent? {
        // Only share reads data, which must be the image Uri; imagePicker and help ignore it.
        when (screenKey) {
            "share" -> return ShareImageActivity.createIntent(activity, data as Uri)
            "imagePicker" -> return Intent(activity, ImagePickerActivity::class.java)
            "help" -> return HelpMoreActivity.createIntent(activity)
        }
        // Any other key gets no intent.
        return null
    }
}
