/*
 * Read side of rewarded settings, giving a single key.
 */
package app.config.rewarded;

import app.config.ObservableConfig;

public interface RewardedConfigApi extends ObservableConfig {

    String getKey();
}
