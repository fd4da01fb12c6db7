package com.brivirel.ads.hacker;

import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.ads.redirect.DeviceInfo;

import c.m.d.A;
import c.m.d.t;
import c.m.d.w;
import c.m.d.z;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds a flat record of OS, app, advertising id, locale, carrier and time zone values for a
 * DeviceInfo.
 */
public class DeviceInfoSerializer implements A<DeviceInfo> {

    @Override
    public t a(DeviceInfo deviceInfo, Type type, z context) {
        final w jsonObject = new w();

        // os info
        jsonObject.a("os_name", jsonObject.a("Android"));
        jsonObject.a("sdk_version", jsonObject.a(deviceInfo.getSdkVersion()));
        jsonObject.a("os_build", jsonObject.a(android.os.Build.VERSION.INCREMENTAL));
        jsonObject.a("os_version", jsonObject.a(android.os.Build.VERSION.RELEASE));
        jsonObject.a("device_make", jsonObject.a(android.os.Build.MANUFACTURER));
        jsonObject.a("device_model", jsonObject.a(android.os.Build.MODEL));

        // app info
        jsonObject.a("app_version_name", jsonObject.a(deviceInfo.appVersionName));
        jsonObject.a("app_release_code", jsonObject.a(deviceInfo.appReleaseCode));
        jsonObject.a("app_id", jsonObject.a(deviceInfo.appId));

        // advertising Id
        jsonObject.a("idfa", jsonObject.a(deviceInfo.advertisingId));

        // locale info
        jsonObject.a("language", jsonObject.a(Locale.getDefault().toString()));
        jsonObject.a("country_code", jsonObject.a(Locale.getDefault().getCountry()));

        // mobile carrier info
        String carrierName = null;
        // Falls back to the network operator name when the SIM gives none, except on CDMA phones.
        // Any exception leaves the name null.
        try {
            carrierName = deviceInfo.telephonyManager.getSimOperatorName();
            if (TextUtils.isEmpty(carrierName)) {
                carrierName = (deviceInfo.telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) ?
                        deviceInfo.telephonyManager.getNetworkOperatorName() : null;
            }
        } catch (Exception e) {
            carrierName = null;
        }
        jsonObject.a("carrier_name", jsonObject.a(carrierName));

        String carrierCode = null;
        try {
            carrierCode = deviceInfo.telephonyManager.getSimCountryIso();
            // A SIM code is kept only when it has exactly two letters. Lowercasing uses Locale.US
            // so the result does not change with the device language.
            if (carrierCode != null && carrierCode.length() == 2) {
                carrierCode = carrierCode.toLowerCase(Locale.US);
            }
            else {
                carrierCode = (deviceInfo.telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) ?
                        deviceInfo.telephonyManager.getNetworkCountryIso() : null;
                if (carrierCode != null) {
                    carrierCode = carrierCode.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            carrierCode = null;
        }
        jsonObject.a("carrier_iso", jsonObject.a(carrierCode));

        // time zone
        jsonObject.a("time_zone", jsonObject.a(TimeZone.getDefault().getDisplayName(Locale.ENGLISH)));

        return jsonObject;
    }
}
