/*
 * Read-only accessors for global flags and one delay value, plus update observation inherited from
 * ObservableConfig.
 */
package app.config.global;

import app.config.ObservableConfig;

public interface GlobalConfig extends ObservableConfig {


    boolean getBidding();

    boolean getLocation();

    boolean getPreventAutoRedirect();

    long getPreventAutoRedirectDelay();

    boolean getAutoRedirectWebViewData();

    boolean getViewability();

    boolean getShouldShowConsent();
}
