/*
 * Holds rewarded ad settings, and getKey picks the tablet or phone key according to the owning
 * manager's isTablet.
 */
package app.config.rewarded;

import app.config.ConfigHolder;
import app.optimizer.OptimizerConfigManager;

import com.google.gson.JsonDeserializer;

import com.ads.config.rewarded.RewardedConfigDeserializer;

public class RewardedConfig extends ConfigHolder<RewardedConfigData>
    implements RewardedConfigApi {

  public RewardedConfig(OptimizerConfigManager source) {
    super("RewardedConfig", source, new RewardedConfigData());
  }

  /**
   * ConfigLoader uses this deserializer to decode the rewarded_config section.
   */
  public JsonDeserializer<RewardedConfigData> createDeserializer() {
    return new RewardedConfigDeserializer();
  }

  @Override
  public String getKey() {
    return source.isTablet() ? value.tabletKey : value.phoneKey;
  }
}
