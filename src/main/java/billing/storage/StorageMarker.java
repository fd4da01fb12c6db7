/*
 * Empty type, accepted and ignored by PurchaseStorage's constructor.
 */
package billing.storage;

public class StorageMarker {
}
