/*
 * Shows a yes/no dialog before leaving image editing and reports a confirmed exit to the host,
 * which must implement ExitListener. newInstance stores the action's ordinal in the arguments.
 * onCreateDialog reads it back and gives it to the positive button's ExitClickListener. The
 * listener reference is held from onAttach until onDetach.
 */
package app.editor.ui

import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.brivirel.write.on.photo.R

/**
 * Confirmation dialog for exit from image editing mode.
 */
class ExitConfirmationDialogFragment : DialogFragment() {

    /**
     * Define possible actions we handle before exit from screen.
     */
    enum class ExitAction {
        BACK, UP
    }

    interface ExitListener {
        fun onExitAction(action: ExitAction)
    }

    private var listener: ExitListener? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host is the context passed here, so a host that does not implement ExitListener
        // fails when the dialog attaches, not when the button is clicked.
        if (context is ExitListener) {
            listener = context
        } else {
            throw IllegalArgumentException("Host content must implements ExitConfirmationDialogFragment.Listener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments must already be set, as newInstance does. The ordinal indexes values(), so 1
        // gives UP and a missing key gives BACK.
        val from = ExitAction.values()[arguments!!.getInt(ARG_FROM, ExitAction.BACK.ordinal)]

        val ctx: Context? = context
        if (ctx != null) {
            return AlertDialog.Builder(ctx)
                .setTitle(R.string.exit_dialog_title)
                .setMessage(R.string.exit_dialog_msg)
                .setPositiveButton(R.string.exit_dialog_positive_btn, ExitClickListener(this, from))
                .setNegativeButton(R.string.exit_dialog_negative_btn, null)
                .create()
        }
        // Without a context, the base dialog is returned, and it has no exit buttons.
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    companion object {

        private const val ARG_FROM = "from"

        fun getListener(dialog: ExitConfirmationDialogFragment): ExitListener? {
            return dialog.listener
        }

        fun newInstance(from: ExitAction): ExitConfirmationDialogFragment {
            val fragment = ExitConfirmationDialogFragment()
            val args = Bundle(1)
            args.putInt(ARG_FROM, from.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
