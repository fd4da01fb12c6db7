/*
 * Read side of native settings, giving primary and alternate keys.
 */
package app.config.nativ;

import app.config.ObservableConfig;

public interface NativeConfigApi extends ObservableConfig {

    String getKey();

    String getAltKey();
}
