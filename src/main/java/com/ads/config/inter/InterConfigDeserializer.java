/*
 * Builds an InterConfigImpl for Gson from a config JSON object. It reads top-level flags, ad unit
 * keys, limits and an events map, plus the nested auction and cached objects. Keys are read only
 * when present. Inside auction, the type string is mapped to a numeric code and times in seconds
 * become milliseconds. The ads and ads2 arrays are turned by parseAds into price-ordered maps,
 * using one Gson instance created for that block.
 */
package com.ads.config.inter;

import app.config.inter.AuctionAd;
import app.config.inter.InterConfigImpl;

import com.google.gson.Gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class InterConfigDeserializer implements JsonDeserializer<InterConfigImpl> {
    /**
     * Returns a map sorted ascending by each ad's price, converting each array element with the
     * given Gson rather than the deserialization context. When two ads share a price, the later
     * element replaces the earlier, so two elements both priced 1.5 yield one entry. A missing key
     * gives an empty map, never null, and a non-array value makes the cast throw
     * ClassCastException.
     */
    public final TreeMap<Double, AuctionAd> parseAds(Gson instance, String key, JsonObject jMap) {
        TreeMap<Double, AuctionAd> ads = new TreeMap<>();
        if (jMap.has(key)) {
            JsonArray array = (JsonArray) jMap.get(key);
            for (int i = 0; i < array.size(); i++) {
                AuctionAd ad = instance.fromJson(array.get(i), AuctionAd.class);
                ads.put(ad.price, ad);
            }
        }
        return ads;
    }

    @Override
    public InterConfigImpl deserialize(JsonElement json,
                             Type type,
                             JsonDeserializationContext context) throws JsonParseException {

        InterConfigImpl result = new InterConfigImpl();
        JsonObject jMap = json.getAsJsonObject();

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

        // Converts seconds to milliseconds as a long, so 60 becomes 60000.
        if (jMap.has("ads_shows_interval")) {
            result.adsInterval =
                    ((JsonPrimitive) jMap.get("ads_shows_interval")).getAsInt() * 1000L;
        }
        if (jMap.has("ads_per_session")) {
            result.adsPerSession =
                    ((JsonPrimitive) jMap.get("ads_per_session")).getAsInt();
        }
        // Stored as read, with no scaling to milliseconds, unlike adsInterval and
        // auctionInterTimeout.
        if (jMap.has("cached_inter_delay")) {
            result.loadTimeout =
                    ((JsonPrimitive) jMap.get("cached_inter_delay")).getAsInt();
        }
        // Replaces result.events with a fresh map. Each flag is true only for 1, and an empty
        // events object gives an empty map.
        if (jMap.has("events")) {
            JsonObject events = (JsonObject) jMap.get("events");
            Map<String, Boolean> eventsMap = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : events.entrySet()) {
                eventsMap.put(
                        entry.getKey(),
                        entry.getValue().getAsInt() == 1
                );
            }
            result.events = eventsMap;
        }

        if (jMap.has("auction")) {
            JsonObject auction = (JsonObject) jMap.get("auction");
            if (auction.has("type")) {
                // The match is case-sensitive: any string outside the four cases, such as
                // "Descent", gets code 5. A missing type leaves auctionType untouched.
                String auctionCat = ((JsonPrimitive) auction.get("type")).getAsString();
                // auction type codes: 1 parallel, 2 descent, 3 random, 4 highest, 5 unknown
                switch (auctionCat) {
                    case "descent":
                        result.auctionType = 2;
                        break;
                    case "parallel":
                        result.auctionType = 1;
                        break;
                    case "random":
                        result.auctionType = 3;
                        break;
                    case "highest":
                        result.auctionType = 4;
                        break;
                    default:
                        result.auctionType = 5;
                }
            }
            if (auction.has("am3gCoef")) {
                result.auctionAm3Coef =
                        ((JsonPrimitive) auction.get("am3gCoef")).getAsDouble();
            }
            if (auction.has("auction_inter_timeout")) {
                result.auctionInterTimeout =
                        ((JsonPrimitive) auction.get("auction_inter_timeout")).getAsInt() * 1000L;
            }
            // When auction is present, both auction maps are always replaced, with an empty map if
            // ads or ads2 is missing. One Gson instance serves both calls.
            Gson instance = new Gson();
            result.auctionAds = parseAds(instance, "ads", auction);
            result.auctionAds2 = parseAds(instance, "ads2", auction);
        }

        // Sets altPhoneKey and altTabletKey only for the keys present in the cached object.
        if (jMap.has("cached")) {
            JsonObject cached = (JsonObject) jMap.get("cached");
            if (cached.has("phone_adunit")) {
                result.altPhoneKey =
                        ((JsonPrimitive) cached.get("phone_adunit")).getAsString();
            }
            if (cached.has("tablet_adunit")) {
                result.altTabletKey =
                        ((JsonPrimitive) cached.get("tablet_adunit")).getAsString();
            }
        }

        return result;
    }
}
