/*
 * Fills an alert dialog builder with the title, message and two button labels for the dialog shown
 * after the storage permission needed to save the image is denied. Being a function of the
 * builder, it can be passed wherever such a setup lambda is expected.
 */
package app.elrilin.share

import app.dialog.fragments.AlertDialogFragment
import com.brivirel.elrilin.ui.share.ShareImageActivity
import com.brivirel.write.on.photo.R

class PermissionDeniedDialogBuilder(private val activity: ShareImageActivity) :
        (AlertDialogFragment.Builder) -> Unit {

    override fun invoke(dialog: AlertDialogFragment.Builder) {
        dialog.title = activity.getText(R.string.image_save_perm_denied_dialog_title)
        dialog.message = activity.getText(R.string.image_save_perm_denied_dialog_msg)
        // Only the labels are set here; the action behind each button is decided by whoever reads
        // the dialog's result.
        dialog.configureButtons {
            positive = activity.getText(R.string.image_save_perm_denied_dialog_action_grant)
            negative = activity.getText(R.string.image_save_perm_denied_dialog_action_deny)
        }
    }

}
