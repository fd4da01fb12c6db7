/*
 * Mutable description of the user's premium state: whether the user is premium, and the purchase
 * and product behind it. It also carries the subscription and in-app flags, the server
 * verification result, the trial flag and the cancellation reason. Instances travel on
 * PremiumStatusBus to PurchaseTrackingController, and PremiumManager reads them. The copy
 * constructor derives a new status from an existing one.
 */
package app.billing.premium;

import app.billing.ProductDetails;
import app.billing.Purchase;

public class PremiumStatus {
    /**
     * Premium status of the user
     */
    public boolean isPremium;

    public Purchase purchase;

    public ProductDetails product;

    /**
     * true if user has an active subscription purchases or not
     */
    public boolean isSubscribed;

    /**
     * true if user purchased some In-App products
     */
    public boolean isInappPurchased;

    /**
     * Subscription verification result: 0 - can't verify, 1 - valid, 2 - invalid
     */
    public int verificationResult = 0;

    /**
     * true, if subscription is in trial
     */
    public boolean isTrial;

    /**
     * subscription cancellation reason
     */
    public String cancellationReason;

    /**
     * Leaves every boolean false, both references null and verificationResult 0, which is the
     * can't-verify state.
     */
    public PremiumStatus() {
    }

    @Override
    public String toString() {
        // Plain string concatenation, so null fields print as the text null.
        return "PremiumStatus{" +
                "isPremium=" + isPremium +
                ", purchase=" + purchase +
                ", isSubscribed=" + isSubscribed +
                ", isInappPurchased=" + isInappPurchased +
                ", verificationResult=" + verificationResult +
                ", isTrial=" + isTrial +
                ", cancellationReason=" + cancellationReason +
                ", product=" + product + '}';
    }
    public void logState() {
        String verifyState = null;
        // Values outside 0 to 2 match no case and leave verifyState null; for example, 3 yields
        // null.
        switch (verificationResult ) {
            case 0:
                verifyState = "CANT_VERIFY";
                break;
            case 1:
                verifyState = "VALID";
                break;
            case 2:
                verifyState = "INVALID";
                break;
        }

        Object[] logArgs = {isPremium, isSubscribed, isInappPurchased, verifyState};
    }

    /**
     * Copies field by field. purchase and product are shared references, so changes to those
     * objects show through both statuses.
     */
    public PremiumStatus(PremiumStatus baseStatus) {
        isPremium = baseStatus.isPremium;
        purchase = baseStatus.purchase;
        product = baseStatus.product;
        isSubscribed = baseStatus.isSubscribed;
        isInappPurchased = baseStatus.isInappPurchased;
        verificationResult = baseStatus.verificationResult;
        isTrial = baseStatus.isTrial;
        cancellationReason = baseStatus.cancellationReason;
    }
}
