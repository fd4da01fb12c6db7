/*
 * Loads an interstitial for a configured AuctionAd under a deadline of timeoutMs. The first
 * emitted ad is shown on the main thread through showInterstitial. Any error, including the
 * timeout, reports failure with the inherited params. The subscription is kept in disposables with
 * the command's others.
 */
package ads.auction.command;

import android.app.Activity;

import app.ads.interhelper.processor.InterstitialState;
import app.ads.interstitial.InterstitialSource;
import app.config.inter.AuctionAd;

import com.brivirel.ads.advertiser.interhelper2.InterHelperLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class TimedSpotCommand extends InterstitialCommand {
    protected AuctionAd spotConfig;

    protected TimedSpotCommand(InterstitialState state, long timeout, AuctionAd config) {
        super(state, timeout);
        this.spotConfig = config;
    }

    @Override
    public void loadInterstitial(Activity activity, final CommandCallback callback) {
        // RxJava's timeout signals an error if the source does not emit within timeoutMs, so a
        // slow load ends in the failure branch below. firstOrError keeps only the first ad.
        final Disposable subscription =
                InterstitialSource.create(activity, spotConfig)
                        .timeout(timeoutMs, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .firstOrError()
                        .subscribe(ad -> showInterstitial(ad, callback), throwable -> {
                            InterHelperLogger.debug("[%s] fail with Interstitial Failed", getType());
                            // getType() is used here so subclasses that override it log their own
                            // type.
                            callback.onFailure(this, params);
                        });

        disposables.add(subscription);
    }
}
