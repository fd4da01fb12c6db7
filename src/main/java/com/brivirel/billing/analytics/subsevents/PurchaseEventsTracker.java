/*
 * Declares the contract for tracking purchase events: init is called first, then track receives a
 * verified purchase with its premium status. Stub implements both calls as no-ops.
 */
package com.brivirel.billing.analytics.subsevents;

import app.billing.premium.PremiumStatus;
import app.billing.premium.VerifiedPurchase;

public interface PurchaseEventsTracker {

    String IMPLEMENTATION_CLASS = "com.brivirel.billing.analytics.subsevents.PurchaseEventsTrackerImpl";

    void init();

    void track(PremiumStatus premiumStatus, VerifiedPurchase verifiedPurchase);

    class Stub implements PurchaseEventsTracker {

        @Override
        public void init() {

        }

        @Override
        public void track(PremiumStatus premiumStatus, VerifiedPurchase verifiedPurchase) {

        }
    }
}
