/*
 * Keeps one OptimizedInterstitial, loads it on request, and forwards each of its callbacks to
 * every listener in the set. Each successful load schedules a handler message timeoutMillis later.
 * If the ad has not been shown by then, handleMessage destroys it and drops the reference, so the
 * next loadInterstitial builds a new instance. Showing the ad cancels that message. A
 * session-state subscription for event 202 tears down an interstitial that is currently showing,
 * after first telling listeners it was dismissed.
 */
package app.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.sessiontracker.SessionTracker;

import com.brivirel.ads.advertiser.interhelper2.InterHelperLogger;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener;
import com.mopub.mobileads.OptimizedInterstitial;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

public class InterstitialManager implements Handler.Callback, InterstitialAdListener {

    public static final long DEFAULT_TIMEOUT = TimeUnit.HOURS.toMillis(1L);

    /**
     * How long a loaded but unshown ad is kept before it is destroyed; it starts at
     * DEFAULT_TIMEOUT, which is 3,600,000 ms.
     */
    public long timeoutMillis;

    public OptimizedInterstitial interstitial;
    public Set<InterstitialAdListener> listeners;
    public Handler mHandler;

    public InterstitialManager() {
        this.timeoutMillis = DEFAULT_TIMEOUT;
        // Handler(Callback) binds to the constructing thread's Looper, so the manager must be
        // created on a thread that has one; timeout messages then reach handleMessage on that
        // thread.
        this.mHandler = new Handler(this);
        // Iteration works on a snapshot, so a listener may add or remove itself during a callback;
        // adding the same listener twice keeps one entry.
        this.listeners = new CopyOnWriteArraySet<>();

        SessionTracker.getInstance().stateEvents
                .filter(event -> event == 202)
                .doOnNext(event -> {
                    OptimizedInterstitial interstitial = this.interstitial;
                    if (interstitial != null && interstitial.isShowing()) {
                        // The field is cleared and the listener detached before notifying, so this
                        // manager receives no further callbacks from the torn-down ad and the next
                        // load creates a new instance.
                        this.interstitial = null;
                        interstitial.setInterstitialAdListener(null);

                        Set<InterstitialAdListener> listeners = this.listeners;
                        if (listeners != null) {
                            for (InterstitialAdListener listener : listeners) {
                                // Listeners are told of the dismissal directly because the
                                // detached ad can no longer report it through this manager.
                                listener.onInterstitialDismissed(interstitial);
                            }
                        }
                        interstitial.destroy();
                    }
                }).subscribe();
    }

    /**
     * Returns true only when a load was started; it returns false for a null unit id or when the
     * existing ad is already ready. The unit id is used only when creating the instance, so an
     * existing one keeps its first unit.
     */
    public boolean loadInterstitial(Context context, String adUnitId) {
        if (adUnitId == null) {
            return false;
        }

        if (interstitial == null) {
            interstitial = new OptimizedInterstitial(context, adUnitId);
            interstitial.setInterstitialAdListener(this);
        }

        if (interstitial.isReady()) {
            return false;
        }

        interstitial.load();
        return true;
    }

    public boolean isReady() {
        boolean ready = interstitial != null && interstitial.isReady();
        InterHelperLogger.debug("[InterstitialManager] isReady=%s", ready);
        return ready;
    }

    /**
     * Reloads only an existing instance; it does nothing before the first loadInterstitial or
     * after the timeout has destroyed the ad.
     */
    public void loadAd() {
        if (interstitial != null) {
            interstitial.load();
        }
    }

    // =============================================
    // InterstitialAdListener
    // =============================================

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Set<InterstitialAdListener> listeners = this.listeners;
        if (listeners != null) {
            for (InterstitialAdListener listener : listeners) {
                listener.onInterstitialDismissed(interstitial);
            }
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Set<InterstitialAdListener> listeners = this.listeners;
        if (listeners != null) {
            for (InterstitialAdListener listener : listeners) {
                listener.onInterstitialLoaded(interstitial);
            }
        }
        // Replacing the pending message restarts the countdown on every load: with loads at 0 and
        // at 30 minutes, destruction falls at 90 minutes, not 60.
        cancelTimeout(MSG_DISMISS_INTERSTITIAL);
        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_INTERSTITIAL, timeoutMillis);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        // Cancelling here means an ad on screen is never destroyed by the timeout.
        mHandler.removeMessages(MSG_DISMISS_INTERSTITIAL);

        Set<InterstitialAdListener> listeners = this.listeners;
        if (listeners != null) {
            for (InterstitialAdListener listener : listeners) {
                listener.onInterstitialShown(interstitial);
            }
        }
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        Set<InterstitialAdListener> listeners = this.listeners;
        if (listeners != null) {
            for (InterstitialAdListener listener : listeners) {
                listener.onInterstitialClicked(interstitial);
            }
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Set<InterstitialAdListener> listeners = this.listeners;
        if (listeners != null) {
            for (InterstitialAdListener listener : listeners) {
                listener.onInterstitialFailed(interstitial, errorCode);
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_DISMISS_INTERSTITIAL:
                MoPubInterstitial interstitial = this.interstitial;
                if (interstitial != null) {
                    interstitial.setInterstitialAdListener(null);
                    this.interstitial.destroy();
                    this.interstitial = null;
                }
                break;
        }
        // Every message is reported as handled, whatever its what value.
        return true;
    }

    public final void cancelTimeout(int what) {
        mHandler.removeMessages(what);
    }

    private static final int MSG_DISMISS_INTERSTITIAL = 0x7b;
}
