/*
 * Declares the contract for tracking subscription state: init is called with an Android Context,
 * then updateState is called with each new premium status. Stub ignores both calls.
 */
package com.brivirel.billing.analytics.subsstate;

import android.content.Context;

import app.billing.premium.PremiumStatus;

public interface SubscriptionStateTracker {

    String IMPLEMENTATION_CLASS = "com.brivirel.billing.analytics.subsstate.SubscriptionStateTrackerImpl";

    void init(Context context);
    void updateState(PremiumStatus premiumStatus);

    class Stub implements SubscriptionStateTracker {

        @Override
        public void init(Context context) {

        }

        @Override
        public void updateState(PremiumStatus premiumStatus) {

        }
    }
}
