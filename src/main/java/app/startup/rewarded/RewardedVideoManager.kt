/*
 * Lets several listeners share the ad SDK's single rewarded-video listener slot. prepare registers
 * compositeListener with MoPubRewardedVideos, addListener puts a listener into its set, and each
 * callback is passed on to every listener in that set. addListener can run before or after
 * prepare, since the set belongs to the composite itself.
 */
package app.startup.rewarded

import android.app.Activity
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The one rewarded-video listener of the ad SDK, which hands each callback to every added listener.
 */
object RewardedVideoManager {

    val compositeListener = CompositeListener()

    /**
     * Until this runs, no callback reaches the listeners; calling it again registers the same
     * object.
     */
    fun prepare(activity: Activity) {
        MoPubRewardedVideos.setRewardedVideoListener(compositeListener)
    }

    fun addListener(listener: MoPubRewardedVideoListener) {
        compositeListener.listeners.add(listener)
    }

    class CompositeListener : MoPubRewardedVideoListener {
        /**
         * Each callback iterates a snapshot of this set, so a listener added during delivery gets
         * only later callbacks, and adding the same listener twice keeps one copy.
         */
        val listeners = CopyOnWriteArraySet<MoPubRewardedVideoListener>()

        /**
         * An exception thrown by one listener ends that callback's delivery to the listeners after
         * it.
         */
        override fun onRewardedVideoLoadSuccess(adUnitId: String) =
            listeners.forEach { it.onRewardedVideoLoadSuccess(adUnitId) }

        override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) =
            listeners.forEach { it.onRewardedVideoLoadFailure(adUnitId, errorCode) }

        override fun onRewardedVideoStarted(adUnitId: String) =
            listeners.forEach { it.onRewardedVideoStarted(adUnitId) }

        override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) =
            listeners.forEach { it.onRewardedVideoPlaybackError(adUnitId, errorCode) }

        override fun onRewardedVideoClicked(adUnitId: String) =
            listeners.forEach { it.onRewardedVideoClicked(adUnitId) }

        override fun onRewardedVideoClosed(adUnitId: String) =
            listeners.forEach { it.onRewardedVideoClosed(adUnitId) }

        override fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) =
            listeners.forEach { it.onRewardedVideoCompleted(adUnitIds, reward) }
    }
}
