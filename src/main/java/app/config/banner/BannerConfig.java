/*
 * Read-only view of banner ad settings that can also be observed for updates. BannerConfigData
 * answers from its own fields, and BannerConfigStore answers from its current value plus the
 * device type.
 */
package app.config.banner;

import app.config.ObservableConfig;

import com.brivirel.ads.advertiser.AdNetwork;

public interface BannerConfig extends ObservableConfig {

    boolean isEnabled();

    Integer getRefreshInterval(AdNetwork network, Integer defaultValue);

    boolean isRefreshEnabled();

    String getPreCacheKey();

    boolean isPreCache();

    long getPreCacheInterval();

    boolean isQuickBanner();

    long getQuickBannerInterval();

    String getQuickBannerKey();

    String getKey();

    String getAdKey();
}
