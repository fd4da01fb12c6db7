/*
 * Read access to the InterConfig settings: enablement, primary and alternate keys, per-event
 * switches, pacing, timeouts and auction parameters, including the auction entries picked for a
 * price.
 */
package app.config.inter;

import app.config.ObservableConfig;

import java.util.LinkedList;

public interface InterConfig extends ObservableConfig {

    boolean isEnabled();

    String getKey();

    String getAltKey();

    boolean isEventEnabled(String category);

    long getAdsInterval();

    int getAdsPerSession();

    int getLoadTimeout();

    long getAuctionInterTimeout();

    int getAuctionType();

    double getAuctionAm3Coef();

    LinkedList<AuctionAd> getAuctionAds(int auction, double price);
}
