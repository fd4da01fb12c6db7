package com.ads.config.banner;

import app.config.banner.BannerConfigData;
import c.m.d.r;
import c.m.d.s;
import c.m.d.t;
import c.m.d.w;
import c.m.d.x;
import c.m.d.y;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is used for deserialization
 * of banner ads config data
 */

public class BannerConfigDeserializer implements s<BannerConfigData> {

    /**
     * Copies every entry and multiplies each number by 1000, so 30 under "US" becomes 30000. The
     * 1000L keeps the product in long. An empty object gives an empty map, never null.
     */
    public final Map<String, Long> parseIntervals(w json) {
        Map<String, Long> result = new HashMap<>();
        for (Map.Entry<String, t> entry : json.g()) {
            result.put(entry.getKey(), entry.getValue().a() * 1000L);
        }
        return result;
    }

    /**
     * Only keys that are present are read. An absent key leaves its field as the BannerConfigData
     * constructor set it. A value whose type differs from the cast throws ClassCastException and
     * aborts the whole read.
     */
    @Override
    public BannerConfigData a(t json,
                              Type type,
                              r context) throws x {

        BannerConfigData result = new BannerConfigData(null);
        w jMap = json.b();

        // A flag is on only when the number is exactly 1. Zero, 2 or any other value turns it off.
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

        if (jMap.a.containsKey("custom_refresh_intervals")) {
            result.refreshIntervals =
                    parseIntervals((w) jMap.a.get("custom_refresh_intervals"));
        }

        // The nested keys are read only when "precache" itself is present. The interval is scaled
        // by 1000, so 15 becomes 15000.
        if (jMap.a.containsKey("precache")) {
            w precache = (w) jMap.a.get("precache");
            if (precache.a.containsKey("enabled")) {
                result.preCache =
                        ((y) precache.a.get("enabled")).a() == 1;
            }
            if (precache.a.containsKey("interval")) {
                result.preCacheInterval =
                        ((y) precache.a.get("interval")).a() * 1000L;
            }
            if (precache.a.containsKey("interval_by_country")) {
                result.preCacheIntervals =
                        parseIntervals((w) precache.a.get("interval_by_country"));
            }
        }

        if (jMap.a.containsKey("quick_banner")) {
            w quickBanner = (w) jMap.a.get("quick_banner");
            if (quickBanner.a.containsKey("enabled")) {
                result.quickBanner =
                        ((y) quickBanner.a.get("enabled")).a() == 1;
            }
            if (quickBanner.a.containsKey("phone_adunit")) {
                result.quickBannerPhoneKey =
                        ((y) quickBanner.a.get("phone_adunit")).j();
            }
            if (quickBanner.a.containsKey("tablet_adunit")) {
                result.quickBannerTabletKey =
                        ((y) quickBanner.a.get("tablet_adunit")).j();
            }
            // Scaled by 1000 like the other intervals, so 10 becomes 10000.
            if (quickBanner.a.containsKey("load_time_limit")) {
                result.quickBannerInterval =
                        ((y) quickBanner.a.get("load_time_limit")).a() * 1000L;
            }
            if (quickBanner.a.containsKey("load_time_limit_by_country")) {
                result.quickBannerIntervals =
                        parseIntervals((w) quickBanner.a.get("load_time_limit_by_country"));
            }
        }

        if (jMap.a.containsKey("a9")) {
            w a9 = (w) jMap.a.get("a9");
            if (a9.a.containsKey("enabled")) {
                result.refreshEnabled =
                        ((y) a9.a.get("enabled")).a() == 1;
            }
            if (a9.a.containsKey("phone_slot")) {
                result.preCacheKey =
                        ((y) a9.a.get("phone_slot")).j();
            }
            if (a9.a.containsKey("tablet_slot")) {
                result.preCacheTabletKey =
                        ((y) a9.a.get("tablet_slot")).j();
            }
            if (a9.a.containsKey("appkey")) {
                result.adKey =
                        ((y) a9.a.get("appkey")).j();
            }
        }

        return result;
    }
}
