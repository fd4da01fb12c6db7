/*
 * Gson serializer that builds a flat JSON object describing the device and app. OS and hardware
 * fields come from android.os.Build, while app details and the advertising ID come from the
 * DeviceInfo. Language, country and time zone come from the default locale and zone, and carrier
 * name and country from the DeviceInfo's TelephonyManager. Each telephony lookup is wrapped so
 * that any exception leaves its property null.
 */
package com.brivirel.ads.hacker;

import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.ads.redirect.DeviceInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfoSerializer implements JsonSerializer<DeviceInfo> {

    @Override
    public JsonElement serialize(DeviceInfo deviceInfo, Type type, JsonSerializationContext context) {
        final JsonObject jsonObject = new JsonObject();

        // os info
        jsonObject.addProperty("os_name", "Android");
        jsonObject.addProperty("sdk_version", deviceInfo.getSdkVersion());
        jsonObject.addProperty("os_build", android.os.Build.VERSION.INCREMENTAL);
        jsonObject.addProperty("os_version", android.os.Build.VERSION.RELEASE);
        jsonObject.addProperty("device_make", android.os.Build.MANUFACTURER);
        jsonObject.addProperty("device_model", android.os.Build.MODEL);

        // app info
        jsonObject.addProperty("app_version_name", deviceInfo.appVersionName);
        jsonObject.addProperty("app_release_code", deviceInfo.appReleaseCode);
        jsonObject.addProperty("app_id", deviceInfo.appId);

        // advertising Id
        jsonObject.addProperty("idfa", deviceInfo.advertisingId);

        // locale info
        jsonObject.addProperty("language", Locale.getDefault().toString());
        jsonObject.addProperty("country_code", Locale.getDefault().getCountry());

        // mobile carrier info
        String carrierName = null;
        // Prefers the SIM operator name; if it is empty, falls back to the network operator name
        // except on CDMA phones, where the name stays null.
        try {
            carrierName = deviceInfo.telephonyManager.getSimOperatorName();
            if (TextUtils.isEmpty(carrierName)) {
                carrierName = (deviceInfo.telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) ?
                        deviceInfo.telephonyManager.getNetworkOperatorName() : null;
            }
        } catch (Exception e) {
            carrierName = null;
        }
        // A null value is added as JsonNull, which Gson omits from output unless null
        // serialization is enabled.
        jsonObject.addProperty("carrier_name", carrierName);

        String carrierCode = null;
        try {
            // Accepts the SIM country code only when it has exactly two characters, lower-cased
            // with Locale.US; a SIM value "US" becomes "us". Otherwise it falls back to the
            // network country code under the same CDMA rule.
            carrierCode = deviceInfo.telephonyManager.getSimCountryIso();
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
        jsonObject.addProperty("carrier_iso", carrierCode);

        // time zone
        jsonObject.addProperty("time_zone", TimeZone.getDefault().getDisplayName(Locale.ENGLISH));

        return jsonObject;
    }
}
