/*
 * Holds native ad settings and returns the phone or tablet variant of each key, asking the owning
 * manager's isTablet on every call.
 */
package app.config.nativ;

import app.config.ConfigHolder;
import app.optimizer.OptimizerConfigManager;

import com.google.gson.JsonDeserializer;

import com.ads.config.nativ.NativeConfigDeserializer;

public class NativeConfig extends ConfigHolder<NativeConfigData>
    implements NativeConfigApi {

  public NativeConfig(OptimizerConfigManager source) {
    super("NativeConfig", source, new NativeConfigData());
  }

  /**
   * ConfigLoader registers this deserializer for the value class so that it can decode the
   * native_config section.
   */
  public JsonDeserializer<NativeConfigData> createDeserializer() {
    return new NativeConfigDeserializer();
  }

  @Override
  public String getKey() {
    return source.isTablet() ? value.tabletKey : value.phoneKey;
  }

  @Override
  public String getAltKey() {
    return source.isTablet() ? value.tabletAltKey : value.phoneAltKey;
  }
}
