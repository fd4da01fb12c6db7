package app.elrilin.share

import app.dialog.fragments.AlertDialogFragment
import com.brivirel.elrilin.ui.share.ShareImageActivity
import com.brivirel.write.on.photo.R

class RemoveWatermarkDialogBuilder(private val activity: ShareImageActivity) :
    (AlertDialogFragment.Builder) -> Unit {

    /**
     * Same shape as the permission dialog, with the watermark-removal texts: yes is positive, no
     * is negative.
     */
    override fun invoke(dialog: AlertDialogFragment.Builder) {
        dialog.setTitle(activity.getText(R.string.remove_watermark_dialog_title))
        dialog.setMessage(activity.getText(R.string.remove_watermark_dialog_message))
        dialog.configureButtons { buttons ->
            buttons.setPositive(activity.getText(R.string.remove_watermark_dialog_yes))
            buttons.setNegative(activity.getText(R.string.remove_watermark_dialog_no))
        }
    }

}
