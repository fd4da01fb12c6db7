/*
 * Empty builder type that BillingConfig's constructor accepts; it declares no members.
 */
package app.billing2;

public class BillingConfigBuilder {
}
