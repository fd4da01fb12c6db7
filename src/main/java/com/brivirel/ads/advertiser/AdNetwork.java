/*
 * Maps ad networks to a config value and to the simple class names of their banner, interstitial,
 * native and rewarded adapters, so a value or an adapter class name can be turned back into a
 * network. Every lookup scans the constants in declaration order and returns the first
 * case-insensitive match. It falls back to MOPUB when nothing matches, so a lookup never returns
 * null.
 */
package com.brivirel.ads.advertiser;

public enum AdNetwork {

    /**
     * An empty name marks a format with no adapter, and an empty lookup name matches the first
     * such entry: an empty banner name gives MOPUB, and an empty native name gives MOPUB_HTML.
     */
    MOPUB("mopub", "", "", "MoPubStaticNativeAd", "MoPubRewardedVideo"),
    MOPUB_HTML("mopub_html", "HtmlBanner", "HtmlInterstitial"),
    MOPUB_MRAID("mopub_mraid", "MraidBanner", "MraidInterstitial"),
    MILLENIAL("millenial", "MillennialBanner", "MillennialInterstitial", "", "MillennialRewarded"),
    ADMOB("admob", "GooglePlayServicesBanner", "GooglePlayServicesInterstitial", "GooglePlayServicesNative", "GooglePlayServicesRewardedVideo"),
    VUNGLE("vungle", "", "VungleInterstitial", "", "VungleRewardedVideo"),
    FACEBOOK("Facebook", "FacebookBanner", "FacebookInterstitial", "FacebookNative", "FacebookRewardedVideo"),
    A9("a9", "AmazonAd", "AmazonAdInterstitial"),
    UNITY("applifier", "UnityBanner", "UnityInterstitial", "", "UnityRewardedVideo"),
    SMAATO("smaato", "SomaMopubAdapter", "SomaMopubAdapterInterstitial", "SmaatoMopubNativeCustomEvent", "SomaMopubAdapterRewarded"),
    /**
     * The three Smaato constants share "smaato", so getByValue("smaato") always returns SMAATO,
     * the first one declared.
     */
    SMAATO_MULTI("smaato", "", "SomaMopubMultiFormatInterstitialAdapter", "", ""),
    SMAATO_VIDEO("smaato", "", "SomaMopubVideoAdapter", "", ""),
    INNER_ACTIVE("InnerActive", "InnerActiveBanner", "InnerActiveInterstitial", "", "InnerActiveRewarded"),
    APPLOVIN("applovin", "AppLovinBanner", "AppLovinInterstitial", "AppLovinNative", "AppLovinRewardedVideo"),

    APPNEXT_FULLSCREEN("appnext", "", "AppnextFullScreenVideo", "", ""),
    MOBFOX("mobfox", "MoPubBannerAdapter", "MoPubInterstitialAdapter", "MoPubNativeAdAdapter", "");

    public String mValue;
    public String mBannerClassName;
    public String mInterClassName;
    public String mNativeClassName;
    public String mRewardedClassName;

    AdNetwork(String value) {
        this(value, "", "");
    }

    /**
     * The three-argument form leaves the native and rewarded names empty.
     */
    AdNetwork(String value, String bannerClassName, String interClassName) {
        mValue = value;
        mBannerClassName = bannerClassName;
        mInterClassName = interClassName;
        mNativeClassName = "";
        mRewardedClassName = "";
    }

    AdNetwork(String value, String bannerClassName, String interClassName, String nativeClassName, String rewardedClassName) {
        mValue = value;
        mBannerClassName = bannerClassName;
        mInterClassName = interClassName;
        mNativeClassName = nativeClassName;
        mRewardedClassName = rewardedClassName;
    }

    public String getValue() {
        return mValue;
    }

    public String getBannerClassName() {
        return mBannerClassName;
    }

    public String getInterClassName() {
        return mInterClassName;
    }

    public String getNativeClassName() {
        return mNativeClassName;
    }

    public String getRewardedClassName() {
        return mRewardedClassName;
    }

    /**
     * Strips the package and any nested-class suffix, so "com.x.FacebookBanner$1" gives
     * "FacebookBanner", and a name without a dot keeps its start. A null name returns null, so the
     * lookups fall back to MOPUB.
     */
    public static String extractClassName(String fullClassName) {
        if (fullClassName == null) {
            return null;
        }

        String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1, fullClassName.contains("$") ? fullClassName.indexOf("$") : fullClassName.length());
        return className;
    }

    /**
     * Case-insensitive, so "facebook" finds FACEBOOK; a null or unknown value gives MOPUB.
     */
    public static AdNetwork getByValue(String value) {
        for (AdNetwork network : values()) {
            if (network.getValue().equalsIgnoreCase(value)) {
                return network;
            }
        }
        return MOPUB;
    }

    /**
     * A null name extracts to null, which matches no entry, so the result is MOPUB.
     */
    public static AdNetwork getByBannerClassName(String fullClassName) {
        String className = extractClassName(fullClassName);
        for (AdNetwork network: values()) {
            if (network.getBannerClassName().equalsIgnoreCase(className)) {
                return network;
            }
        }
        return MOPUB;
    }

    public static AdNetwork getByInterClassName(String fullClassName) {
        String className = extractClassName(fullClassName);
        for (AdNetwork network: values()) {
            if (network.getInterClassName().equalsIgnoreCase(className)) {
                return network;
            }
        }
        return MOPUB;
    }

    public static AdNetwork getByNativeClassName(String fullClassName) {
        String className = extractClassName(fullClassName);
        for (AdNetwork network: values()) {
            if (network.getNativeClassName().equalsIgnoreCase(className)) {
                return network;
            }
        }
        return MOPUB;
    }

    /**
     * Uses the same scan over rewarded names, so "VungleRewardedVideo" gives VUNGLE.
     */
    public static AdNetwork getByRewardedClassName(String fullClassName) {
        String className = extractClassName(fullClassName);
        for (AdNetwork network: values()) {
            if (network.getRewardedClassName().equalsIgnoreCase(className)) {
                return network;
            }
        }
        return MOPUB;
    }
}
