/*
 * Mutable holder for the InterConfig settings, with public fields preset to defaults; it is the
 * type InterConfigDeserializer produces. InterConfigProvider starts from a default instance and
 * reads these fields directly, making its own phone-or-tablet choice for keys. The key getters and
 * getAuctionAds here return null rather than doing that lookup. equals compares every field, while
 * hashCode and toString cover a subset.
 */
package app.config.inter;

import io.reactivex.Observable;

import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

public class InterConfigImpl implements InterConfig {

    public boolean enabled = true;

    /**
     * In the provider, the primary keys decide enablement, while the alternate keys are only
     * returned by getAltKey.
     */
    public String phoneKey;
    public String altPhoneKey;
    public String tabletKey;
    public String altTabletKey;
    /**
     * Evaluated in int arithmetic as 30000, then widened to long.
     */
    public long adsInterval = 30 * 1000;
    public int adsPerSession = 3;
    /**
     * May stay null, in which case isEventEnabled reports every event as disabled.
     */
    public Map<String, Boolean> events;
    public int loadTimeout = 3000;
    public int auctionType = 5;
    public long auctionInterTimeout = 10000;
    public double auctionAm3Coef = 1.0d;

    /**
     * Keyed by price and kept in ascending order by TreeMap. The provider's getAuctionAds reads
     * auctionAds when auction is 0 and auctionAds2 for any other value, walking the keys from
     * highest down.
     */
    public TreeMap<Double, AuctionAd> auctionAds;
    public TreeMap<Double, AuctionAd> auctionAds2;


    @Override
    public String toString() {
        // Leaves out loadTimeout and both alternate keys.
        return "InterConfigImpl{" +
                "enabled=" + enabled +
                ", phoneKey='" + phoneKey + '\'' +
                ", tabletKey='" + tabletKey + '\'' +
                ", adsInterval=" + adsInterval +
                ", adsPerSession=" + adsPerSession +
                ", events=" + events +
                ", auctionType=" + auctionType +
                ", auctionInterTimeout=" + auctionInterTimeout +
                ", auctionAm3Coef=" + auctionAm3Coef +
                ", auctionAds=" + auctionAds +
                ", auctionAds2=" + auctionAds2 +
                '}';
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getAltKey() {
        return null;
    }

    @Override
    public boolean isEventEnabled(String event) {
        // A null map or an absent event gives false; a present key returns its stored Boolean,
        // unboxed.
        if (events != null && events.containsKey(event)) {
            return events.get(event);
        }
        return false;
    }

    @Override
    public long getAdsInterval() {
        return adsInterval;
    }

    @Override
    public int getAdsPerSession() {
        return adsPerSession;
    }

    @Override
    public int getLoadTimeout() {
        return loadTimeout;
    }

    @Override
    public int getAuctionType() {
        return auctionType;
    }

    @Override
    public long getAuctionInterTimeout() {
        return auctionInterTimeout;
    }

    @Override
    public double getAuctionAm3Coef() {
        return auctionAm3Coef;
    }

    @Override
    public Observable<Integer> observeUpdates() {
        return null;
    }

    @Override
    public LinkedList<AuctionAd> getAuctionAds(int auction, double currentCeiling) {
        return null;
    }

    /**
     * Compares enabled, interval, per-session count, load timeout, auction settings, primary and
     * alt keys, events and both auction maps. hashCode leaves out the alt keys and loadTimeout.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InterConfigImpl config = (InterConfigImpl) o;

        if (enabled != config.enabled) return false;
        if (adsInterval != config.adsInterval) return false;
        if (adsPerSession != config.adsPerSession) return false;
        if (loadTimeout != config.loadTimeout) return false;
        if (auctionType != config.auctionType) return false;
        if (auctionInterTimeout != config.auctionInterTimeout) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching the
        // bit-level hash below.
        if (Double.compare(config.auctionAm3Coef, auctionAm3Coef) != 0)
            return false;
        if (phoneKey != null ? !phoneKey.equals(config.phoneKey) : config.phoneKey != null)
            return false;
        if (tabletKey != null ? !tabletKey.equals(config.tabletKey) : config.tabletKey != null)
            return false;
        if (altPhoneKey != null ? !altPhoneKey.equals(config.altPhoneKey) : config.altPhoneKey != null)
            return false;
        if (altTabletKey != null ? !altTabletKey.equals(config.altTabletKey) : config.altTabletKey != null)
            return false;
        if (events != null ? !events.equals(config.events) : config.events != null)
            return false;
        // TreeMap equality compares every key and its AuctionAd through AuctionAd.equals. Two maps
        // with the same prices are therefore unequal if any single entry has a different key.
        if (auctionAds != null ? !auctionAds.equals(config.auctionAds) : config.auctionAds != null)
            return false;
        return auctionAds2 != null ? auctionAds2.equals(config.auctionAds2) : config.auctionAds2 == null;

    }

    @Override
    public int hashCode() {
        int result = (enabled ? 1 : 0);
        result = 31 * result + (phoneKey != null ? phoneKey.hashCode() : 0);
        result = 31 * result + (tabletKey != null ? tabletKey.hashCode() : 0);
        // Folds each long by XORing its halves; the defaults 30000 and 10000 both have zero high
        // halves and pass through unchanged.
        result = 31 * result + (int) (adsInterval ^ (adsInterval >>> 32));
        result = 31 * result + adsPerSession;
        result = 31 * result + (events != null ? events.hashCode() : 0);
        result = 31 * result + auctionType;
        result = 31 * result + (int) (auctionInterTimeout ^ (auctionInterTimeout >>> 32));

        // Hashes the double by its raw bits; the default 1.0 has bits 0x3FF0000000000000, whose
        // halves fold to 0x3FF00000.
        long temp = Double.doubleToLongBits(auctionAm3Coef);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (auctionAds != null ? auctionAds.hashCode() : 0);
        result = 31 * result + (auctionAds2 != null ? auctionAds2.hashCode() : 0);
        return result;
    }
}
