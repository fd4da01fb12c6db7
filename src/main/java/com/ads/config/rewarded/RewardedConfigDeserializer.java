/*
 * Gson deserializer that builds a RewardedConfigData from a JSON object, copying only the keys
 * that are present, so an absent key leaves that field at the new object's default.
 */
package com.ads.config.rewarded;

import app.config.rewarded.RewardedConfigData;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class RewardedConfigDeserializer implements JsonDeserializer<RewardedConfigData> {
    @Override
    public RewardedConfigData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        RewardedConfigData data = new RewardedConfigData();

        // json must be a JSON object; getAsJsonObject throws for an array or a primitive.
        JsonObject map = json.getAsJsonObject();

        // Only the integer 1 counts as enabled, so 0 and 2 both give false.
        if (map.has("enabled"))
            data.enabled = map.getAsJsonPrimitive("enabled").getAsInt() == 1;
        if (map.has("phone_adunit"))
            data.phoneKey = map.getAsJsonPrimitive("phone_adunit").getAsString();
        if (map.has("tablet_adunit"))
            data.tabletKey = map.getAsJsonPrimitive("tablet_adunit").getAsString();
        return data;
    }
}
