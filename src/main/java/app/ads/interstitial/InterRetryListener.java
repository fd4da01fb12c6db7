/*
 * Retries a failed interstitial load once, one second later on the main thread, through the
 * helper's cached manager. No-fill and no-connection failures are not retried. A successful load,
 * or a failure once the retry has been used, clears the flag, so a later failure can be retried
 * again.
 */
package app.ads.interstitial;

import com.brivirel.ads.advertiser.interhelper2.InterHelper;
import com.mopub.mobileads.DefaultInterstitialAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class InterRetryListener extends DefaultInterstitialAdListener {

    public final InterHelper helper;

    /**
     * True while a retry is pending or running; a second failure in that state does not schedule
     * another retry and resets the flag instead.
     */
    private boolean mRetried;

    public InterRetryListener(InterHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        mRetried = false;
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        if (!mRetried && errorCode != MoPubErrorCode.NO_FILL && errorCode != MoPubErrorCode.NO_CONNECTION) {
            mRetried = true;
            Completable.timer(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(helper.mCachedInterManager::loadAd);
        } else {
            mRetried = false;
        }
    }
}
