/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.internal.connector;

import android.content.Context;
import android.widget.FrameLayout;

public class CloseableAdLayout extends FrameLayout {
    public interface OnCloseCallback {
        void onClose();
    }

    public CloseableAdLayout(Context context) {
        super(context);
    }
}
