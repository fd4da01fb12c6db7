/*
 * Starts loading every ad unit at once and shows whichever ad loads first.
 */
package ads.auction.command;

import android.app.Activity;

import app.ads.interhelper.processor.InterstitialState;
import app.ads.interstitial.InterstitialSource;
import app.config.inter.AuctionAd;

import com.brivirel.ads.advertiser.interhelper2.InterHelperLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ParallelInterstitialCommand extends InterstitialCommand {

    public final List<AuctionAd> adUnits;

    public ParallelInterstitialCommand(InterstitialState config, long timeoutMs,
                                       List<AuctionAd> adUnits) {
        super(config, timeoutMs);
        this.adUnits = adUnits;
    }

    @Override
    public void loadInterstitial(Activity activity, CommandCallback callback) {
        // Loaders are created synchronously on the calling thread. mergeDelayError subscribes to
        // all of them and holds back errors, so one failing unit does not cancel the rest;
        // firstOrError takes the first ad and disposes the others. The timeout covers the wait for
        // that first ad: with timeoutMs at 3000, nothing loaded after 3 seconds means failure. An
        // empty list, or every unit failing, also ends in failure.
        Disposable disposable = Observable.mergeDelayError(
                Observable.fromIterable(adUnits)
                        .map(au -> InterstitialSource.create(activity, au))
                        .toList().blockingGet())
            .timeout(timeoutMs, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .firstOrError()
            .subscribe(ad -> showInterstitial(ad, callback), e -> {
                InterHelperLogger.debug("[%s] fail with Interstitial Failed", CommandType.AUCTION_INTERSTITIAL);
                callback.onFailure(ParallelInterstitialCommand.this, params);
            });
        disposables.add(disposable);
    }

}
