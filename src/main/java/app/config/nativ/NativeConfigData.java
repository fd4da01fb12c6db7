/*
 * Plain data decoded from the native_config section: phone and tablet keys, their alternates and
 * an enabled flag, compared by value.
 */
package app.config.nativ;

import io.reactivex.Observable;

public class NativeConfigData implements NativeConfigApi {

  public String phoneKey;

  public String tabletKey;

  public String phoneAltKey;

  public String tabletAltKey;

  /**
   * Defaults to true, so a freshly constructed instance counts as enabled.
   */
  public boolean enabled = true;

  @Override
  public String getKey() {
    return null;
  }

  @Override
  public String getAltKey() {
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
    // Requires an exact class match rather than instanceof, so a subclass instance never equals
    // this one.
    if (o == null || NativeConfigData.class != o.getClass()) {
      return false;
    }

    NativeConfigData that = (NativeConfigData) o;
    // Compares each field null-safely: two null keys match, but a null key and a non-null key do
    // not.
    return  enabled == that.enabled
            && (phoneKey != null ? phoneKey.equals(that.phoneKey) : that.phoneKey == null)
            && (tabletKey != null ? tabletKey.equals(that.tabletKey) : that.tabletKey == null)
            && (phoneAltKey != null ? phoneAltKey.equals(that.phoneAltKey) : that.phoneAltKey == null)
            && (tabletAltKey != null ? tabletAltKey.equals(that.tabletAltKey) : that.tabletAltKey == null);
  }

  @Override
  public int hashCode() {
    int result;
    // Example: with enabled true and all four keys null, the result goes from 1 to 31, 961, 29791
    // and 923521.
    result = enabled ? 1 : 0;
    result = result * 31 + (phoneKey != null ? phoneKey.hashCode() : 0);
    result = result * 31 + (tabletKey != null ? tabletKey.hashCode() : 0);
    result = result * 31 + (phoneAltKey != null ? phoneAltKey.hashCode() : 0);
    result = result * 31 + (tabletAltKey != null ? tabletAltKey.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NativeConfigImpl{"
            + "enabled=" + enabled
            + ", phoneKey='" + phoneKey + '\''
            + ", tabletKey='" + tabletKey + '\''
            + '}';
  }
}
