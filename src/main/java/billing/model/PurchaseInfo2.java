/*
 * Mutable holder of one purchase's token, product id and developer payload.
 */
package billing.model;

public class PurchaseInfo2 {
	public String purchaseToken;
	public String productId;
	public String developerPayload;
}
