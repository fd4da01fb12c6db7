/*
 * Turns a verified purchase into analytics events and registers them with the SDK's shared events
 * logger. track always registers a checkout-complete event built from the product's id, currency
 * and price and the purchase's token, payload and extra fields. When the status is subscribed, it
 * then adds exactly one more event: a trial start if the status is a trial, otherwise a
 * subscription purchase. init does nothing, so no setup order is required.
 */
package com.brivirel.billing.analytics.subsevents;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;

import app.billing.premium.PremiumStatus;
import app.billing.premium.VerifiedPurchase;
import app.events.purchase.CheckoutCompleteEvent;
import app.events.purchase.SubscriptionPurchasedEvent;
import app.events.purchase.TrialStartedEvent;
import app.billing.ProductDetails;

import com.brivirel.android.BrivirelSdk;

@SuppressLint("CheckResult")
@Keep
public class PurchaseEventsTrackerImpl implements PurchaseEventsTracker {

    public PurchaseEventsTrackerImpl() {
    }

    @Override
    public void init() {
    }

    /**
     * Both branches pass the same six values, and isTrial alone picks the event type.
     */
    private void trackSubscriptionEvents(PremiumStatus premiumStatus, VerifiedPurchase verifiedPurchase, ProductDetails details) {
        if (premiumStatus.isTrial) {
            new TrialStartedEvent(
                    details.productId,
                    verifiedPurchase.purchaseToken,
                    verifiedPurchase.developerPayload,
                    verifiedPurchase.extra,
                    details.currency,
                    details.price)
                    .register(BrivirelSdk.sEventsLogger);
        } else {
            new SubscriptionPurchasedEvent(
                    details.productId,
                    verifiedPurchase.purchaseToken,
                    verifiedPurchase.developerPayload,
                    verifiedPurchase.extra,
                    details.currency,
                    details.price)
                    .register(BrivirelSdk.sEventsLogger);
        }
    }

    @Override
    public void track(PremiumStatus premiumStatus, VerifiedPurchase verifiedPurchase) {
        // Product details come from the status rather than the purchase, so premiumStatus.product
        // must be set before track is called, or the field reads below throw.
        ProductDetails details = premiumStatus.product;
        new CheckoutCompleteEvent(
                details.productId,
                verifiedPurchase.purchaseToken,
                verifiedPurchase.developerPayload,
                verifiedPurchase.extra,
                details.currency,
                details.price)
                .register(BrivirelSdk.sEventsLogger);

        // A purchase that is not a subscription ends with the checkout event only.
        if (premiumStatus.isSubscribed) {
            trackSubscriptionEvents(premiumStatus, verifiedPurchase, details);
        }
    }
}
