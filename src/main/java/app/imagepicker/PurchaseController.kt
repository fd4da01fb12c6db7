package app.imagepicker

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.ads.BannerView
import app.billing3.Product
import app.billing3.Purchaser
import app.prefs2.BillingAware
import app.prefs2.PremiumManager
import com.anjlab.android.iab.v3.PurchaseInfo
import com.anjlab.android.iab.v3.TransactionDetails
import io.reactivex.disposables.Disposable
import java.util.UUID
import org.json.JSONObject

class PurchaseController(
        val adsComponent: BannerView,
        val premiumProvider: BillingAware,
        val billingState: Purchaser
) : PurchaseFlow {

    var premiumDisposable: Disposable? = null

    override fun purchase(activity: Activity?) {
        val product = Product.NoAds
        val billingProcessor = billingState.billingProcessor
        if (billingProcessor != null) {
            val productId = product.productId
            if (billingProcessor.d() && !TextUtils.isEmpty(productId) && !TextUtils.isEmpty("inapp")) {
                try {
                    val payloadPrefix = "inapp:" + productId
                    val developerPayload = payloadPrefix + ":" + UUID.randomUUID().toString()
                    billingProcessor.b(developerPayload)
                    val bundle: Bundle = billingProcessor.d.a(3, billingProcessor.e, productId, "inapp", developerPayload)
                            ?: return
                    val responseCode = bundle.getInt("RESPONSE_CODE")
                    if (responseCode == 0) {
                        val pendingIntent = bundle.getParcelable<PendingIntent>("BUY_INTENT")
                        if (activity != null && pendingIntent != null) {
                            // 32459 is the purchase request code checked in onActivityResult
                            activity.startIntentSenderForResult(pendingIntent.intentSender, 32459, Intent(), 0, 0, 0)
                            return
                        }
                        billingProcessor.a(103, null)
                        return
                    }
                    // 7: item already owned
                    if (responseCode != 7) {
                        billingProcessor.a(101, null)
                        return
                    }
                    if (!billingProcessor.a(productId) && !billingProcessor.h.a(productId)) {
                        billingProcessor.f()
                    }
                    var details = billingProcessor.a(productId, billingProcessor.g)
                    if (!billingProcessor.a(details)) {
                        billingProcessor.a(104, null)
                        return
                    }
                    val handler = billingProcessor.i ?: return
                    if (details == null) {
                        details = billingProcessor.a(productId, billingProcessor.h)
                    }
                    (handler as Purchaser).onProductPurchased(productId, details)
                } catch (e: Exception) {
                    billingProcessor.a(110, e)
                }
            }
        }
    }

    override fun observePremiumStatus() {
        premiumDisposable = (premiumProvider as PremiumManager).premiumStatusChanges
                .subscribe(PremiumStatusConsumer(owner = this))

    }

    override fun stopObservePremiumStatus() {
        premiumDisposable?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        var handled = false
        if (billingState.bound) { // Check state of billing processor
            val billingProcessor = billingState.billingProcessor
            if (billingProcessor != null) {
                // 32459 is the purchase request code
                if (requestCode == 32459 && data != null) {
                    val responseCode = data.getIntExtra("RESPONSE_CODE", 0)

                    String.format("resultCode = %d, responseCode = %d", resultCode, responseCode)

                    if (resultCode == Activity.RESULT_OK && responseCode == 0) {

                        val purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA")
                        val dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE")
                        val productId: String
                        try {
                            val json = JSONObject(purchaseData)
                            productId = json.getString("productId")
                            var isSignatureValid = false
                            try {
                                isSignatureValid = TextUtils.isEmpty(billingProcessor.f) || a.a.b.x.a(productId, billingProcessor.f, purchaseData, dataSignature)
                            } catch (e: Exception) {
                                isSignatureValid = false
                            }

                            if (!isSignatureValid) {
                                billingProcessor.a(102, null)
                            } else {
                                val lastPurchaseType = billingProcessor.a(billingProcessor.b() + ".purchase.last.v2_6", null as String?)

                                val purchaseType: String
                                purchaseType = if (!TextUtils.isEmpty(lastPurchaseType) && lastPurchaseType.startsWith("subs") || json.has("autoRenewing"))
                                    "subs"
                                else
                                    "inapp"

                                val cache = if (purchaseType == "subs") billingProcessor.h else billingProcessor.g
                                cache.a(productId, purchaseData, dataSignature)
                                val handler = billingProcessor.i
                                if (handler != null) {
                                    (handler as Purchaser).onProductPurchased(productId, TransactionDetails(PurchaseInfo(purchaseData, dataSignature)))
                                }
                            }
                        } catch (e: Exception) {
                            billingProcessor.a(110, e)
                        }
                        billingProcessor.b(null as String?)

                    } else {
                        billingProcessor.a(responseCode, null)
                    }
                    handled = true
                }
            }
        }

        return handled
    }
}
