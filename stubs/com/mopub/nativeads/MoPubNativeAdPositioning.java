// Stand-in for MoPub's SDK (com.mopub.nativeads.MoPubNativeAdPositioning), which no registry serves: called
// members only.
package com.mopub.nativeads;

public class MoPubNativeAdPositioning {

    public static class MoPubServerPositioning {
    }

    public static class MoPubClientPositioning {
    }
}
