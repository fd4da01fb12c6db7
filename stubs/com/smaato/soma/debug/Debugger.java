/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.debug;

import android.util.Log;

public final class Debugger {
    private Debugger() {}

    public static void showLog(LogMessage message) {
        if (message.category == DebugCategory.ERROR) {
            Log.e(message.tag, message.message);
        } else {
            Log.d(message.tag, message.message);
        }
    }
}
