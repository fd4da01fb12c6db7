// Stand-in for MoPub's SDK entry point (com.mopub.common.MoPub), which no registry serves: called members only.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {

    public enum LocationAwareness { NORMAL, TRUNCATED, DISABLED }

    /** The consent manager, set by initializeSdk. */
    public static PersonalInfoManager l;
    /** Advanced bidding on or off. */
    public static boolean h = true;
    public static LocationAwareness locationAwareness = LocationAwareness.NORMAL;
    public static boolean viewabilityDisabled;

    public static void initializeSdk(Context context, SdkConfiguration configuration,
            SdkInitializationListener listener) {
        if (l == null) {
            l = new PersonalInfoManager(context.getApplicationContext());
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationFinished();
            }
        });
    }

    public static boolean canCollectPersonalInformation() {
        return l != null && l.canCollectPersonalInformation();
    }

    public static void setLocationAwareness(LocationAwareness awareness) {
        locationAwareness = awareness;
    }

    /**
     * The vendor is ignored in this stub, so any vendor sets the one flag; the real SDK turns off
     * only the named vendor.
     */
    public static void disableViewability(ExternalViewabilitySessionManager.ViewabilityVendor vendor) {
        viewabilityDisabled = true;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onBackPressed(Activity activity) {
    }
}
