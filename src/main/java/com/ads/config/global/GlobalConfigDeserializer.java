/*
 * Builds a GlobalConfigImpl from a flat JSON object of switches when Gson calls deserialize. Each
 * known key is read only when present, so absent keys keep the constructor's values, and unknown
 * keys are ignored. Every value except the delay is a flag that is true only when the number
 * equals 1.
 */
package com.ads.config.global;

import app.config.global.GlobalConfigImpl;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * This class is used for deserialization
 * of global config data
 */

public class GlobalConfigDeserializer implements JsonDeserializer<GlobalConfigImpl> {

    @Override
    public GlobalConfigImpl deserialize(JsonElement json,
                              Type type,
                              JsonDeserializationContext context) throws JsonParseException {

        GlobalConfigImpl result = new GlobalConfigImpl();
        // Throws IllegalStateException if the root is not an object. The casts below throw
        // ClassCastException for object, array or null values.
        JsonObject jMap = json.getAsJsonObject();

        if (jMap.has("location")) {
            result.location =
                    ((JsonPrimitive) jMap.get("location")).getAsInt() == 1;
        }

        if (jMap.has("viewability")) {
            result.viewability =
                    ((JsonPrimitive) jMap.get("viewability")).getAsInt() == 1;
        }

        if (jMap.has("bidding")) {
            result.bidding =
                    ((JsonPrimitive) jMap.get("bidding")).getAsInt() == 1;
        }

        if (jMap.has("prevent_auto_redirect")) {
            result.preventAutoRedirect =
                    ((JsonPrimitive) jMap.get("prevent_auto_redirect")).getAsInt() == 1;
        }

        // Converts seconds to milliseconds with int arithmetic, unlike the long multiplications in
        // the other deserializers. An input of 3 gives 3000, but inputs above 2,147,483 overflow
        // and wrap.
        if (jMap.has("prevent_auto_redirect_delay")) {
            result.preventAutoRedirectDelay =
                    ((JsonPrimitive) jMap.get("prevent_auto_redirect_delay")).getAsInt() * 1000;
        }

        if (jMap.has("auto_redirect_webview_data")) {
            result.autoRedirectWebViewData =
                    ((JsonPrimitive) jMap.get("auto_redirect_webview_data")).getAsInt() == 1;
        }

        if (jMap.has("should_show_consent")) {
            result.shouldShowConsent =
                    ((JsonPrimitive) jMap.get("should_show_consent")).getAsInt() == 1;
        }

        return result;
    }
}
