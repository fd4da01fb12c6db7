/*
 * Three billing modes; BillingConfig defaults to SUBSCRIPTION_ONLY.
 */
package app.billing2;

public enum BillingMode {
    SUBSCRIPTION_ONLY,
    INAPP_ONLY,
    FULL
}
