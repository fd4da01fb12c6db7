// Stand-in for Adjust's SDK (com.adjust.sdk.AdjustFactory), which no registry serves: a logger on the
// platform log.
package com.adjust.sdk;

import android.util.Log;

public class AdjustFactory {
    private static final ILogger logger = (message, parameters) -> Log.d("Adjust", String.format(message, parameters));

    public static ILogger getLogger() {
        return logger;
    }
}
