/*
 * Marker interface with no methods; PremiumManager casts the configured instance to
 * BillingInitializer.
 */
package app.billing.premium;

public interface BillingListener {
}
