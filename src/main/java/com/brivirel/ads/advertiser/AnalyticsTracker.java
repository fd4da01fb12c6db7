/*
 * Reports ad impressions and clicks to Adjust, tagged with the ad network and the format. The
 * public track methods map an adapter class name to an AdNetwork, drop repeats using per-format
 * state, and pass the result to trackImpression or trackClick, which build and send the Adjust
 * event. All state lives in one lazily created instance. adjustConfig must be assigned before any
 * event is sent, because both senders read it without a null check.
 */
package com.brivirel.ads.advertiser;

import android.support.annotation.Keep;

import app.ads.optimizer.tracking.AdFormat;
import app.ads.optimizer.tracking.RecentEntriesMap;
import app.ads.optimizer.tracking.TrackerConfig;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.HashMap;
import java.util.List;

public class AnalyticsTracker {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built tracker.
     */
    public static volatile AnalyticsTracker instance;
    /**
     * Used as a set of native ad hashes already counted; the values stored are always null.
     */
    public HashMap<String, String> nativeImpressionSeen;
    /**
     * Clicks are deduplicated only against the last hash for each format, so hashes A, B, A count
     * three clicks, while A, A counts one.
     */
    public String lastNativeClickKey;
    public String lastInterClickKey;
    public String lastBannerClickKey;
    /**
     * Holds the last impression hash list for each format, compared by list equality.
     */
    public List<String> interImpressionKeys;
    public List<String> bannerImpressionKeys;

    public TrackerConfig adjustConfig;

    /**
     * Only the native map is created here; the click keys and impression lists start null, which
     * the track methods treat as nothing seen yet.
     */
    public AnalyticsTracker() {
        nativeImpressionSeen = new RecentEntriesMap(this);
    }

    public static AnalyticsTracker getInstance() {
        AnalyticsTracker localInstance = instance;
        if (localInstance == null) {
            synchronized (AnalyticsTracker.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AnalyticsTracker();
                }
            }
        }
        return localInstance;
    }

    @Keep
    public void trackNativeImp(String fullClassName, String hash) {
        // Each hash counts once for as long as the map still holds it.
        if (!nativeImpressionSeen.containsKey(hash)) {
            nativeImpressionSeen.put(hash, null);
            AdNetwork network = AdNetwork.getByNativeClassName(fullClassName);
            AdFormat adFormat = AdFormat.NATIVE;
            trackImpression(adFormat, network);
        }
    }

    @Keep
    public boolean trackNativeClick(String fullClassName, String hash) {
        if (lastNativeClickKey == null || !lastNativeClickKey.equals(hash)) {
            lastNativeClickKey = hash;
            AdNetwork network = AdNetwork.getByNativeClassName(fullClassName);
            AdFormat adFormat = AdFormat.NATIVE;
            trackClick(adFormat, network);
            return true;
        }
        return false;
    }

    @Keep
    public boolean trackInterClick(String fullClassName, String hash) {
        if (lastInterClickKey == null || !lastInterClickKey.equals(hash)) {
            lastInterClickKey = hash;
            AdNetwork network = AdNetwork.getByInterClassName(fullClassName);
            AdFormat adFormat = AdFormat.INTERSTITIAL;
            trackClick(adFormat, network);
            return true;
        }
        return false;
    }

    @Keep
    public boolean trackBannerClick(String fullClassName, String hash) {
        if (lastBannerClickKey == null || !lastBannerClickKey.equals(hash)) {
            lastBannerClickKey = hash;
            AdNetwork network = AdNetwork.getByBannerClassName(fullClassName);
            AdFormat adFormat = AdFormat.BANNER;
            trackClick(adFormat, network);
            return true;
        }
        return false;
    }

    @Keep
    public void trackInterImp(String fullClassName, List<String> hashList) {
        // A list equal to the previous one is skipped, and a null or empty list is stored but
        // sends nothing. For example, [a] then [a] sends one impression, while [a], [], [a] sends
        // two.
        if (interImpressionKeys == null || !interImpressionKeys.equals(hashList)) {
            interImpressionKeys = hashList;
            AdNetwork network = AdNetwork.getByInterClassName(fullClassName);
            AdFormat adFormat = AdFormat.INTERSTITIAL;
            if (interImpressionKeys != null && !interImpressionKeys.isEmpty()) {
                trackImpression(adFormat, network);
            }
        }
    }

    @Keep
    public void trackBannerImp(String fullClassName, List<String> hashList) {
        if (bannerImpressionKeys == null || !bannerImpressionKeys.equals(hashList)) {
            bannerImpressionKeys = hashList;
            AdNetwork network = AdNetwork.getByBannerClassName(fullClassName);
            AdFormat adFormat = AdFormat.BANNER;
            if (bannerImpressionKeys != null && !bannerImpressionKeys.isEmpty()) {
                trackImpression(adFormat, network);
            }
        }
    }

    /**
     * Rewarded impressions and clicks are not deduplicated; every call sends an event.
     */
    @Keep
    public void trackRewardedImp(String fullClassName) {
        AdNetwork network = AdNetwork.getByRewardedClassName(fullClassName);
        AdFormat adFormat = AdFormat.REWARDED;
        trackImpression(adFormat, network);
    }

    @Keep
    public void trackRewardedClick(String fullClassName) {
        AdNetwork network = AdNetwork.getByRewardedClassName(fullClassName);
        AdFormat adFormat = AdFormat.REWARDED;
        trackClick(adFormat, network);
    }

    public final void trackImpression(AdFormat adFormat, AdNetwork network) {
        String message = "Track Impression " + adFormat + " : " + network;
        // The class-name lookups never return null, so this fallback only matters when a caller
        // passes null directly.
        if (network == null) {
            network = AdNetwork.MOPUB;
        }
        String token = adjustConfig.appKey;
        AdjustEvent adjustEvent = new AdjustEvent(token);
        // Each event carries the network's config value and the format label as callback
        // parameters.
        adjustEvent.addCallbackParameter("adNetwork", network.getValue());
        adjustEvent.addCallbackParameter("adType", adFormat.label);
        Adjust.trackEvent(adjustEvent);
    }

    public final void trackClick(AdFormat adFormat, AdNetwork network) {
        String message = "Track Click " + adFormat + " : " + network;
        if (network == null) {
            network = AdNetwork.MOPUB;
        }
        String token = adjustConfig.appToken;
        AdjustEvent adjustEvent = new AdjustEvent(token);
        adjustEvent.addCallbackParameter("adNetwork", network.getValue());
        adjustEvent.addCallbackParameter("adType", adFormat.label);
        Adjust.trackEvent(adjustEvent);
    }
}
