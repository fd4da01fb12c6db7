// Stand-in for MoPub's SDK (com.mopub.mobileads.MoPubRewardedVideoManager), which no registry serves:
// called members only. The stand-in's rewarded video has nothing on screen to close.
package com.mopub.mobileads;

public class MoPubRewardedVideoManager {
    public static void closeShowingAd() {
    }
}
