/*
 * Loads purchases from the service's billing client and returns the result of the stats store's
 * sendPurchases. A null or empty purchase list yields true without sending, and a null
 * billingService throws.
 */
package app.billing.adjust.core

import com.brivirel.android.billing.adjust.core.AdjustService
import java.util.concurrent.Callable

internal class PurchaseFetcher(private val service: AdjustService) : Callable<Any> {

    override fun call(): Any {
        val billingClient = service.billingClient
        val billingService = service.billingService!!
        val purchases = billingClient.getPurchases(billingService, true)
        if (purchases != null && purchases.isNotEmpty()) {
            return AdjustService.statsStore(service).sendPurchases(purchases)
        } else {
            return true
        }
    }
}
