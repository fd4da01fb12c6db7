// Stand-in for MoPub's interstitial (com.mopub.mobileads.MoPubInterstitial, in the project's fork with its
// obfuscated members), which no registry serves: called members only. Its ad is a plain placeholder shown
// full screen by MoPubActivity.
package com.mopub.mobileads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MoPubInterstitial {

    /** The interstitial's states. */
    public enum a_2 { IDLE, LOADING, READY, SHOWING, DESTROYED }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    public class MoPubInterstitialView {
        /**
         * Fixed in this stub; the real view reports the class of whichever network served the ad.
         */
        private String getCustomEventClassName() {
            return "com.mopub.mobileads.HtmlInterstitial";
        }
    }

    public final Context context;
    public final String adUnitId;
    public a_2 state = a_2.IDLE;
    public InterstitialAdListener listener;
    private final MoPubInterstitialView interstitialView = new MoPubInterstitialView();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MoPubInterstitial(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    private MoPubInterstitialView getMoPubInterstitialView() {
        return interstitialView;
    }

    public Context getContext() {
        return context;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public InterstitialAdListener getInterstitialAdListener() {
        return listener;
    }

    public void load() {
        a(a_2.LOADING);
    }

    public boolean show() {
        return a(a_2.SHOWING);
    }

    public boolean isReady() {
        return state == a_2.READY;
    }

    public void destroy() {
        a(a_2.DESTROYED);
    }

    /** The current state. */
    public a_2 a() {
        return state;
    }

    /** Moves to the given state; false when that move is not allowed now. */
    public boolean a(a_2 next) {
        switch (next) {
            case LOADING:
                if (state != a_2.IDLE) {
                    return false;
                }
                state = a_2.LOADING;
                // Requests no ad in this stub: on the next main-thread turn, if still LOADING, a
                // non-empty ad unit id becomes READY, whereas the real SDK asks its server and may
                // fail with no fill.
                handler.post(() -> {
                    if (state != a_2.LOADING) {
                        return;
                    }
                    if (TextUtils.isEmpty(adUnitId)) {
                        state = a_2.IDLE;
                        if (listener != null) {
                            listener.onInterstitialFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                        }
                    } else {
                        state = a_2.READY;
                        if (listener != null) {
                            listener.onInterstitialLoaded(this);
                        }
                    }
                });
                return true;
            case SHOWING:
                if (state != a_2.READY) {
                    return false;
                }
                state = a_2.SHOWING;
                MoPubActivity.showing = this;
                context.startActivity(new Intent(context, MoPubActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                if (listener != null) {
                    listener.onInterstitialShown(this);
                }
                return true;
            case IDLE:
                boolean wasShowing = state == a_2.SHOWING;
                state = a_2.IDLE;
                if (wasShowing && listener != null) {
                    listener.onInterstitialDismissed(this);
                }
                return true;
            default:
                state = a_2.DESTROYED;
                listener = null;
                return true;
        }
    }
}
