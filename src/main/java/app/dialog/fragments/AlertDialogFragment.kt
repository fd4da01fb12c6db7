package app.dialog.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog

/**
 * This class contains an AlertDialog to display a basic dialog with a
 * title, a message and up to 3 buttons (positive, negative, neutral).
 *
 *
 * Use [.newInstance] to instantiate a new dialog.
 * Use [.setListener] to register a listener to be notified if a button is pressed and for certain dialog events.
 *
 */
class AlertDialogFragment : DialogFragment() {
    /**
     * Not saved with the fragment, so after recreation it stays null until set again; onDetach
     * clears it.
     */
    var listener: Listener? = null

    /**
     * Listener for basic alert dialog events.
     */
    interface Listener {
        /**
         *
         * @param button       The button clicked by the user of the button group (positive, neutral, negative).
         */
        fun onButtonClick(button: Int)

        /**
         *
         * @param dialog dialog dismissed.
         */
        fun onDismissed(dialog: AlertDialogFragment)

        /**
         *
         * @param dialog dialog that was detached.
         */
        fun onDetached(dialog: AlertDialogFragment)
    }

    /**
     * Get a dialog instance configured with the parameters provided in Builder instance.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the dialog is built while the fragment has no context.
        val ctx = context ?: throw IllegalStateException("Context is null")
        val args = arguments
        // Without arguments, an empty dialog with no title, message or buttons is returned.
        if (args != null) {
            val builder = AlertDialog.Builder(ctx)
            isCancelable = args.getBoolean("cancelable", true)

            // Keys must match those written by newInstance; an absent key leaves that part unset.
            if (args.containsKey("title")) {
                builder.setTitle(args.getCharSequence("title"))
            }
            if (args.containsKey("msg")) {
                builder.setMessage(args.getCharSequence("msg"))
            }
            // One listener serves all three buttons; the which value tells them apart.
            val onClickListener = ButtonClickListener()
            if (args.containsKey("btn_positive")) {
                builder.setPositiveButton(args.getCharSequence("btn_positive"), onClickListener)
            }
            if (args.containsKey("btn_negative")) {
                builder.setNegativeButton(args.getCharSequence("btn_negative"), onClickListener)
            }
            if (args.containsKey("btn_neutral")) {
                builder.setNeutralButton(args.getCharSequence("btn_neutral"), onClickListener)
            }
            return builder.create()
        }
        return AlertDialog.Builder(ctx).create()
    }

    /**
     * Notify listener of detach event (if a listener has been set).
     */
    override fun onDetach() {
        super.onDetach()
        if (listener != null) {
            // Dropped after detach so the fragment keeps no reference to it afterwards.
            listener!!.onDetached(this)
        }
        listener = null
    }

    /**
     * Notify listener of button press event (if a listener has been set).
     */
    private inner class ButtonClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (listener != null) {
                // which is the DialogInterface button constant, such as BUTTON_POSITIVE, passed
                // straight through.
                listener!!.onButtonClick(which)
            }
        }
    }

    /**
     * Notify listener of dismiss event (if a listener has been set).
     */
    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        if (listener != null) {
            // Unlike onDetach, the listener is kept after dismissal.
            listener!!.onDismissed(this)
        }
    }


    /**
     * Helper class to build the alert dialog.
     */
    class Builder {
        var title: CharSequence? = null
        var message: CharSequence? = null
        @JvmField
        val buttons: ButtonsBuilder = ButtonsBuilder()
        @JvmField
        var cancelable = true

        /**
         * Holds the text used to configure the dialog's buttons.
         */
        class ButtonsBuilder {
            var positive: CharSequence? = null
            var negative: CharSequence? = null
            var neutral: CharSequence? = null
        }

        /**
         * Utility function to contain [ButtonsBuilder] configuration logic.
         */
        fun configureButtons(function: ButtonsBuilder.() -> Unit) {
            // Runs the block with the buttons holder as receiver, so values set inside stay on
            // this builder.
            buttons.function()
        }
    }

    /**
     * Utility class containing static functions for AlertDialogFragment.
     */
    companion object Factory {

        /**
         * Create dialog instance.
         * @param init initialize using lambda.
         */
        @JvmStatic
        fun newInstance(init: Builder.() -> Unit): AlertDialogFragment {
            val builder = Builder()
            builder.init()

            val dialog = AlertDialogFragment()
            // Capacity is only a sizing hint; at most six entries are written.
            val args = Bundle(6)
            // Null fields are left out so onCreateDialog sees the key as absent.
            if (builder.title != null) {
                args.putCharSequence("title", builder.title)
            }
            if (builder.message != null) {
                args.putCharSequence("msg", builder.message)
            }
            if (builder.buttons.negative != null) {
                args.putCharSequence("btn_negative", builder.buttons.negative)
            }
            if (builder.buttons.positive != null) {
                args.putCharSequence("btn_positive", builder.buttons.positive)
            }
            if (builder.buttons.neutral != null) {
                args.putCharSequence("btn_neutral", builder.buttons.neutral)
            }
            // Always written, unlike the texts; Builder defaults it to true.
            args.putBoolean("cancelable", builder.cancelable)
            dialog.arguments = args
            return dialog
        }
    }
}
