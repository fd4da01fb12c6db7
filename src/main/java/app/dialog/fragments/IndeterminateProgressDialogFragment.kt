/*
 * Builds an alert dialog whose only content is the progress layout, drawn on a transparent window,
 * with cancelability taken from the "cancelable" argument.
 */
package app.dialog.fragments

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import app.res.supportlayout.SupportLayoutIds
import com.brivirel.write.on.photo.R

/**
 * Dialog fragment displaying an indeterminate progress indicator.
 */
class IndeterminateProgressDialogFragment : DialogFragment() {

    /**
     * Get a dialog instance configured with the parameters provided in arguments.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = context!!
        val dialogBuilder = AlertDialog.Builder(ctx, R.style.Theme_AppCompat_Dialog_Alert)
        // With no arguments the dialog is cancelable; if arguments exist but lack the key,
        // getBoolean returns false.
        val cancelable = arguments?.getBoolean("cancelable") ?: true
        dialogBuilder.setCancelable(cancelable)
        // The flag goes on both the builder and the fragment, since DialogFragment applies its own
        // value to the dialog it shows.
        setCancelable(cancelable)
        dialogBuilder.setView(SupportLayoutIds.fragment_indeterminate_progress_dialog)
        val dialog = dialogBuilder.create()
        // Colour 0 is fully transparent, so only the layout itself is visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

}
