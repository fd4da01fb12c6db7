/*
 * Purchase event subclass that only fixes the event name to "Subscription Purchased";
 * PurchaseEvent fills in every other field.
 */
package app.events.purchase;

public class SubscriptionPurchasedEvent extends PurchaseEvent {

    public SubscriptionPurchasedEvent(String productSku, String screenId, String source, String productName, String currencyCode, double price) {
        super("Subscription Purchased", productSku, screenId, source, productName, currencyCode, price);
    }
}
