/*
 * Holds the current BannerConfigData under the key "BannerConfig", starting from a default
 * instance, and answers BannerConfig queries from it. Key getters and the enabled checks pick the
 * tablet or phone variant by asking source.isTablet() on each call. The default instance has null
 * keys, so isEnabled and isQuickBanner return false until a value with keys is set.
 * createDeserializer supplies the Gson deserializer that builds BannerConfigData.
 */
package app.config.banner;

import android.text.TextUtils;

import app.config.ConfigHolder;
import app.optimizer.OptimizerConfigManager;

import com.google.gson.JsonDeserializer;

import com.ads.config.banner.BannerConfigDeserializer;
import com.brivirel.ads.advertiser.AdNetwork;

public class BannerConfigStore extends ConfigHolder<BannerConfigData> implements BannerConfig {

    public BannerConfigStore(OptimizerConfigManager source) {
        super("BannerConfig", source, new BannerConfigData());
    }

    public JsonDeserializer<BannerConfigData> createDeserializer() {
        return new BannerConfigDeserializer();
    }

    @Override
    public Integer getRefreshInterval(AdNetwork network, Integer defaultValue) {
        // Reads the volatile value once, so the null check, lookup and fallback all use the same
        // instance even if setValue swaps it concurrently.
        BannerConfigData config = value;
        return config.refreshIntervals != null && config.refreshIntervals.containsKey(network.getValue()) ? Integer.valueOf(config.refreshIntervals.get(network.getValue()).intValue()) : defaultValue;
    }

    @Override
    public long getPreCacheInterval() {
        BannerConfigData config = value;
        String country2 = config.getCountry2();
        return config.preCacheIntervals != null && config.preCacheIntervals.containsKey(country2) ? config.preCacheIntervals.get(country2).longValue() : config.preCacheInterval;
    }

    @Override
    public long getQuickBannerInterval() {
        BannerConfigData config = value;
        String s = config.getCountry2();
        return config.quickBannerIntervals != null && config.quickBannerIntervals.containsKey(s) ? config.quickBannerIntervals.get(s).longValue() : config.quickBannerInterval;
    }

    @Override
    public String getQuickBannerKey() {
        return source.isTablet() ? value.quickBannerTabletKey : value.quickBannerPhoneKey;
    }

    @Override
    public String getKey() {
        return source.isTablet() ? value.tabletKey : value.phoneKey;
    }

    @Override
    public boolean isEnabled() {
        boolean enabled = value.enabled;
        // TextUtils.isEmpty covers null and "". Example: enabled true on a tablet with tabletKey
        // null gives false.
        if (enabled && TextUtils.isEmpty(source.isTablet() ? value.tabletKey : value.phoneKey)) {
            enabled = false;
        }
        return enabled;
    }

    @Override
    public String getPreCacheKey() {
        return source.isTablet() ? value.preCacheTabletKey : value.preCacheKey;
    }

    @Override
    public boolean isRefreshEnabled() {
        return value.refreshEnabled;
    }

    @Override
    public boolean isQuickBanner() {
        boolean quickBanner = value.quickBanner;
        // Same rule as isEnabled, applied to the quick banner key for the device type.
        if (quickBanner && TextUtils.isEmpty(source.isTablet() ? value.quickBannerTabletKey : value.quickBannerPhoneKey)) {
            quickBanner = false;
        }
        return quickBanner;
    }

    @Override
    public boolean isPreCache() {
        return value.preCache;
    }

    @Override
    public String getAdKey() {
        return value.adKey;
    }
}
