package app.cache.command;

import ads.auction.command.CommandType;

import app.ads.interhelper.processor.InterstitialState;

/**
 * Gives each command of the chain its policy: the auction and the interstitials run only without
 * premium, while full-screen ads are not disabled for the session, and when the config lets the
 * event show one now (enabled, interval, per-session limit); the spots need only the session.
 */
public class CommandHandler {

    public CommandPolicy createCommand(CommandType type, InterstitialState state, String event) {
        switch (type) {
            case AUCTION:
            case AUCTION_INTERSTITIAL:
            case REGULAR_INTERSTITIAL:
                return () -> !state.premium && !state.disabledForSession && state.canShowForSpot(event);
            default:
                return () -> !state.disabledForSession;
        }
    }
}
