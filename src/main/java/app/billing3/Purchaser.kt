/*
 * Keeps the store's premium flag in step with the purchases the billing processor reports. The
 * constructor subscribes a BillingStateConsumer to activity events, and that consumer creates and
 * releases the processor held in the internal fields. resume loads owned purchases and syncs,
 * while pause syncs only after a resume. A purchase callback saves the purchase and sets premium
 * at once.
 */
package app.billing3

import app.sessiontracker.SessionTracker
import app.billing.premium.VerifiedPurchase
import app.prefs2.PremiumManager
import billing.storage.PurchaseStorage
import app.prefs2.PremiumStore
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

class Purchaser(private val state: PremiumStore) : BillingProcessor.IBillingHandler {

    internal var billingProcessor: BillingProcessor? = null
    /**
     * Set by resume and cleared on release, so pause never syncs before a resume.
     */
    internal var bound = false
    internal var refCount = AtomicInteger(0)

    init {
        SessionTracker.getInstance().activityEvents.subscribe(BillingStateConsumer<Any>(this))
    }

    fun resume() {
        val bp = billingProcessor ?: return

        bound = true
        // The sync runs only when the load reports success.
        if (bp.loadOwnedPurchasesFromGoogle()) {
            syncState(bp)
        }
    }

    fun pause() {
        if (bound) {
            val bp = billingProcessor ?: return
            syncState(bp)
        }
    }

    private fun syncState(billingProcessor: BillingProcessor) {
        // The ownership check runs off the main thread, and setPremium is switched back to Main.
        GlobalScope.launch {

            val purchased = billingProcessor.listOwnedProducts()
            // Premium is true if any owned id reports purchased; an empty list gives false.
            val commit = purchased.any { billingProcessor.isPurchased(it) }

            withContext(Dispatchers.Main) {
                (state as PremiumManager).setPremium(commit)
            }
        }
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        "onProductPurchased productId $productId"
        // kept until the server confirms it, for the purchase analytics
        PurchaseStorage.InstanceHolder.instance.saveUserInfo(VerifiedPurchase(false).apply {
            this.productId = productId
            // The token and payload are null when details is null.
            purchaseToken = details?.purchaseToken
            developerPayload = details?.purchaseInfo?.purchaseData?.developerPayload
        })
        (state as PremiumManager).setPremium(true)
    }

    override fun onPurchaseHistoryRestored() {
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {

    }

    override fun onBillingInitialized() {
    }
}
