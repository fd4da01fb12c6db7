/*
 * Asks the ad session for an eCPM for an AD spot and turns it into an auction winner for the next
 * step. execute wraps the listener in a RevenueForwarder and routes it by session state. If a
 * session exists but has not started, the request is queued on it; if it has started, the spot is
 * prepared at once. With no session at all, the request is queued on the manager's saved state.
 * When the eCPM arrives, the listener scales it by the config's coefficient and looks up auction
 * ads for this command's auction id. It always reports success, naming INTERSTITIAL with the ad
 * list or ADS_AM3G when none are found.
 */
package ads.auction.command;

import android.text.TextUtils;

import ads.model.EcpmCallback;

import ads.session.AdSession;
import ads.session.RevenueForwarder;
import ads.session.SessionManager;

import app.ads.interhelper.processor.InterstitialState;
import app.ads.optimizer.AdsOptimizer;
import app.config.inter.AuctionAd;
import app.config.inter.InterConfig;
import app.spot.model.AdType2;

import com.brivirel.ads.advertiser.interhelper2.InterHelperLogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AuctionCommand extends Command {

    private int auctionId;

    AuctionCommand(InterstitialState state) {
        // Post-increment: the first AuctionCommand after a state reset gets id 0 and the next gets
        // 1. Writing the field directly advances the counter without notifying observers.
        this.auctionId = state.auctionCount++;
    }

    @Override
    public void execute(String event, CommandCallback callback) {
        InterHelperLogger.debug("[%s] obtain ecpm for Spot [%s]", CommandType.AUCTION, event);

        final AuctionEcpmListener listener = new AuctionEcpmListener(this, event, callback);
        final AdType2 adType = AdType2.AD;
        final SessionManager manager = SessionManager.getInstance();
        final RevenueForwarder forwarder = new RevenueForwarder(listener);
        final AdSession session = manager.session;
        if (session != null) {
            if (!session.isStarted()) {
                // A session that has not started queues the request so it is replayed later rather
                // than prepared now.
                session.pendingPresents.add(new AdSession.PendingPresent(adType, event, forwarder));
            } else {
                session.prepareSpot(adType, event, forwarder);
            }
        } else {
            // no session yet: queue the request on the manager
            if (manager.savedState == null) {
                // The holder is created lazily, so the first request made without a session
                // creates it and later ones append to it.
                manager.savedState = new AdSession.PendingState();
            }
            manager.savedState.presents.add(new AdSession.PendingPresent(adType, event, forwarder));
        }
    }

    @Override
    public CommandType getType() {
        return CommandType.AUCTION;
    }

    @Override
    public boolean isAuction() {
        // False makes CommandProcessor drop this command, rather than hold it, while paused or
        // without an active user session.
        return false;
    }

    enum AuctionWinner {
        INTERSTITIAL, ADS_AM3G;
    }

    public class AuctionEcpmListener implements EcpmCallback {

        private final Command command;
        private final CommandCallback callback;
        private final Map<String, Object> params;

        AuctionEcpmListener(Command command, String event, CommandCallback callback) {
            this.command = command;
            this.callback = callback;
            this.params = new HashMap<>();
            params.put("param.event_name", event);
        }

        @Override
        public void onEcpmComputed(AdType2 adType, String placement, double ecpm) {
            // These normalised values are used only by the log line below.
            adType = adType == null ? AdType2.CUSTOM : adType;
            placement = TextUtils.isEmpty(placement) ? "" : placement;
            InterHelperLogger.debug("[%s] ECPM computed: %s - %s - %.3f", getType(), adType, placement, ecpm);
            final InterConfig config = AdsOptimizer.instance.interstitialConfig();
            // The threshold is the coefficient times the eCPM; for example, coefficient 0.8 and
            // eCPM 2.0 pass 1.6 together with this command's auction id.
            final LinkedList<AuctionAd> spots = config.getAuctionAds(auctionId, config.getAuctionAm3Coef() * ecpm);

            final AuctionWinner winner;
            // Both null and empty mean no interstitial qualified, so ADS_AM3G wins and no
            // "param.ad_units" entry is added.
            if (spots == null || spots.isEmpty()) {
                winner = AuctionWinner.ADS_AM3G;
                params.put("param.winner", winner);
            } else {
                winner = AuctionWinner.INTERSTITIAL;
                InterHelperLogger.debug("[%s] Interstitial was found with [keys = %s]", getType(), spots);
                params.put("param.winner", winner);
                params.put("param.ad_units", spots);
            }

            InterHelperLogger.debug("[%s] success with [winner = %s]", getType(), winner);
            // Success is reported whatever the winner; CommandProcessor then asks its factory for
            // the next command using these params.
            callback.onSuccess(command, params);
        }
    }
}
