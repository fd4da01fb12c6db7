/*
 * Plain data for banner ad settings: flags, keys and intervals with per-network or per-country
 * overrides, each lookup falling back to a single default. BannerConfigStore keeps an instance of
 * it as its current value and reads its fields directly. ConfigHolder.setValue uses equals to skip
 * unchanged replacements. Observation and key selection are left to the store, so here
 * observeUpdates, getKey, getQuickBannerKey and getPreCacheKey return null.
 */
package app.config.banner;

import com.brivirel.ads.advertiser.AdNetwork;

import io.reactivex.Observable;

import java.util.Locale;
import java.util.Map;

public class BannerConfigData implements BannerConfig {

    /**
     * These device-specific keys are chosen by BannerConfigStore through source.isTablet(); getKey
     * here ignores both and returns null.
     */
    public String phoneKey;
    public String tabletKey;
    public boolean enabled = true;
    /**
     * Keyed by network.getValue(). When the map is null, every refresh lookup returns the caller's
     * default.
     */
    public Map<String, Long> refreshIntervals;
    public boolean preCache = true;
    /**
     * Used when preCacheIntervals is null or has no entry for the current country.
     */
    public long preCacheInterval = 5000L;
    /**
     * Keyed by the default locale's two-letter country code, e.g. "US".
     */
    public Map<String, Long> preCacheIntervals;
    public boolean quickBanner = true;
    /**
     * Used when quickBannerIntervals is null or has no entry for the current country.
     */
    public long quickBannerInterval = 5000L;
    public Map<String, Long> quickBannerIntervals;
    public String quickBannerPhoneKey;
    public String quickBannerTabletKey;
    public String preCacheKey;
    public String preCacheTabletKey;
    public String adKey;
    /**
     * Defaults to false, unlike enabled, preCache and quickBanner, which default to true.
     */
    public boolean refreshEnabled;

    public BannerConfigData() {
    }

    @Override
    public Integer getRefreshInterval(AdNetwork network, Integer defaultValue) {
        // The Long is narrowed with intValue. Example: with {network value → 30000} the result is
        // 30000; for a network with no entry, or a null map, defaultValue comes back as given,
        // even if null.
        return refreshIntervals != null && refreshIntervals.containsKey(network.getValue()) ? Integer.valueOf(refreshIntervals.get(network.getValue()).intValue()) : defaultValue;
    }

    @Override
    public long getPreCacheInterval() {
        String country2 = Locale.getDefault().getCountry();
        // Example: with map {"US" → 2000} a US locale gets 2000, and any other country gets
        // preCacheInterval (5000 unless set).
        return preCacheIntervals != null && preCacheIntervals.containsKey(country2) ? preCacheIntervals.get(country2).longValue() : preCacheInterval;
    }

    /**
     * Reads the default locale on every call, so a runtime locale change affects the next lookup.
     * BannerConfigStore calls this for both of its country-based intervals.
     */
    public final String getCountry2() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public long getQuickBannerInterval() {
        // Same country lookup as getPreCacheInterval, but against the quick banner map and
        // default.
        String s = Locale.getDefault().getCountry();
        return quickBannerIntervals != null && quickBannerIntervals.containsKey(s) ? quickBannerIntervals.get(s).longValue() : quickBannerInterval;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        // Identity short-cut. The exact class match below means subclasses never equal this type.
        if (this == o) return true;

        if (o == null || BannerConfigData.class != o.getClass()) return false;

        BannerConfigData that = (BannerConfigData) o;

        // Compares the enabled, refresh-enabled and pre-cache flags, the intervals, the interval
        // maps and the phone, tablet, quick banner, pre-cache and ad keys. ConfigHolder.setValue
        // relies on this to decide whether to notify.
        if (enabled != that.enabled) return false;
        if (preCache != that.preCache) return false;
        if (preCacheInterval != that.preCacheInterval) return false;
        if (quickBanner != that.quickBanner) return false;
        if (quickBannerInterval != that.quickBannerInterval) return false;
        if (phoneKey != null ? !phoneKey.equals(that.phoneKey) : that.phoneKey != null)
            return false;
        if (tabletKey != null ? !tabletKey.equals(that.tabletKey) : that.tabletKey != null)
            return false;
        if (refreshIntervals != null ? !refreshIntervals.equals(that.refreshIntervals) : that.refreshIntervals != null)
            return false;
        if (preCacheIntervals != null ? !preCacheIntervals.equals(that.preCacheIntervals) : that.preCacheIntervals != null)
            return false;
        if (quickBannerIntervals != null ? !quickBannerIntervals.equals(that.quickBannerIntervals) : that.quickBannerIntervals != null)
            return false;
        if (quickBannerPhoneKey != null ? !quickBannerPhoneKey.equals(that.quickBannerPhoneKey) : that.quickBannerPhoneKey != null)
            return false;
        if (refreshEnabled != that.refreshEnabled) return false;
        if (adKey != null ? !adKey.equals(that.adKey) : that.adKey != null)
            return false;
        if (preCacheKey != null ? !preCacheKey.equals(that.preCacheKey) : that.preCacheKey != null)
            return false;
        if (preCacheTabletKey != null ? !preCacheTabletKey.equals(that.preCacheTabletKey) : that.preCacheTabletKey != null)
            return false;
        // result is still true here, so this returns a null-safe comparison of the last key: both
        // null gives true.
        return quickBannerTabletKey != null? result = quickBannerTabletKey.equals(that.quickBannerTabletKey): that.quickBannerTabletKey != null? false: result;
    }

