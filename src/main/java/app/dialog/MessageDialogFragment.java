/*
 * Base dialog fragment for session messages. When created, it takes the current result of the
 * active ad session for subclasses to read. On every start, it wraps the dialog window's callback
 * so search requests are ignored.
 */
package app.dialog;


import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

import ads.session.AdSession;
import ads.session.SessionManager;
import app.spot.model.SpotState;

public class MessageDialogFragment extends DialogFragment {

    public SpotState message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSession session = SessionManager.getInstance().session;
        if (session != null) {
            // With no active session, message stays null and the subclasses dismiss instead of
            // building a dialog.
            message = session.currentResult;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        /* wrap the window callback so the search key does nothing on the dialog */
        if (getDialog() != null) {
            Window w = getDialog().getWindow();
            if (w != null) {
                Window.Callback cb = w.getCallback();
                cb = new SearchBlockingCallback(this, cb);
                w.setCallback(cb);
            }
        }
    }

}
