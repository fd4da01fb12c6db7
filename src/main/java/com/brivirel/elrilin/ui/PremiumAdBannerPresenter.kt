/*
 * Ties premium status updates to the lifecycle: a subscription is opened on start and disposed on
 * stop.
 */
package com.brivirel.elrilin.ui

import app.ads.PremiumAdListener
import app.ads.PremiumStatusConsumer
import app.prefs2.BillingAware
import app.prefs2.PremiumManager
import io.reactivex.disposables.Disposable

class PremiumAdBannerPresenter(
        val adRepository: PremiumAdListener,
        val premiumStore: BillingAware
) : AdBannerPresenter {

    var subscription: Disposable? = null

    /**
     * Casts the store to PremiumManager, so any other BillingAware implementation throws here;
     * each start replaces the stored subscription.
     */
    override fun onStart() {
        (premiumStore as PremiumManager)
                .premiumStatusChanges
                .subscribe(PremiumStatusConsumer(this))
                .let { subscription = it }
    }

    /**
     * Does nothing if onStart has not run yet.
     */
    override fun onStop() {
        subscription?.dispose()
    }

}
