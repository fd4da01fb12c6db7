package com.brivirel.elrilin.ads.rewarded

import com.mopub.mobileads.MoPubErrorCode

/**
 * A rewarded video that failed to load, with the ad SDK's error code.
 */
class RewardedVideoException(val errorCode: MoPubErrorCode) : Exception("Rewarded video failed: $errorCode")
