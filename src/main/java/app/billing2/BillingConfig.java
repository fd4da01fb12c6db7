/*
 * Billing settings: server address and keys, the flag that turns request encryption on, the
 * billing mode and the listener.
 */
package app.billing2;

import app.billing.premium.BillingListener;

public class BillingConfig {

    public boolean debugMode;
    public String serverUrl = "https://billing-server.example/";

    public String storeKey;
    public String serverToken;
    public String adjustInApp;
    /**
     * Copied into PurchaseVerifier.encrypted at construction, so later changes do not reach an
     * existing verifier.
     */
    public boolean verifyEnabled = true;
    public String appKey;
    public BillingMode mode = BillingMode.SUBSCRIPTION_ONLY;
    public String secret;
    /**
     * PremiumManager starts its service only when this is non-null, and casts it to
     * BillingInitializer when syncing.
     */
    public BillingListener listener;

    public BillingConfig(BillingConfigBuilder builder) {

    }

    public String getServerToken() {
        return serverToken;
    }

    public String getStoreKey() {
        return storeKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isVerifyEnabled() {
        return verifyEnabled;
    }
}
