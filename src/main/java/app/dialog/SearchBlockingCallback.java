package app.dialog;

import a.b.l.h.i_2;

import android.view.Window;

public class SearchBlockingCallback extends i_2 {
    public SearchBlockingCallback(MessageDialogFragment dlg, Window.Callback callback) {
        // The original callback goes to the superclass; only search is overridden here.
        super(callback);
    }

    @Override
    public boolean onSearchRequested() {
        // block search dialog opening from the app
        return false;
    }
}
