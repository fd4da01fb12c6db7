/*
 * Holds the tracking token and key that init hands to the analytics tracker.
 */
package app.ads.optimizer.tracking;

public class TrackerConfig {

  public String appToken;
  public String appKey;

}
