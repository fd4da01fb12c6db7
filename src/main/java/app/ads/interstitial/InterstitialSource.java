/*
 * Wraps the loading of one auction interstitial in an Observable. Each subscription gets a new
 * source through defer, picks the tablet or phone ad unit from the is_tablet resource, and starts
 * the load. LoadCallback then emits the loaded ad or completes empty. The source is also the
 * emitter's cancellable, so disposing before the ad is handed over destroys it on the main thread.
 * The Context is held weakly; if it is gone at subscription, the stream completes with no item.
 */
package app.ads.interstitial;

import android.content.Context;

import app.config.inter.AuctionAd;

import com.mopub.mobileads.OptimizedInterstitial;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;

import java.lang.ref.WeakReference;

public class InterstitialSource implements ObservableOnSubscribe<OptimizedInterstitial>, Cancellable {

    public final WeakReference<Context> contextRef;
    public final AuctionAd auction;

    public OptimizedInterstitial interstitial;

    public InterstitialSource(Context ctx, AuctionAd auction) {
        this.contextRef = new WeakReference<>(ctx);
        this.auction = auction;
    }

    public static Observable<OptimizedInterstitial> create(Context ctx, AuctionAd auction) {
        // Without defer, one source instance and its interstitial field would be shared by every
        // subscription.
        return Observable.defer(() -> Observable.create(new InterstitialSource(ctx, auction)));
    }

    @Override
    public void cancel() throws Exception {
        // A null field means either the load never started or LoadCallback already handed the ad
        // to the subscriber; in both cases there is nothing to destroy.
        if (interstitial == null) {
            // Not started
            return;
        }
        // The field is checked again inside because it may be cleared between scheduling and
        // running on the main thread.
        Completable.create(emitter -> {
            if (interstitial != null) {
                interstitial.setInterstitialAdListener(null);
                interstitial.destroy();
                interstitial = null;
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    public void subscribe(ObservableEmitter<OptimizedInterstitial> emitter) throws Exception {
        // Registered before any early return so that disposal reaches cancel on every path.
        emitter.setCancellable(this);
        Context ctx = contextRef.get();
        if (ctx == null) {
            emitter.onComplete();
            return;
        }

        String adUnit = ctx.getResources()
                .getBoolean(ResourceBools.is_tablet) ? auction.tabletKey : auction.phoneKey;
        interstitial = new OptimizedInterstitial(ctx, adUnit);
        interstitial.setAuctionAd(auction);
        interstitial.setInterstitialAdListener(new LoadCallback(this, emitter));
        interstitial.load();
    }
}
