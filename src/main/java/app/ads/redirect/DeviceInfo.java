/*
 * Gathers the app's package name, telephony service and installed version once, at construction;
 * advertisingId is not set here.
 */
package app.ads.redirect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The device and app facts of a debug record.
 */
public class DeviceInfo {

    public String appVersionName;
    public int appReleaseCode;
    public String appId;
    public String advertisingId;
    public TelephonyManager telephonyManager;

    public DeviceInfo(Context context) {
        appId = context.getPackageName();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // If the lookup fails in any way, appVersionName stays null and appReleaseCode stays
            // 0.
            PackageInfo info = context.getPackageManager().getPackageInfo(appId, 0);
            appVersionName = info.versionName;
            appReleaseCode = info.versionCode;
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the platform's API level at call time rather than storing it.
     */
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
