/*
 * Wraps the in-app billing service binder and turns its Bundle replies into Purchase and
 * ProductDetails objects. Both query methods request API version 3 for this app's package, check
 * RESPONSE_CODE first, and then parse each JSON string in the returned list, skipping entries that
 * fail to parse. isBillingAvailable and getBindIntent build and resolve the explicit intent that
 * BillingService later binds to.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.android.vending.billing.IInAppBillingService
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList

class BillingClient(private val context: Context) {
  fun getPurchases(iab: IInAppBillingService, isSubs: Boolean): List<Purchase> {
    // "subs" selects subscriptions and "inapp" one-time products; getProductDetails makes the same
    // choice.
    val skuType = if (isSubs) "subs" else "inapp"
    val owned = iab.getPurchases(3, context.packageName, skuType, null)
    // Any non-zero code gives an empty list, the same result as owning nothing.
    if (owned.getInt("RESPONSE_CODE") != 0) {
      return emptyList()
    }
    // getStringArrayList returns null when the key is missing; run then skips the loop and an
    // empty list is returned.
    val purchaseDataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
    val purchaseList = LinkedList<Purchase>()
    purchaseDataList?.run {
      for (data in this) {
        // A string that is not valid JSON becomes null and is skipped, so one bad entry does not
        // drop the others.
        val purchaseJson = try {
          JSONObject(data)
        } catch (ignored: JSONException) {
          null
        }
        purchaseJson?.run {
          var purchaseItem: Purchase? = Purchase()
          try {
            purchaseItem?.apply {
              // The opt getters return defaults for missing keys: an empty string, false or 0.
              productId = optString("productId")
              isAutoRenewing = optBoolean("autoRenewing")
              orderId = optString("orderId")
              packageName = optString("packageName")
              purchaseTime = optLong("purchaseTime")
              purchaseState = optInt("purchaseState")
              developerPayload = optString("developerPayload")
              purchaseToken = optString("purchaseToken")
            }
          } catch (ignored: JSONException) {
            purchaseItem = null
          }
          purchaseItem?.run {
            purchaseList.add(this)
          }
        }
      }
    }
    return purchaseList
  }


  /**
   * @param productId the product to query.
   */
  fun getProductDetails(iab: IInAppBillingService, isSubs: Boolean, productId: String): ProductDetails? {
    // putStringArrayList needs an ArrayList, so the one-element list is copied into one.
    val productList = listOf(productId)
    val skuType = if (isSubs) "subs" else "inapp"
    val querySkus = Bundle().apply {
      putStringArrayList("ITEM_ID_LIST", ArrayList(productList))
    }
    val skuDetails = iab.getSkuDetails(3, context.packageName, skuType, querySkus)
    // Any non-zero code returns null, the same result as an unknown product.
    if (skuDetails.getInt("RESPONSE_CODE") != 0) {
      return null
    }
    val skuItemList = skuDetails.getStringArrayList("DETAILS_LIST")
    val detailsList = ArrayList<ProductDetails>()
    skuItemList?.run {
      for (skuItem in this) {
        var detailsItem: ProductDetails? = null
        val info = try {
          JSONObject(skuItem)
        } catch (ignored: JSONException) {
          null
        }
        try {
          info?.run {
            // Read from the entry's own type field; inside this block it shadows the method's
            // isSubs parameter.
            val isSubs = optString("type") == "subs"
            detailsItem = ProductDetails().apply {
              // Unlike the opt getters, getString throws JSONException when productId is absent;
              // the catch below then drops the entry.
              this.productId = getString("productId")
              optString("title")
              optString("description")
              currency = optString("price_currency_code")
              priceAmountMicros = optLong("price_amount_micros")
              // Micros to units, e.g. 1990000 micros gives 1.99.
              price = priceAmountMicros.div(1000000.0)
              run {
                optString("price")
                // Unknown or missing periods become null through parseSubscriptionPeriod.
                subscriptionPeriod = parseSubscriptionPeriod(optString("subscriptionPeriod"))
                optString("freeTrialPeriod")
                introductoryPriceAmountMicros = optLong("introductoryPriceAmountMicros")
                optString("introductoryPrice")
                optString("introductoryPricePeriod")
                optInt("introductoryPriceCycles")
              }.takeIf {
                isSubs
              }
            }
          }
        } catch (ignored: JSONException) {
          detailsItem = null
        }
        detailsItem?.let { detailsList.add(it) }
      }
    }
    // Null when nothing parsed; otherwise only the first parsed entry is returned.
    if (detailsList.isEmpty()) {
      return null
    }
    return detailsList[0]
  }

  /**
   * Only these five exact strings map to a value; anything else, such as "P2W", an empty string or
   * null, gives null.
   */
  internal fun parseSubscriptionPeriod(period: String?): SubscriptionPeriod? {
    return when (period) {
      "P1W" -> SubscriptionPeriod.Week
      "P1M" -> SubscriptionPeriod.Month
      "P3M" -> SubscriptionPeriod.MonthX3
      "P6M" -> SubscriptionPeriod.MonthX6
      "P1Y" -> SubscriptionPeriod.Year
      else -> null
    }
  }

  /**
   * True when at least one service resolves the bind intent; it uses the context passed here, not
   * the constructor's.
   */
  fun isBillingAvailable(context: Context): Boolean {
    val bindIntent = getBindIntent()
    val resolveInfo = context.packageManager.queryIntentServices(bindIntent, 0)
    return resolveInfo != null && resolveInfo.size > 0
  }

  fun getBindIntent(): Intent {
    val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
    // Setting the package makes the intent explicit and limits resolution to that package.
    intent.`package` = "com.android.vending"
    return intent
  }
}
