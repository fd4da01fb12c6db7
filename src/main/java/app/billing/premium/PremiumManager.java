/*
 * Singleton that pushes billing and premium-state events to its collaborators. onBillingReady
 * resets the VerificationLogger reported flag and starts PremiumService when a listener is
 * configured. syncSubscription and onPremiumChanged forward a PremiumStatus to the listener's
 * stored state and to the SubscriptionStateTracker, swallowing any failure. verifyPurchase
 * delegates to PurchaseVerifier.
 */
package app.billing.premium;

import app.billing.verify.PurchaseVerifier;
import app.billing.verify.VerificationResult;
import app.billing2.BillingConfig;
import app.billing3.BillingInitializer;
import app.core.utils.Utils;
import app.prefs2.PremiumStore;

import billing.stats.VerificationLogger;

import com.brivirel.billing.analytics.subsstate.SubscriptionStateTracker;
import com.brivirel.billing.subs.PremiumService;

public class PremiumManager {

    public BillingConfig config;
    public SubscriptionStateTracker statusTracker;
    public PurchaseVerifier verifier;


    public void onBillingReady(Integer billingResult) throws Exception {
        VerificationLogger.InstanceHolder.instance.reported = false;
        // The service starts only when config.listener is set.
        if (config.listener != null) {
            PremiumService.startService(Utils.appContext);
        }
    }

    public static boolean isBillingOk(Integer billingResult) throws Exception {
        // Only code 101 counts as success, so 100 or 0 returns false; a null argument throws on
        // unboxing.
        return billingResult.intValue() == 101;
    }

    public static class PremiumManagerHolder {
        /**
         * Created once, on first access to PremiumManagerHolder, through JVM class initialization.
         */
        public static final PremiumManager INSTANCE = new PremiumManager();
    }

    public void syncSubscription(PremiumStatus status) throws Exception {
        // push purchase status to listener
        try {
            // Needs a BillingInitializer listener whose state is an app.prefs2.PremiumManager,
            // which is a different class from this one. A null config or listener, or a failed
            // cast, is swallowed and the flag is not written.
            PremiumStore stateInstance = ((BillingInitializer) config.listener).getState();
            ((app.prefs2.PremiumManager) stateInstance).setPremium(status.isPremium);
        } catch (Throwable ignored) {
        }
    }

    public void onPremiumChanged(PremiumStatus status) throws Exception {
        // push status to watchers
        try {
            // A null statusTracker or any Throwable it raises is caught, so callers see no failure
            // from here.
            statusTracker.updateState(status);
        } catch (Throwable ignored) {
        }
    }

    public VerificationResult verifyPurchase(String token, String productId, String payload, boolean subscription) {
        Object[] logArgs = {token};
        // Arguments go positionally to PurchaseVerifier.verifyPurchase, and its result comes back
        // unchanged with status 0, 1 or 2.
        VerificationResult result = verifier.verifyPurchase(token, productId, payload, subscription);
        int resultStatus = result.status;
        return result;
    }
}
