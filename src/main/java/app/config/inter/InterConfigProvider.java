/*
 * Answers InterConfig from the value snapshot inherited from ConfigHolder and the
 * OptimizerConfigManager source, calling source.isTablet() on each key lookup to pick tablet or
 * phone keys. isEnabled ties the enabled flag to that key being present. getAuctionAds turns a
 * price-keyed map into a list of higher-priced entries. notifyUpdated logs the snapshot before
 * signalling the inherited updates stream.
 */
package app.config.inter;

import android.text.TextUtils;

import app.ads.optimizer.AdsLog;
import app.config.ConfigHolder;
import app.optimizer.OptimizerConfigManager;
import com.google.gson.JsonDeserializer;

import com.ads.config.inter.InterConfigDeserializer;

import java.util.LinkedList;
import java.util.TreeMap;

public class InterConfigProvider extends ConfigHolder<InterConfigImpl> implements InterConfig {

    public InterConfigProvider(OptimizerConfigManager source) {
        super("InterConfig", source, new InterConfigImpl());
    }

    public JsonDeserializer<InterConfigImpl> getDeserializer() {
        return new InterConfigDeserializer();
    }

    @Override
    public boolean isEventEnabled(String category) {
        if (value.events != null && value.events.containsKey(category)) {
            return value.events.get(category);
        }
        return false;
    }

    @Override
    public long getAdsInterval() {
        return value.adsInterval;
    }

    @Override
    public void notifyUpdated() {
        AdsLog.logDebug(key, "onUpdated: %s", value);
        updates.onNext(100);
    }

    @Override
    public String getKey() {
        boolean tablet = source.isTablet();
        return tablet ? value.tabletKey : value.phoneKey;
    }

    @Override
    public String getAltKey() {
        boolean tablet = source.isTablet();
        return tablet ? value.altTabletKey : value.altPhoneKey;
    }

    @Override
    public boolean isEnabled() {
        // Enabled only when the flag is set and the device's primary key is non-empty. For
        // example, enabled true on a tablet with a null or empty tabletKey yields false. The
        // alternate keys are never consulted.
        boolean enabled = value.enabled;
        if (enabled) {
            String key = source.isTablet() ? value.tabletKey : value.phoneKey;
            if (TextUtils.isEmpty(key)) {
                enabled = false;
            }
        }
        return enabled;
    }

    @Override
    public int getLoadTimeout() {
        return value.loadTimeout;
    }

    @Override
    public long getAuctionInterTimeout() {
        return value.auctionInterTimeout;
    }

    @Override
    public int getAuctionType() {
        return value.auctionType;
    }

    @Override
    public double getAuctionAm3Coef() {
        return value.auctionAm3Coef;
    }

    @Override
    public int getAdsPerSession() {
        return value.adsPerSession;
    }

    @Override
    public LinkedList<AuctionAd> getAuctionAds(int auction, double price) {
        // Any auction value other than 0 selects auctionAds2.
        TreeMap<Double, AuctionAd> map = auction == 0 ? value.auctionAds : value.auctionAds2;
        // A null result means the chosen map is null; an empty list means the map has no key above
        // price.
        LinkedList<AuctionAd> adList = null;
        if (map != null) {
            adList = new LinkedList<>();
            // highest prices first, stop at the first one not above the given price
            for (Double key : map.descendingKeySet()) {
                // Stops at a key equal to price, not only at one below it: with keys 1.0, 2.5 and
                // 4.0 and price 2.5, only the 4.0 entry is returned.
                if (key <= price) {
                    break;
                }
                adList.add(map.get(key));
            }
        }
        return adList;
    }


}
