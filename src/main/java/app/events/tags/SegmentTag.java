/*
 * Empty marker interface, implemented by PurchaseEvent; it declares no methods.
 */
package app.events.tags;

public interface SegmentTag {
}
