package app.dialog.fragments

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.support.v4.app.DialogFragment

/**
 * DialogFragment showing a ProgressDialog with an optional title and message.
 */
class ProgressDialogFragment : DialogFragment() {

    /**
     * Get a dialog instance configured with the parameters provided in arguments.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are required; create through newInstance, which always sets them.
        val arguments = arguments ?: throw IllegalStateException("Arguments can't be null")
        val progressDialog = ProgressDialog(context)
        progressDialog.setTitle(arguments.getCharSequence("title"))
        progressDialog.setMessage(arguments.getCharSequence("message"))
        // Set on the fragment, not the dialog, because DialogFragment applies its own cancelable
        // flag to the dialog.
        isCancelable = arguments.getBoolean("cancelable")
        return progressDialog
    }

    /**
     * Utility class containing static functions for ProgressDialogFragment.
     */
    companion object Factory{

        /**
         * Create ProgressDialogFragment instance.
         */
        @JvmStatic
        fun newInstance(title: CharSequence? = null, message: CharSequence? = null, cancelable: Boolean = false) : ProgressDialogFragment{
            val dialogFragment = ProgressDialogFragment()
            // All three keys are always written, even null texts, so non-cancelable is the
            // default.
            val args = Bundle(3)
            args.putCharSequence("title", title)
            args.putCharSequence("message", message)
            args.putBoolean("cancelable", cancelable)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }
}
