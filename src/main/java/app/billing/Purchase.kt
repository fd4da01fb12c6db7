package app.billing

/**
 * Provides the details of an in-app billing purchase.
 *
 * @param isAutoRenewing The purchase is autoRenewing.
 * @param orderId The order identifier for the purchase.
 * @param packageName The app package name for the purchase.
 * @param productId The purchased product identifier.
 * @param purchaseTime The purchase time of the product.
 * @param purchaseState The purchase state of the order.
 * @param developerPayload A developer-specified string for the purchase.
 * @param purchaseToken The token of the purchase.
 */
data class Purchase(
  @JvmField var isAutoRenewing: Boolean = false,
  @JvmField var orderId: String? = null,
  @JvmField var packageName: String? = null,
  @JvmField var productId: String = "",
  @JvmField var purchaseTime: Long = 0L,
  @JvmField var purchaseState: Int = 0,
  @JvmField var developerPayload: String? = null,
  @JvmField var purchaseToken: String? = null
)
