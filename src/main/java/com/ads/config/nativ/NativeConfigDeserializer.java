/*
 * Builds a NativeConfigData for Gson from a flat JSON object holding an enabled flag and four ad
 * unit strings. Each key is read only if present, so absent keys leave the constructor's values.
 */
package com.ads.config.nativ;

import app.config.nativ.NativeConfigData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * This class is used for deserialization
 * of native ads config data
 */

public class NativeConfigDeserializer implements JsonDeserializer<NativeConfigData> {

    @Override
    public NativeConfigData deserialize(JsonElement json,
                              Type type,
                              JsonDeserializationContext context) throws JsonParseException {

        NativeConfigData result = new NativeConfigData();
        JsonObject jMap = json.getAsJsonObject();

        // True only when the value is exactly 1. A non-primitive value makes the cast throw
        // ClassCastException.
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

        // The _small keys fill phoneAltKey and tabletAltKey, which are separate from the main
        // phone and tablet keys.
        if (jMap.has("phone_adunit_small")) {
            result.phoneAltKey =
                    ((JsonPrimitive) jMap.get("phone_adunit_small")).getAsString();
        }

        if (jMap.has("tablet_adunit_small")) {
            result.tabletAltKey =
                    ((JsonPrimitive) jMap.get("tablet_adunit_small")).getAsString();
        }

        return result;
    }
}
