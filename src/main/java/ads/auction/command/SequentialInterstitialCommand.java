/*
 * Tries the ad units one at a time in list order, moves to the next unit when one fails or times
 * out, and shows the first ad that loads.
 */
package ads.auction.command;

import android.app.Activity;

import app.ads.interhelper.processor.InterstitialState;
import app.ads.interstitial.InterstitialSource;
import app.config.inter.AuctionAd;

import com.brivirel.ads.advertiser.interhelper2.InterHelperLogger;
import com.mopub.mobileads.OptimizedInterstitial;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SequentialInterstitialCommand extends InterstitialCommand {

    public final List<AuctionAd> adUnits;

    public SequentialInterstitialCommand(InterstitialState config, long timeoutMs,
                                         List<AuctionAd> adUnits) {
        super(config, timeoutMs);
        this.adUnits = adUnits;
    }

    @Override
    public void loadInterstitial(Activity activity, CommandCallback callback) {
        // All loaders are built up front on the calling thread. With an empty list, failure is
        // reported right away.
        final Iterator<Observable<OptimizedInterstitial>> iterator = Observable.fromIterable(adUnits)
                .map(au -> InterstitialSource.create(activity, au))
                .toList().blockingGet().iterator();
        if (iterator.hasNext()) {
            loadNext(iterator, callback);
        } else {
            callback.onFailure(this, params);
        }
    }

    /**
     * nextLoader must have another element; both the first call and the retry check hasNext before
     * calling.
     */
    public final void loadNext(Iterator<Observable<OptimizedInterstitial>> nextLoader,
                               final CommandCallback callback) {
        // Each attempt gets its own timeout, so the worst case is timeoutMs per unit: three units
        // at 2000 ms can wait 6 seconds before failure is reported. Every attempt's subscription
        // goes into disposables, so destroy cancels the one in progress.
        Disposable disposable = nextLoader.next()
                .timeout(timeoutMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .firstOrError()
                .subscribe(ad -> showInterstitial(ad, callback), e -> {
                    // The next attempt starts from this error callback, which runs on the main
                    // thread.
                    if (nextLoader.hasNext()) {
                        loadNext(nextLoader, callback);
                    } else {
                        InterHelperLogger.debug("[%s] fail with Interstitial Failed", CommandType.AUCTION_INTERSTITIAL);
                        callback.onFailure(SequentialInterstitialCommand.this, params);
                    }
                });
        disposables.add(disposable);
    }

}
