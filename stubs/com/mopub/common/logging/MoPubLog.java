// Stand-in for MoPub's SDK (com.mopub.common.logging.MoPubLog), which no registry serves: called members only.
package com.mopub.common.logging;

import android.util.Log;

public class MoPubLog {
    public static void d(String message, Throwable throwable) {
        Log.d("MoPub", message, throwable);
    }
}
