/*
 * Plain holder for a pending purchase's product id, token, payload and extra string, with its
 * subscription flag fixed at construction.
 */
package app.billing.premium;

public class VerifiedPurchase {
    public String productId;
    public String developerPayload;
    public String purchaseToken;
    public String extra;
    public boolean subscription;

    public VerifiedPurchase(boolean subscription) {
        super();
        this.subscription = subscription;
    }
}
