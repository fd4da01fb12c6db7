// Stand-in for MoPub's rewarded video front (com.mopub.mobileads.MoPubRewardedVideos), which no registry
// serves: called members only. A load always succeeds; showing plays no video and grants the reward.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {

    public static MoPubRewardedVideoListener listener;
    public static final Set<String> loaded = new HashSet<>();

    public static void setRewardedVideoListener(MoPubRewardedVideoListener videoListener) {
        listener = videoListener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded.add(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoLoadSuccess(adUnitId);
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    /**
     * No video plays in this stub, unlike the real SDK: start, a reward of 1 with an empty label,
     * and close all fire at once.
     */
    public static void showRewardedVideo(String adUnitId) {
        if (!loaded.remove(adUnitId) || listener == null) {
            return;
        }
        listener.onRewardedVideoStarted(adUnitId);
        listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), MoPubReward.success("", 1));
        listener.onRewardedVideoClosed(adUnitId);
    }
}
