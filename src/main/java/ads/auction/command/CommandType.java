/*
 * Kinds of command; the selector switches on these to choose the next step.
 */
package ads.auction.command;

public enum CommandType {

    CUSTOM_SPOT,
    AUCTION,
    ADS_AM3G,
    AUCTION_INTERSTITIAL,
    REGULAR_INTERSTITIAL

}
