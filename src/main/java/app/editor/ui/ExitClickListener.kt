/*
 * Passes a positive click on the exit dialog to the host's listener, along with the dialog's
 * action.
 */
package app.editor.ui

import android.content.DialogInterface

/**
 * Handles dialog buttons clicks.
 */
internal class ExitClickListener(
    private val fragment: ExitConfirmationDialogFragment,
    private val action: ExitConfirmationDialogFragment.ExitAction
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        // This is null after onDetach, so a click at that point does nothing.
        val listener = ExitConfirmationDialogFragment.getListener(fragment)
        listener?.onExitAction(action)
    }
}
