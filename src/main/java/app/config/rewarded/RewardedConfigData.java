/*
 * Plain data for the rewarded_config section: phone and tablet keys and an enabled flag, compared
 * by value.
 */
package app.config.rewarded;

import io.reactivex.Observable;

public class RewardedConfigData implements RewardedConfigApi {

  public String phoneKey;

  public String tabletKey;

  public boolean enabled = true;

  @Override
  public String getKey() {
    return null;
  }

  @Override
  public Observable<Integer> observeUpdates() {
    return null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires exactly the same class, so subclass instances never compare equal.
    if (o == null || RewardedConfigData.class != o.getClass()) {
      return false;
    }

    RewardedConfigData that = (RewardedConfigData) o;
    // A null key matches only another null key.
    return enabled == that.enabled
            && (phoneKey != null ? phoneKey.equals(that.phoneKey) : that.phoneKey == null)
            && (tabletKey != null ? tabletKey.equals(that.tabletKey) : that.tabletKey == null);
  }

  @Override
  public int hashCode() {
    int result;
    // Example: with enabled true and both keys null, the result goes from 1 to 31 to 961; with
    // enabled false and null keys it stays 0.
    result = enabled ? 1 : 0;
    result = result * 31 + (phoneKey != null ? phoneKey.hashCode() : 0);
    result = result * 31 + (tabletKey != null ? tabletKey.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RewardedConfigImpl{"
            + "enabled=" + enabled
            + ", phoneKey='" + phoneKey + '\''
            + ", tabletKey='" + tabletKey + '\''
            + '}';
  }
}
