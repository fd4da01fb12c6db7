/*
 * A LinkedHashMap capped at 10 entries: when an insertion makes the size 11, the eldest entry in
 * insertion order is dropped. The constructor argument is not stored.
 */
package app.ads.optimizer.tracking;

import com.brivirel.ads.advertiser.AnalyticsTracker;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecentEntriesMap extends LinkedHashMap<String, String> {

  public RecentEntriesMap(AnalyticsTracker ignored) {
  }

  @Override
  public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
    return this.size() > 10;
  }
}
