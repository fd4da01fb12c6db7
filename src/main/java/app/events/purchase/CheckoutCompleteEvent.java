/*
 * Purchase event subclass that fixes the event name to "Checkout Complete"; PurchaseEvent stores
 * every other field.
 */
package app.events.purchase;

public class CheckoutCompleteEvent extends PurchaseEvent {

    public CheckoutCompleteEvent(String productSku, String screenId, String source, String productName, String currencyCode, double price) {
        super("Checkout Complete", productSku, screenId, source, productName, currencyCode, price);
    }
}
