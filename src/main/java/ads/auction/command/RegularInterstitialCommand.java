/*
 * Loads and shows a plain interstitial for a placement, without an auction price. The constructor
 * builds an AuctionAd with price 0.0 and the placement for both string arguments. loadInterstitial
 * shows the first ad the source emits on the main thread. Unlike TimedSpotCommand it applies no
 * timeout, so it waits until the source emits or fails.
 */
package ads.auction.command;

import android.app.Activity;

import app.ads.interhelper.processor.InterstitialState;
import app.ads.interstitial.InterstitialSource;
import app.config.inter.AuctionAd;

import com.brivirel.ads.advertiser.interhelper2.InterHelperLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RegularInterstitialCommand extends TimedSpotCommand {

    RegularInterstitialCommand(InterstitialState state, long timeout, String placement) {
        super(state, timeout, new AuctionAd(0.0, placement, placement));
    }

    @Override
    public CommandType getType() {
        return CommandType.REGULAR_INTERSTITIAL;
    }

    @Override
    public void loadInterstitial(Activity activity, final CommandCallback callback) {
        // With no timeout operator, a source that never emits or errors leaves the callback
        // uncalled until the subscription is disposed.
        final Disposable subscription =
                InterstitialSource
                        .create(activity, spotConfig)
                        .observeOn(AndroidSchedulers.mainThread())
                        .firstOrError()
                        .subscribe(ad -> showInterstitial(ad, callback), throwable -> {
                            InterHelperLogger.debug("[%s] fail with Interstitial Failed", CommandType.REGULAR_INTERSTITIAL);
                            // Failure passes the inherited params, which CommandProcessor reads
                            // for the event name.
                            callback.onFailure(this, params);
                        });

        // Stored so the subscription can be disposed with the command's other subscriptions.
        disposables.add(subscription);
    }
}
