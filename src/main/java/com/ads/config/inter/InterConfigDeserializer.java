package com.ads.config.inter;

import app.config.inter.AuctionAd;
import app.config.inter.InterConfigImpl;
import c.m.d.q;
import c.m.d.r;
import c.m.d.s;
import c.m.d.t;
import c.m.d.w;
import c.m.d.x;
import c.m.d.y;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class InterConfigDeserializer implements s<InterConfigImpl> {
    /**
     * Returns an empty map, never null, when the key is absent. Ads are keyed and ordered by
     * ascending price. When two ads share a price, only the later one in the array is kept.
     */
    public final TreeMap<Double, AuctionAd> parseAds(Gson instance, String key, w jMap) {
        TreeMap<Double, AuctionAd> ads = new TreeMap<>();
        if (jMap.a.containsKey(key)) {
            q array = (q) jMap.a.get(key);
            for (int i = 0; i < array.a.size(); i++) {
                AuctionAd ad = instance.fromJson(array.a.get(i), AuctionAd.class);
                ads.put(ad.price, ad);
            }
        }
        return ads;
    }

    /**
     * Absent keys keep what the InterConfigImpl constructor set. A value whose type differs from
     * its cast throws ClassCastException.
     */
    @Override
    public InterConfigImpl a(t json,
                             Type type,
                             r context) throws x {

        InterConfigImpl result = new InterConfigImpl(null);
        w jMap = json.b();

        if (jMap.a.containsKey("enabled")) {
            result.enabled =
                    ((y) jMap.a.get("enabled")).a() == 1;
        }

        if (jMap.a.containsKey("phone_adunit")) {
            result.phoneKey =
                    ((y) jMap.a.get("phone_adunit")).j();
        }

        if (jMap.a.containsKey("tablet_adunit")) {
            result.tabletKey =
                    ((y) jMap.a.get("tablet_adunit")).j();
        }

        // Scaled by 1000, so 60 becomes 60000.
        if (jMap.a.containsKey("ads_shows_interval")) {
            result.adsInterval =
                    ((y) jMap.a.get("ads_shows_interval")).a() * 1000L;
        }
        if (jMap.a.containsKey("ads_per_session")) {
            result.adsPerSession =
                    ((y) jMap.a.get("ads_per_session")).a();
        }
        // Stored as read, without the 1000 scaling applied to the show interval and the auction
        // timeout.
        if (jMap.a.containsKey("cached_inter_delay")) {
            result.loadTimeout =
                    ((y) jMap.a.get("cached_inter_delay")).a();
        }
        if (jMap.a.containsKey("events")) {
            w events = (w) jMap.a.get("events");
            Map<String, Boolean> eventsMap = new HashMap<>();
            // Each event is enabled only when its value is exactly 1. An empty object yields an
            // empty map that still replaces the previous one.
            for (Map.Entry<String, t> entry : events.g()) {
                eventsMap.put(
                        entry.getKey(),
                        entry.getValue().a() == 1
                );
            }
            result.events = eventsMap;
        }

        if (jMap.a.containsKey("auction")) {
            w auction = (w) jMap.a.get("auction");
            if (auction.a.containsKey("type")) {
                String auctionCat = ((y) auction.a.get("type")).j();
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
                    // Any other string, including a known name in different letter case, maps to
                    // 5.
                    default:
                        result.auctionType = 5;
                }
            }
            if (auction.a.containsKey("am3gCoef")) {
                result.auctionAm3Coef =
                        ((y) auction.a.get("am3gCoef")).h();
            }
            if (auction.a.containsKey("auction_inter_timeout")) {
                // Scaled by 1000, so 8 becomes 8000.
                result.auctionInterTimeout =
                        ((y) auction.a.get("auction_inter_timeout")).a() * 1000L;
            }
            // One Gson instance serves both lists.
            Gson instance = new Gson();
            result.auctionAds = parseAds(instance, "ads", auction);
            // Parsed independently of "ads", so an ad with the same price can appear in both maps.
            result.auctionAds2 = parseAds(instance, "ads2", auction);
        }

        if (jMap.a.containsKey("cached")) {
            w cached = (w) jMap.a.get("cached");
            if (cached.a.containsKey("phone_adunit")) {
                result.altPhoneKey =
                        ((y) cached.a.get("phone_adunit")).j();
            }
            if (cached.a.containsKey("tablet_adunit")) {
                result.altTabletKey =
                        ((y) cached.a.get("tablet_adunit")).j();
            }
        }

        return result;
    }
}
