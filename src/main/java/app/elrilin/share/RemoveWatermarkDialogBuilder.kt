/*
 * Fills an alert dialog builder with the title, message and yes/no labels of the dialog that
 * offers to remove the watermark. It is a function of the builder, so it plugs in wherever such a
 * setup lambda is taken.
 */
package app.elrilin.share

import app.dialog.fragments.AlertDialogFragment
import com.brivirel.elrilin.ui.share.ShareImageActivity
import com.brivirel.write.on.photo.R

class RemoveWatermarkDialogBuilder(private val activity: ShareImageActivity) :
    (AlertDialogFragment.Builder) -> Unit {

    override fun invoke(dialog: AlertDialogFragment.Builder) {
        dialog.title = activity.getText(R.string.remove_watermark_dialog_title)
        dialog.message = activity.getText(R.string.remove_watermark_dialog_message)
        dialog.configureButtons {
            positive = activity.getText(R.string.remove_watermark_dialog_yes)
            negative = activity.getText(R.string.remove_watermark_dialog_no)
        }
    }

}
