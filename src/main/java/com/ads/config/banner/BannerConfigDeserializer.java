/*
 * Turns a banner config JSON object into a BannerConfigData field by field when Gson calls
 * deserialize. Top-level keys and three nested objects (precache, quick_banner, a9) are each read
 * only if present, so a missing key leaves its field as the BannerConfigData constructor set it.
 * Flags are true only for the number 1. Times given in seconds become milliseconds, and keyed time
 * maps are converted by parseIntervals.
 */
package com.ads.config.banner;

import app.config.banner.BannerConfigData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is used for deserialization
 * of banner ads config data
 */

public class BannerConfigDeserializer implements JsonDeserializer<BannerConfigData> {

    /**
     * Copies every entry of the object into a new map, reading each value as an int number of
     * seconds and storing milliseconds. The long factor makes the product a long, so 45 becomes
     * 45000 with no int overflow. An empty object gives an empty map, and a value that is not a
     * number makes getAsInt throw.
     */
    public final Map<String, Long> parseIntervals(JsonObject json) {
        Map<String, Long> result = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            result.put(entry.getKey(), entry.getValue().getAsInt() * 1000L);
        }
        return result;
    }

    @Override
    public BannerConfigData deserialize(JsonElement json,
                              Type type,
                              JsonDeserializationContext context) throws JsonParseException {

        BannerConfigData result = new BannerConfigData();
        // Throws IllegalStateException when the root is not a JSON object, and the exception
        // escapes deserialize.
        JsonObject jMap = json.getAsJsonObject();

        // Only exactly 1 counts as enabled, so 0, 2 or -1 all give false. The cast to
        // JsonPrimitive throws ClassCastException if the value is an object, an array or JSON
        // null, and the same holds for every cast below.
        if (jMap.has("enabled")) {
            result.enabled =
                    ((JsonPrimitive) jMap.get("enabled")).getAsInt() == 1;
        }

        if (jMap.has("phone_adunit")) {
            result.phoneKey =
                    ((JsonPrimitive) jMap.get("phone_adunit")).getAsString();
        }

        if (jMap.has("tablet_adunit")) {
            result.tabletKey =
                    ((JsonPrimitive) jMap.get("tablet_adunit")).getAsString();
        }

        if (jMap.has("custom_refresh_intervals")) {
            result.refreshIntervals =
                    parseIntervals((JsonObject) jMap.get("custom_refresh_intervals"));
        }

        // Each nested key is checked on its own, so a precache object holding only interval sets
        // preCacheInterval and leaves preCache unchanged.
        if (jMap.has("precache")) {
            JsonObject precache = (JsonObject) jMap.get("precache");
            if (precache.has("enabled")) {
                result.preCache =
                        ((JsonPrimitive) precache.get("enabled")).getAsInt() == 1;
            }
            if (precache.has("interval")) {
                // Converts seconds to milliseconds as a long, so 10 becomes 10000.
                result.preCacheInterval =
                        ((JsonPrimitive) precache.get("interval")).getAsInt() * 1000L;
            }
            if (precache.has("interval_by_country")) {
                result.preCacheIntervals =
                        parseIntervals((JsonObject) precache.get("interval_by_country"));
            }
        }

        if (jMap.has("quick_banner")) {
            JsonObject quickBanner = (JsonObject) jMap.get("quick_banner");
            if (quickBanner.has("enabled")) {
                result.quickBanner =
                        ((JsonPrimitive) quickBanner.get("enabled")).getAsInt() == 1;
            }
            if (quickBanner.has("phone_adunit")) {
                result.quickBannerPhoneKey =
                        ((JsonPrimitive) quickBanner.get("phone_adunit")).getAsString();
            }
            if (quickBanner.has("tablet_adunit")) {
                result.quickBannerTabletKey =
                        ((JsonPrimitive) quickBanner.get("tablet_adunit")).getAsString();
            }
            if (quickBanner.has("load_time_limit")) {
                result.quickBannerInterval =
                        ((JsonPrimitive) quickBanner.get("load_time_limit")).getAsInt() * 1000L;
            }
            if (quickBanner.has("load_time_limit_by_country")) {
                result.quickBannerIntervals =
                        parseIntervals((JsonObject) quickBanner.get("load_time_limit_by_country"));
            }
        }

        // The a9 values are stored in refreshEnabled, preCacheKey, preCacheTabletKey and adKey. No
        // other block in this method writes those fields.
        if (jMap.has("a9")) {
            JsonObject a9 = (JsonObject) jMap.get("a9");
            if (a9.has("enabled")) {
                result.refreshEnabled =
                        ((JsonPrimitive) a9.get("enabled")).getAsInt() == 1;
            }
            if (a9.has("phone_slot")) {
                result.preCacheKey =
                        ((JsonPrimitive) a9.get("phone_slot")).getAsString();
            }
            if (a9.has("tablet_slot")) {
                result.preCacheTabletKey =
                        ((JsonPrimitive) a9.get("tablet_slot")).getAsString();
            }
            if (a9.has("appkey")) {
                result.adKey =
                        ((JsonPrimitive) a9.get("appkey")).getAsString();
            }
        }

        return result;
    }
}
