/*
 * Window callback wrapper that passes events to the wrapped callback, except search requests,
 * which it turns down by returning false.
 */
package app.dialog;

import android.support.v7.view.WindowCallbackWrapper;

import android.view.Window;

public class SearchBlockingCallback extends WindowCallbackWrapper {
    public SearchBlockingCallback(MessageDialogFragment dlg, Window.Callback callback) {
        super(callback);
    }

    @Override
    public boolean onSearchRequested() {
        // block search dialog opening from the app
        return false;
    }
}
