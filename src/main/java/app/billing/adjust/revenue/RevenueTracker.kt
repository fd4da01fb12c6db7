/*
 * Converts a product's store price to US dollars through an exchange-rate endpoint and reports the
 * converted amount as revenue on an Adjust event. trackRevenue does nothing unless both the
 * product details and the event token are non-null. It then makes up to MAX_ATTEMPTS requests and
 * stops at the first non-null body. It tracks the event only when that body parses as a number.
 */
package app.billing.adjust.revenue

import android.annotation.SuppressLint
import app.billing.ProductDetails
import app.network.cache.CacheClient
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import okhttp3.HttpUrl

@SuppressLint("CheckResult")
class RevenueTracker {

    fun trackRevenue(productDetails: ProductDetails?, eventToken: String?) {
        if (productDetails != null && eventToken != null) {

            var value: Double? = null
            var json: String? = null

            var attempts = 0
            while (json == null && attempts < MAX_ATTEMPTS) {
                attempts++
                try {
                    // With currency EUR and price 4.99, the URL becomes ratesUrl followed by
                    // EUR/USD/4.99; a null currency or an unparsable ratesUrl throws here and uses
                    // up one attempt.
                    val requestUrl =
                        HttpUrl.parse(ratesUrl)!!
                            .newBuilder()
                            .addPathSegment(productDetails.currency!!)
                            .addPathSegment("USD")
                            .addPathSegment(productDetails.price.toString())
                            .build()

                    json = CacheClient.fetchBody(requestUrl)
                } catch (e: Exception) {
                    // Ignore it and retry while attempts remain.
                }
            }

            if (json != null) {
                // A body such as "5.43" gives a revenue of 5.43 USD, while any non-numeric body
                // gives null and no event is tracked.
                value = json.toDoubleOrNull()

                if (value != null) {
                    val revenue = value
                    val adjustEvent = AdjustEvent(eventToken).apply {
                        addCallbackParameter("store_currency", productDetails.currency)
                        // amount keeps the original store-currency price, while setRevenue carries
                        // the converted USD value.
                        addCallbackParameter("amount", productDetails.price.toString())
                        addCallbackParameter("assetName", productDetails.productId)
                        setRevenue(revenue, "USD")
                    }
                    Adjust.trackEvent(adjustEvent)
                }
            }
        }
    }

    companion object {
        const val MAX_ATTEMPTS = 3

        /** The exchange-rate server's address. */
        @JvmField
        var ratesUrl = "https://rates-api.example/exchange/"
    }
}
