/*
 * Builds a non-cancelable alert dialog from the text element of the current session message and
 * maps its buttons to spot descriptors. onCreateDialog picks the descriptors behind the positive
 * and negative buttons and stores them in fields. onStart runs after the dialog exists and
 * attaches listeners that read those fields and pass the choice to the host activity.
 */
package app.dialog;


import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.widget.Button;

import android.support.v7.appcompat.R;
import ads.session.AdsSdk;
import app.spot.model.SpotDescriptor;
import ad.element.TextElement;

import java.util.List;

public class ButtonMessageDialog extends MessageDialogFragment {

    public SpotDescriptor positiveButton;
    public SpotDescriptor negativeButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The shared message may be absent or hold no descriptor, and either case leaves message
        // null.
        TextElement message = (TextElement) (this.message == null ? null : this.message.descriptor);
        if (message == null) {
            // With no text element there is nothing to show, so the fragment stops acting as a
            // dialog and removes itself.
            setShowsDialog(false);
            dismiss();
            return null;
        }
        setCancelable(false);
        FragmentActivity activity = getActivity();
        int theme = AdsSdk.config.dialogTheme;
        // A configured theme of 0 means none was set, so the alertDialogTheme attribute of the
        // activity's theme is resolved instead.
        if (theme == 0) {
            TypedValue themeAttr = new TypedValue();
            getActivity().getTheme().resolveAttribute(R.attr.alertDialogTheme, themeAttr, true);
            theme = themeAttr.resourceId;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, theme);
        dialogBuilder.setTitle(message.title);
        dialogBuilder.setMessage(message.text);
        dialogBuilder.setCancelable(false);
        // Cleared first so a rebuilt dialog never keeps descriptors from an earlier message.
        negativeButton = positiveButton = null;
        // The element's image descriptor, when present, takes the negative slot ahead of any
        // child, and its id is passed as the button label resource.
        if ((negativeButton = message.image) != null) {
            // Null listeners are passed here because the real handlers are set on the buttons in
            // onStart.
            dialogBuilder.setNegativeButton(negativeButton.id, null);
        }
        List<SpotDescriptor> actions = message.children;
        // For example, no image and children [A, B, C] give positive A and negative B, while image
        // X and children [A, B] give negative X and positive A. Further children never get a
        // button.
        if (actions != null && !actions.isEmpty()) {
            positiveButton = actions.get(0);
            dialogBuilder.setPositiveButton(positiveButton.id, null);
            // try to use a second button as negative
            if (negativeButton == null && actions.size() > 1) {
                negativeButton = actions.get(1);
                dialogBuilder.setNegativeButton(negativeButton.id, null);
            }
        }
        return dialogBuilder.create();
    }

    public static SpotDescriptor getPositiveButton(ButtonMessageDialog dialog) {
        return dialog.positiveButton;
    }

    public static SpotDescriptor getNegativeButton(ButtonMessageDialog dialog) {
        return dialog.negativeButton;
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dlg = (AlertDialog) getDialog();
        if (dlg == null) {
            return;
        }
        // A listener set directly on a button replaces the alert dialog's own click handling, so a
        // click does not dismiss the dialog by itself.
        Button positive = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negative = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (positive != null) {
            positive.setOnClickListener(new PositiveClickListener(this));
        }
        if (negative != null) {
            negative.setOnClickListener(new NegativeClickListener(this));
        }
    }
}
