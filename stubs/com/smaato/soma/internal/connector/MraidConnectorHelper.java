/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.internal.connector;

import android.app.Activity;
import android.content.res.Configuration;

public final class MraidConnectorHelper {
    private MraidConnectorHelper() {}

    /** 1 portrait, 0 landscape, -1 unknown. */
    public static int a(Activity activity) {
        switch (activity.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return 1;
            case Configuration.ORIENTATION_LANDSCAPE:
                return 0;
            default:
                return -1;
        }
    }
}
