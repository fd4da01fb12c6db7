/*
 * Wraps the argument of a in a ShareImagePresenter.RewardedLoadListener, registers that listener
 * with RewardedVideoManager and saves it in the shared ref, which ShareImageDisposeAction later
 * reads to unregister it.
 */
package app.elrilin.share

import app.core.fontmania.ads.rewarded.RewardedVideoManager
import com.brivirel.elrilin.ui.share.ShareImagePresenter
import com.mopub.mobileads.MoPubRewardedVideoListener
import e.b.G
import e.b.I
import kotlin.jvm.internal.Ref

internal class ShareImageSubscriber<T>(
        private val subscriptionRef: Ref.ObjectRef<MoPubRewardedVideoListener?>
) : I<T> {

    override fun a(emitter: G<T>) {
        @Suppress("UNCHECKED_CAST")
        ShareImagePresenter.RewardedLoadListener(emitter as G<String>).also {
            RewardedVideoManager.addListener(it)
            subscriptionRef.element = it
        }
    }
}