    @Override
    public int hashCode() {
        // Hashes only fields that equals compares, so equal objects hash alike. Keep the two
        // methods in step.
        int result = enabled? 1: 0;
        result = result * 31 + (phoneKey != null? phoneKey.hashCode(): 0);
        result = result * 31 + (tabletKey != null? tabletKey.hashCode(): 0);
        result = result * 31 + (refreshIntervals != null? refreshIntervals.hashCode(): 0);
        result = result * 31 + (preCache? 1: 0);
        // Folds the 64-bit long into an int. Example: 5000 has no high bits, so it contributes
        // 5000.
        result = result * 31 + (int)(preCacheInterval ^ preCacheInterval >>> 32);
        result = result * 31 + (preCacheIntervals != null? preCacheIntervals.hashCode(): 0);
        result = result * 31 + (quickBanner? 1: 0);
        result = result * 31 + (int)(quickBannerInterval ^ quickBannerInterval >>> 32);
        result = result * 31 + (quickBannerIntervals != null? quickBannerIntervals.hashCode(): 0);
        result = result * 31 + (quickBannerPhoneKey != null? quickBannerPhoneKey.hashCode(): 0);
        result = result * 31 + (quickBannerTabletKey != null? quickBannerTabletKey.hashCode(): 0);
        return result;
    }

    @Override
    public Observable<Integer> observeUpdates() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getKey() {
        // Always null here; only BannerConfigStore resolves keys, since that needs
        // source.isTablet().
        return null;
    }

    @Override
    public String getQuickBannerKey() {
        return null;
    }

    @Override
    public boolean isPreCache() {
        return preCache;
    }

    @Override
    public String getPreCacheKey() {
        return null;
    }

    @Override
    public String getAdKey() {
        return adKey;
    }

    @Override
    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    @Override
    public boolean isQuickBanner() {
        return quickBanner;
    }

    @Override
    public String toString() {
        // Prints quickBannerInterval under the label quickBannerLimit and leaves out
        // refreshEnabled, adKey and the pre-cache keys, so log output does not show every field
        // that equals compares.
        return "BannerConfigImpl{" +
                "enabled=" + enabled +
                ", phoneKey='" + phoneKey + '\'' +
                ", tabletKey='" + tabletKey + '\'' +
                ", refreshIntervals=" + refreshIntervals +
                ", preCache=" + preCache +
                ", preCacheInterval=" + preCacheInterval +
                ", preCacheIntervals=" + preCacheIntervals +
                ", quickBanner=" + quickBanner +
                ", quickBannerLimit=" + quickBannerInterval +
                ", quickBannerLimits=" + quickBannerIntervals +
                ", quickBannerPhoneKey='" + quickBannerPhoneKey + '\'' +
                ", quickBannerTabletKey='" + quickBannerTabletKey + '\'' +
                '}';
    }
}
