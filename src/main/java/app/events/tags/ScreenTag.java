/*
 * Empty marker interface with no methods, implemented by PurchaseEvent.
 */
package app.events.tags;

public interface ScreenTag {
}
