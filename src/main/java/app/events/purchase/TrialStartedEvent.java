/*
 * Purchase event subclass fixing the event name to "Trial Started"; PurchaseEvent stores all the
 * purchase fields.
 */
package app.events.purchase;

public class TrialStartedEvent extends PurchaseEvent {

    public TrialStartedEvent(String productSku, String screenId, String source, String productName, String currencyCode, double price) {
        super("Trial Started", productSku, screenId, source, productName, currencyCode, price);
    }
}
