package app.billing

class ProductDetails(
  var productId: String = "",
  var currency: String? = null,
  var price: Double = 0.0,
  var priceAmountMicros: Long = 0L,
  var subscriptionPeriod: SubscriptionPeriod? = null,
  var introductoryPriceAmountMicros: Long = 0L
)
