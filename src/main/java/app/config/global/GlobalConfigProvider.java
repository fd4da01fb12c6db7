/*
 * Serves GlobalConfig by reading each setting from the value field inherited from ConfigHolder.
 * That field starts as a default GlobalConfigImpl, registered under the name "GlobalConfig"
 * together with the OptimizerConfigManager source.
 */
package app.config.global;

import app.config.ConfigHolder;
import app.optimizer.OptimizerConfigManager;
import com.google.gson.JsonDeserializer;

import com.ads.config.global.GlobalConfigDeserializer;

public class GlobalConfigProvider extends ConfigHolder<GlobalConfigImpl> implements GlobalConfig {

    public GlobalConfigProvider(OptimizerConfigManager source) {
        super("GlobalConfig", source, new GlobalConfigImpl());
    }

    /**
     * Returns a new Gson deserializer for GlobalConfigImpl on each call.
     */
    public JsonDeserializer<GlobalConfigImpl> getDeserializer() {
        return new GlobalConfigDeserializer();
    }

    @Override
    public boolean getBidding() {
        // Reads value on every call instead of caching it, so each getter reflects whatever
        // instance value currently refers to.
        return value.bidding;
    }

    @Override
    public boolean getLocation() {
        return value.location;
    }

    @Override
    public boolean getPreventAutoRedirect() {
        return value.preventAutoRedirect;
    }

    @Override
    public long getPreventAutoRedirectDelay() {
        return value.preventAutoRedirectDelay;
    }

    @Override
    public boolean getAutoRedirectWebViewData() {
        return value.autoRedirectWebViewData;
    }

    @Override
    public boolean getViewability() {
        return value.viewability;
    }

    @Override
    public boolean getShouldShowConsent() {
        return value.shouldShowConsent;
    }
}
