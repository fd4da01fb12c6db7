/*
 * Empty type, accepted and ignored by VerificationLogger's constructor.
 */
package billing.stats;

public class StatsPlaceholder {
}
