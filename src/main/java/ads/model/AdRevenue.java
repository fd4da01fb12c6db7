/*
 * Mutable holder of one ad's revenue figures, which EventReporter.reportAd copies into its report
 * extras.
 */
package ads.model;

public class AdRevenue {
    public String adUnit;
    public String adNetwork;
    public double ecpm;
    public double coefficient;
}
