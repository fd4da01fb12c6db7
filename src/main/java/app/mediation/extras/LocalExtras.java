package app.mediation.extras;

import com.mopub.nativeads.OptimizedMoPubNativeAd;

import java.util.HashMap;

/**
 * The local extras of a native request: the view's phone and tablet ad types.
 */
public class LocalExtras extends HashMap<String, Object> {

    public LocalExtras(OptimizedMoPubNativeAd ad) {
        put("phone_native_ad_type", ad.phoneNativeAdType);
        put("tablet_native_ad_type", ad.tabletNativeAdType);
    }
}
