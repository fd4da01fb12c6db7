/*
 * Mutable holder filled by getProductDetails; price is priceAmountMicros divided by one million.
 */
package app.billing

class ProductDetails(
  @JvmField var productId: String = "",
  @JvmField var currency: String? = null,
  @JvmField var price: Double = 0.0,
  @JvmField var priceAmountMicros: Long = 0L,
  @JvmField var subscriptionPeriod: SubscriptionPeriod? = null,
  @JvmField var introductoryPriceAmountMicros: Long = 0L
)
