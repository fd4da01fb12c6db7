/*
 * Chooses the ad flow's next command from the previous command's type, the shared
 * InterstitialState and the parameters that command reported. A custom spot leads to a held
 * command, an ads spot, a regular interstitial or an auction. An auction leads to interstitial
 * loading, whose strategy comes from the config's auction type, or to an ads spot. The ADS_AM3G
 * and REGULAR_INTERSTITIAL types end the chain, so asking for their successor throws.
 */
package ads.auction.command;

import app.ads.interhelper.processor.InterstitialState;
import app.config.inter.AuctionAd;
import app.config.inter.InterConfig;

import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

public class CommandSelector implements CommandMarker {

    public InterConfig config;

    /**
     * Default-seeded generator that auction type 3 uses to pick one ad unit at random.
     */
    public Random random;

    public CommandSelector(InterConfig config) {
        this.config = config;
        random = new Random();
    }

    public Command nextCommand(final InterstitialState state,
                               final Command previous,
                               final Map<String, Object> params) {
        Command next;
        switch (previous.getType()) {
            case CUSTOM_SPOT:
                // A command stored earlier in the state takes priority and is cleared here, so it
                // runs once.
                next = state.heldCommand;
                if (next != null) {
                    state.setHeldCommand(null);
                } else {
                    // params must hold the event name under this key; a missing entry makes
                    // toString throw a NullPointerException.
                    String eventName = params.get("param.event_name").toString();
                    // Premium users and spots the state rejects get the ads spot. Otherwise, once
                    // an ads message has been shown, a regular interstitial with zero timeout
                    // replaces the auction.
                    if (state.premium || !state.canShowForSpot(eventName)) {
                        next = new AdsSpotCommand();
                    } else {
                        if (state.adsMessageShown) {
                            next = new RegularInterstitialCommand(state, 0, config.getKey());
                        } else {
                            next = new AuctionCommand(state);
                        }
                    }
                }
                break;
            case AUCTION:
                AuctionCommand.AuctionWinner winner = (AuctionCommand.AuctionWinner) params.get("param.winner");
                if (winner == AuctionCommand.AuctionWinner.INTERSTITIAL) {
                    // The cast checks for LinkedList at runtime, which getFirst and getLast below
                    // require.
                    LinkedList<AuctionAd> adUnits = (LinkedList<AuctionAd>) params.get("param.ad_units");
                    // A single unit skips the strategy switch, so every auction type just times
                    // that one unit.
                    if (adUnits.size() == 1) {
                        next = new TimedSpotCommand(state, config.getAuctionInterTimeout(), adUnits.get(0));
                    } else {
                        // Type 1 loads all units at once, 2 tries them one after another, 3 picks
                        // a random unit, 4 takes the first, and any other value takes the last.
                        // For example, with three units under type 3, nextInt(3) picks index 0, 1
                        // or 2. An empty list throws under types 3 and 4 and the default, because
                        // nextInt(0), getFirst and getLast reject it.
                        switch (config.getAuctionType()) {
                            case 1:
                                next = new ParallelInterstitialCommand(state, config.getAuctionInterTimeout(), adUnits);
                                break;
                            case 2:
                                next = new SequentialInterstitialCommand(state, config.getAuctionInterTimeout(), adUnits);
                                break;
                            case 3:
                                next = new TimedSpotCommand(state, config.getAuctionInterTimeout(), adUnits.get(random.nextInt(adUnits.size())));
                                break;
                            case 4:
                                next = new TimedSpotCommand(state, config.getAuctionInterTimeout(), adUnits.getFirst());
                                break;
                            default:
                                next = new TimedSpotCommand(state, config.getAuctionInterTimeout(), adUnits.getLast());
                        }
                    }
                } else if (winner == AuctionCommand.AuctionWinner.ADS_AM3G) {
                    next = new AdsSpotCommand();
                } else {
                    throw new IllegalStateException("unknown auction winner");
                }
                break;
            case ADS_AM3G:
                throw new UnsupportedOperationException("nothing to execute after AdsAM3gCommand");
            // An auction interstitial, whatever its outcome, is followed by the ads spot.
            case AUCTION_INTERSTITIAL:
                next = new AdsSpotCommand();
                break;
            case REGULAR_INTERSTITIAL:
                throw new UnsupportedOperationException("nothing to execute after RegularInterstitialCommand");
            default:
                throw new IllegalArgumentException("unknown command type");
        }
        return next;
    }

}
