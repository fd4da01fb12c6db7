/*
 * Forwards the stored positive descriptor of a ButtonMessageDialog to the host MessageActivity's
 * handleResponse when clicked, and does nothing when no descriptor was set.
 */
package app.dialog;

import android.view.View;

import com.brivirel.am3.ui.MessageActivity;

public class PositiveClickListener implements View.OnClickListener{
    public final ButtonMessageDialog dialog;

    public PositiveClickListener(ButtonMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (ButtonMessageDialog.getPositiveButton(dialog) != null) {
            ((MessageActivity) dialog.getActivity()).handleResponse(
                    ButtonMessageDialog.getPositiveButton(dialog));
        }
    }
}
