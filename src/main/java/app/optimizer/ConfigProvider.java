/*
 * Read-only access to the five ad configurations; OptimizerConfigManager implements it by
 * returning its own fields.
 */
package app.optimizer;

import app.config.banner.BannerConfig;
import app.config.global.GlobalConfig;
import app.config.inter.InterConfig;
import app.config.nativ.NativeConfigApi;
import app.config.rewarded.RewardedConfigApi;

public interface ConfigProvider {

  NativeConfigApi nativeConfig();

  GlobalConfig globalConfig();

  RewardedConfigApi rewardedConfig();

  BannerConfig bannerConfig();

  InterConfig interstitialConfig();
}
