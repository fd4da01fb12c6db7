/*
 * Turns the interstitial's load callbacks into emitter events. A failure completes the stream with
 * no item; a load emits the ad, then completes. Both callbacks do nothing once the subscriber has
 * disposed.
 */
package app.ads.interstitial;

import com.mopub.mobileads.DefaultInterstitialAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.OptimizedInterstitial;

import io.reactivex.ObservableEmitter;

public class LoadCallback extends DefaultInterstitialAdListener {

    public final InterstitialSource source;
    public final ObservableEmitter<OptimizedInterstitial> emitter;

    public LoadCallback(InterstitialSource source, ObservableEmitter<OptimizedInterstitial> emitter) {
        super();
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        if (emitter.isDisposed()) {
            return;
        }

        emitter.onComplete();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if (emitter.isDisposed()) {
            return;
        }

        // onComplete disposes the emitter, which runs InterstitialSource.cancel; clearing the
        // field first keeps that cancel from destroying the ad just delivered.
        source.interstitial = null;
        emitter.onNext((OptimizedInterstitial) interstitial);
        emitter.onComplete();
    }
}
