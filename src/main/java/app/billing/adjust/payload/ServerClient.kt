/*
 * Builds device and purchase payloads for the billing server and posts them, skipping the post
 * when identical data was already accepted. sendPurchases calls buildDeviceJson and
 * buildPurchasesJson and hashes both with SHA-1. It compares the result with the hash stored under
 * preference key "k1". It then sends both payloads as Base64 form fields and stores the new hash
 * only after a successful response. The device payload combines Build fields, the advertising-ID
 * client, the Facebook attribution provider, Adjust SDK state read by reflection, AdjustConfig2
 * and CustomProperties, and every lookup that can fail is caught and leaves its value null.
 */
package app.billing.adjust.payload

import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.util.Base64
import app.billing.Purchase
import app.billing.adjust.core.AdjustConfig2
import app.billing.adjust.core.CustomProperties
import app.device.DeviceInfo
import app.device.PreferencesHolder
import app.config2.hash.Sha1Hasher
import app.network.cache.CacheClient
import app.network.cache.RequestFactory
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.ActivityState
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.Util
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.Charset

class ServerClient(
    val config: AdjustConfig2,
    val deviceInfo: DeviceInfo,
    val prefs: PreferencesHolder,
    val customProperties: CustomProperties
) : RequestFactory() {

    /**
     * On the main thread the advertising-ID call throws and is caught, so tracking_enabled ends up
     * as 1 there.
     */
    @Throws(JSONException::class)
    fun buildDeviceJson(deviceInfo: DeviceInfo): String {
        val content = JSONObject()
        content.put("gps_adid", deviceInfo.getAdvertisingId())

        var facebookValue: String? = null
        try {
            // Queries the Facebook app's attribution provider for its aid column; a missing
            // provider, a security error or an empty cursor leaves facebookValue null.
            val uri = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider")
            val columns = arrayOf("aid")
            val attributionCursor = deviceInfo.context.contentResolver.query(uri, columns, null, null, null)
            if (attributionCursor != null) {
                if (attributionCursor.moveToFirst()) {
                    val aidIndex = attributionCursor.getColumnIndex("aid")
                    facebookValue = attributionCursor.getString(aidIndex)
                }
                attributionCursor.close()
            }
        } catch (e: Exception) {
            // Ignore it. Keep facebookValue = null.
        }
        // org.json removes the key when the value is null, so fb_id is omitted rather than sent as
        // null; device_type, cpu_type and other null values behave the same way.
        content.put("fb_id", facebookValue)

        var trackingEnabled = false
        try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(deviceInfo.context)
            trackingEnabled = advertisingIdInfo.isLimitAdTrackingEnabled
        } catch (ignored: Exception) {
        }
        // Limit-ad-tracking on gives 0 and off gives 1; if the lookup throws, trackingEnabled
        // stays false and 1 is sent.
        content.put("tracking_enabled", if (trackingEnabled) 0 else 1)
        content.put("bundle_id", deviceInfo.context.packageName)
        content.put("app_version", deviceInfo.getVersionName())
        content.put("app_version_short", deviceInfo.getVersionName())
        content.put(
            "device_type",
            when (deviceInfo.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
                Configuration.SCREENLAYOUT_SIZE_SMALL, Configuration.SCREENLAYOUT_SIZE_NORMAL -> "phone"
                Configuration.SCREENLAYOUT_SIZE_XLARGE, Configuration.SCREENLAYOUT_SIZE_LARGE -> "tablet"
                else -> null
            }
        )
        content.put("device_name", Build.MODEL)
        content.put("os_name", "android")
        content.put("os_version", Build.VERSION.RELEASE)
        content.put("language", deviceInfo.getLocale().language)
        content.put("country", deviceInfo.getLocale().country)
        content.put("hardware_name", Build.DISPLAY)
        // Below API 21 the array stays empty, so cpu_type falls back to Build.CPU_ABI; otherwise
        // the first listed ABI is used.
        var supportedAbis = arrayOfNulls<String>(0)
        if (Build.VERSION.SDK_INT >= 21) {
            supportedAbis = Build.SUPPORTED_ABIS
        }
        val cpuType: String? =
            if (supportedAbis != null && supportedAbis.isNotEmpty()) supportedAbis[0] else Build.CPU_ABI
        content.put("cpu_type", cpuType)

        var adjustUuid: String? = null
        // Walks Adjust's default instance through its activityHandler and activityState fields by
        // reflection; a missing field, a null link or a failed cast throws and is ignored.
        try {
            val adjustInstance = Adjust.getDefaultInstance()
            val activityHandlerField = deviceInfo.findField(AdjustInstance::class.java, "activityHandler")
            activityHandlerField.isAccessible = true
            val activityHandler = activityHandlerField[adjustInstance]

            val activityStateField = deviceInfo.findField(ActivityHandler::class.java, "activityState")
            activityStateField.isAccessible = true
            val activityState = activityStateField[activityHandler]

            val uuidField = deviceInfo.findField(ActivityState::class.java, "uuid")
            uuidField.isAccessible = true
            adjustUuid = uuidField[activityState] as String
        } catch (ignored: Exception) {
        }

        // Fallback for when the live handler gives no uuid: reads the activity state the SDK saved
        // under AdjustIoActivityState and extracts its uuid the same way.
        if (adjustUuid == null) {
            try {
                val activityState = Util.readObject(
                    deviceInfo.context,
                    "AdjustIoActivityState",
                    "Activity state",
                    ActivityState::class.java
                )

                if (activityState != null) {
                    val uuidField = deviceInfo.findField(ActivityState::class.java, "uuid")
                    uuidField.isAccessible = true
                    adjustUuid = uuidField[activityState] as String
                }
            } catch (ignored: Exception) {
            }
        }

        content.put("android_uuid", adjustUuid)
        content.put("adjust_client_sdk", "android4.17.0")
        content.put("adjust_subscription_version", "1.26.0")
        content.put("app_token", config.adjustAppToken)
        content.put("environment", if (config.sandbox) "sandbox" else "production")
        // ldtrackid is read from preference key "k2" and is omitted when that key is absent.
        content.put("ldtrackid", prefs.preferences.getString("k2", null))
        content.put("adjust_id", Adjust.getAdid())

        // custom_properties is added only when the stored map has at least one entry.
        customProperties.ifNotEmpty { content.put("custom_properties", JSONObject(it)) }
        return content.toString()
    }

    /**
     * Returns true when the data was sent now or matches the last accepted hash. Returns false
     * when the API key is null, the response is unsuccessful or any step throws.
     */
    fun sendPurchases(purchases: List<Purchase>): Boolean {
        try {
            val deviceJson = buildDeviceJson(deviceInfo)
            val purchasesJson = buildPurchasesJson(purchases)

            val deviceHash = Sha1Hasher.sha1Hex(deviceJson)
            val purchasesHash = Sha1Hasher.sha1Hex(purchasesJson)
            // Joining both digests means a change in either the device data or the purchase list
            // produces a different key.
            val fullHash = deviceHash + purchasesHash
            val savedHash = prefs.preferences.getString("k1", null)
            // A missing saved hash never equals fullHash, so the first call always posts.
            if (fullHash == savedHash) {
                // The same data was already reported.
                return true
            }

            val apiKey = config.apiKey
            if (apiKey != null) {
                val body = buildFormBody(apiKey, config.enabled)
                    .add("receipt_data", encodeBase64(purchasesJson))
                    .add("adjust_data", encodeBase64(deviceJson))
                    .build()

                val url = appendPath(config.baseUrl, "google/adjust/event/add")
                val request = Request.Builder().url(url).post(body).build()

                val response = CacheClient.execute(request)
                if (response.isSuccessful) {
                    // The hash is saved only here, so a failed post or a null API key leads to
                    // another attempt with the same data on the next call.
                    prefs.preferences.edit().putString("k1", fullHash).apply()
                    return true
                }
            }
        } catch (e: Exception) {
            // Any failure is reported as not sent.
        }
        return false
    }

    @Throws(JSONException::class)
    fun buildPurchasesJson(purchases: List<Purchase>): String {
        // Items keep list order; a purchase whose orderId or other field is null simply lacks that
        // key.
        val jsonArray = JSONArray()
        for (purchase in purchases) {
            val jsonItem = JSONObject()
            jsonItem.put("purchaseToken", purchase.purchaseToken)
            jsonItem.put("productId", purchase.productId)
            jsonItem.put("orderId", purchase.orderId)
            jsonArray.put(jsonItem)
        }
        return jsonArray.toString()
    }

    fun encodeBase64(source: String): String {
        val charset = Charset.forName("UTF-8")
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline, so the form
        // values contain line breaks.
        return Base64.encodeToString(source.toByteArray(charset), Base64.DEFAULT)
    }
}
