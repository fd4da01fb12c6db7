/*
 * Billing periods that parseSubscriptionPeriod maps from P1W, P1M, P3M, P6M and P1Y.
 */
package app.billing

enum class SubscriptionPeriod {
  Week,
  Month,
  MonthX3,
  MonthX6,
  Year
}
