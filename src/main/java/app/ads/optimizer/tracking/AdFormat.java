/*
 * Maps each ad format to the label string it is reported under.
 */
package app.ads.optimizer.tracking;

public enum AdFormat {
  BANNER("banner"),
  INTERSTITIAL("intersitial"),
  NATIVE("native"),
  REWARDED("reward_video");

  public String label;

  AdFormat(String label) {
    this.label = label;
  }
}
