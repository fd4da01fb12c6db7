/*
 * On disposal, unregisters the rewarded-video listener that ShareImageSubscriber stored in the
 * shared ref, clears the presenter's subscription and logs the event.
 */
package app.elrilin.share

import app.levelpicker.config.flavor.Flavors
import app.core.fontmania.ads.rewarded.RewardedVideoManager
import com.brivirel.elrilin.ui.share.ShareImagePresenter
import com.mopub.mobileads.MoPubRewardedVideoListener
import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

internal class ShareImageDisposeAction(
        private val presenter: ShareImagePresenter,
        private val subscriptionRef: Ref.ObjectRef<MoPubRewardedVideoListener?>
) : Action {

    override fun run() {
        // ShareImageSubscriber must have run first; if the ref is still unset, this throws
        // NullPointerException.
        val subscription = subscriptionRef.element!!

        RewardedVideoManager.compositeListener.listeners.remove(subscription)
        presenter.subscription = null
        Flavors.flavor.log("ShareImage.showRewarded")
    }
}
