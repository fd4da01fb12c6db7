/*
 * Implements PurchaseFlow on top of a Purchaser's billing processor and a PremiumManager's status
 * stream. purchase starts the NoAds purchase. The observe and stop pair subscribes to and disposes
 * the premium stream on ON_START and ON_STOP. onActivityResult lets the processor claim billing
 * results.
 */
package app.imagepicker

import android.app.Activity
import android.content.Intent
import app.ads.BannerView
import app.billing3.Product
import app.billing3.Purchaser
import app.prefs2.BillingAware
import app.prefs2.PremiumManager
import io.reactivex.disposables.Disposable

class PurchaseController(
        val adsComponent: BannerView,
        val premiumProvider: BillingAware,
        val billingState: Purchaser
) : PurchaseFlow {

    /**
     * Holds the subscription from the latest observePremiumStatus call; stopping disposes it but
     * leaves the reference set.
     */
    var premiumDisposable: Disposable? = null

    override fun purchase(activity: Activity?) {
        val product = Product.NoAds
        val billingProcessor = billingState.billingProcessor
        // With no processor, the call returns without starting a purchase or reporting anything.
        if (billingProcessor != null) {
            billingProcessor.purchase(activity, product.sku)
        }
    }

    override fun observePremiumStatus() {
        // The cast requires premiumProvider to be a PremiumManager; each emission then flows to
        // PremiumStatusConsumer.
        premiumDisposable = (premiumProvider as PremiumManager).premiumStatusChanges
                .subscribe(PremiumStatusConsumer(owner = this))

    }

    override fun stopObservePremiumStatus() {
        premiumDisposable?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        var handled = false
        // Returns false whenever billing is unbound or has no processor, so the caller handles the
        // result itself.
        if (billingState.bound) { // Check state of billing processor
            val billingProcessor = billingState.billingProcessor
            if (billingProcessor != null) {
                // 32459 is the purchase request code
                handled = billingProcessor.handleActivityResult(requestCode, resultCode, data)
            }
        }

        return handled
    }
}
