/*
 * Turns activity events, each a Pair of an Int code and a payload, into Purchaser actions. Codes
 * 100 and 202 share a reference count, so the billing processor is created on the first 100 and
 * released on the last 202. Codes 102 and 200 forward to resume and pause, and other codes are
 * ignored.
 */
package app.billing3

import android.content.Context
import android.util.Pair
import com.anjlab.android.iab.v3.BillingProcessor
import io.reactivex.functions.Consumer

class BillingStateConsumer<T>(private val purchaser: Purchaser) : Consumer<T> {

    override fun accept(event: T) {
        // An event that is not an android.util.Pair throws ClassCastException here.
        val pair = event as Pair<*, *>
        val option = pair.first as Int?
        val data = pair.second
        when (option) {
            // the first subscriber connects the billing service
            100 -> {
                val context = data as Context

                // If the service is unavailable, the count still rises but no processor is made,
                // so resume and pause return early.
                if (purchaser.refCount.getAndIncrement() == 0) {
                    if (BillingProcessor.isIabServiceAvailable(context.applicationContext)) {
                        purchaser.billingProcessor = BillingProcessor.newBillingProcessor(
                            context.applicationContext,
                            "YOUR_LICENSE_KEY", null, purchaser
                        ).also { it.initialize() }
                    }
                }
            }

            // a resumed activity restores the owned purchases, a paused one syncs them
            102 -> purchaser.resume()
            200 -> purchaser.pause()

            // the last subscriber releases the billing service
            202 -> {
                if (purchaser.refCount.decrementAndGet() == 0) {
                    // Clearing bound stops pause from syncing after release.
                    purchaser.bound = false
                    purchaser.billingProcessor?.release()
                    purchaser.billingProcessor = null
                }
            }
        }
    }
}
