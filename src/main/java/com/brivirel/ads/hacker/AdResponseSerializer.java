/*
 * Gson serializer that flattens an AdResponse into one JSON object keyed by the numbers 1 to 14,
 * one key per response field.
 */
package com.brivirel.ads.hacker;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import com.mopub.network.AdResponse;

import java.lang.reflect.Type;

public class AdResponseSerializer implements JsonSerializer<AdResponse> {

    @Override
    public JsonElement serialize(AdResponse adResponse, Type type, JsonSerializationContext context) {
        JsonObject jsonMap = new JsonObject();

        // Keys are fixed numbers turned into strings, so renumbering or reordering these lines
        // changes what readers of the JSON find under each key.
        jsonMap.addProperty(String.valueOf(1), adResponse.getAdType());
        jsonMap.addProperty(String.valueOf(2), adResponse.getAdUnitId());
        // String.valueOf turns a null browser agent, JSON body or server-extras map into the text
        // "null" rather than a JSON null.
        jsonMap.addProperty(String.valueOf(3), String.valueOf(adResponse.getBrowserAgent()));
        jsonMap.addProperty(String.valueOf(4), adResponse.getClickTrackingUrl());
        jsonMap.addProperty(String.valueOf(5), adResponse.getCustomEventClassName());
        jsonMap.addProperty(String.valueOf(6), adResponse.getDspCreativeId());
        jsonMap.addProperty(String.valueOf(7), adResponse.getFailoverUrl());
        jsonMap.addProperty(String.valueOf(8), adResponse.getFullAdType());
        // Impression URLs are joined with ", " into one string; an empty list gives an empty
        // string.
        jsonMap.addProperty(String.valueOf(9), TextUtils.join(", ", adResponse.getImpressionTrackingUrls()));
        jsonMap.addProperty(String.valueOf(10), String.valueOf(adResponse.getJsonBody()));
        jsonMap.addProperty(String.valueOf(11), adResponse.getNetworkType());
        jsonMap.addProperty(String.valueOf(12), adResponse.getRequestId());
        jsonMap.addProperty(String.valueOf(13), adResponse.getStringBody());
        jsonMap.addProperty(String.valueOf(14), String.valueOf(adResponse.getServerExtras()));

        return jsonMap;
    }
}
