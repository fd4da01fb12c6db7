/*
 * Secondary MoPubView that loads the config's quick banner ad unit and reports results to a
 * QuickBannerListener such as OptimizedBannerView. initAndLoad disables autorefresh, switches to
 * the quick banner key, starts loading and arms a timeout on the handler. A ready ad clears
 * loading, sets adReady, passes the controller's refresh time to the listener and cancels the
 * timeout; a failure notifies g and the listener. Ad views passed to addView are handed to the
 * listener rather than kept here. destroy() cancels the timeout and drops the listener so later
 * callbacks are skipped.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.ads.optimizer.AdsOptimizer;
import app.config.banner.BannerConfig;
import app.quickbanner.timeout.TimeoutTask;

import com.brivirel.ads.advertiser.AdNetwork;
import com.mopub.common.logging.MoPubLog;

import java.util.Locale;

/**
 * Class designed to cover the whole Quick Banner logic including layout manipulations.
 */
public class QuickBannerView extends MoPubView {

    public QuickBannerListener listener;
    /**
     * Created with the no-argument Handler constructor, so timeoutTask runs on the Looper of the
     * thread that built the view.
     */
    public Handler handler = new Handler();
    public boolean adReady;
    public long requestStartTime;
    public boolean loading;
    /**
     * Posted by initAndLoad and removed when an ad is ready or on destroy.
     */
    public Runnable timeoutTask = new TimeoutTask(this);

    public QuickBannerView(Context context, QuickBannerListener listener) {
        this(context, null, listener);
    }

    public QuickBannerView(Context context, AttributeSet attrs, QuickBannerListener listener) {
        super(context, attrs);

        this.listener = listener;
    }

    /**
     * Builds a view with no listener, so every listener callback is skipped.
     */
    public QuickBannerView(Context context) {
        super(context, null);
    }

    /**
     * Static accessors expose adReady and listener for a given instance.
     */
    public static boolean isAdReady(QuickBannerView view) {
        return view.adReady;
    }

    public static QuickBannerListener getListener(QuickBannerView view) {
        return view.listener;
    }

    @Override
    public void c() {
        // Intentionally empty
    }

    @Override
    public void a(String url) {
        MoPubLog.d("adReady: " + url, null);
        loading = false;
        adReady = true;
        if (listener != null) {
            // The listener receives the refresh time returned by this view's controller i().
            listener.onQuickBannerReady(this.getAdViewController().i());
        }

        handler.removeCallbacks(timeoutTask);

        AdNetwork adNetwork = AdNetwork.MOPUB;
        if (url != null) {
            adNetwork = AdNetwork.getByBannerClassName(url);
        }
        long now = System.currentTimeMillis();
        // Elapsed time is floored to quarter seconds. For example, 1,370 ms gives 1370 / 250 = 5
        // by integer division, and 5 / 4F = 1.25, so delay is "1.25".
        String delay = String.valueOf(Math.round((now - requestStartTime) / 250L) / 4F);

        String.format(Locale.ENGLISH, "attempt success [adNetwork = %s], [delay = %s], [country = %s]",
                adNetwork.getValue(),
                delay,
                Locale.getDefault().getCountry());
    }

    @Override
    public void a(MoPubErrorCode errorCode) {
        if (g != null) {
            g.onBannerFailed(this, errorCode);
        }

        loading = false;
        adReady = false;
        if (listener != null) {
            listener.onQuickBannerFailed(getAdNetwork(), errorCode);
        }
    }

    @Override
    public void adLoadingStarted() {
        super.adLoadingStarted();

        // Start time for the delay computed when an ad becomes ready.
        requestStartTime = System.currentTimeMillis();
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // The child is forwarded to the listener, which in OptimizedBannerView adds it to itself,
        // instead of being added to this view.
        if (listener != null) {
            listener.quickAdViewReady(child, params);
        }
        j();
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(timeoutTask);
        // Clearing the listener makes later ready or failed callbacks skip notification.
        listener = null;
        adReady = false;
        super.destroy();
    }

    public boolean isLoading() {
        return loading;
    }

    public AdNetwork getAdNetwork() {
        // Get network class name from ad response and find object
        String className = null;
        // The class name stays null when there is no ad response or it has no custom event class
        // name, and that null goes to the lookup unchanged.
        if (getAdResponse() != null) {
            if (getAdResponse().getCustomEventClassName() != null) {
                className = getAdResponse().getCustomEventClassName();
            }
        }
        return AdNetwork.getByBannerClassName(className);
    }

    /**
     * Set Quick Banner internal properties and manage loading process, timers etc.
     */
    public void initAndLoad() {
        // Set autorefresh to disabled because refresh is handled outside and
        // to avoid excessive requests when ad loaded manually
        this.setAutorefreshEnabled(false);

        BannerConfig adUnitConfig = AdsOptimizer.instance.bannerConfig();
        final boolean enabled = adUnitConfig.isQuickBanner();
        final String quickBannerKey = adUnitConfig.getQuickBannerKey();
        String.format(Locale.ENGLISH, "initAndLoad with params [enabled = %s, adUnit = %s, optimizerInitialized = %b]",
                enabled, quickBannerKey, AdsOptimizer.instance.isReady());
        // A disabled config or missing key reports a failure with null network and null code;
        // OptimizedBannerView then marks the quick banner done and destroys it. Otherwise it loads
        // only if a exists and either nothing is loading or the current ad unit differs from the
        // key. A repeat call for the same key mid-load therefore does nothing.
        if (!enabled || quickBannerKey == null) {
            if (listener != null) {
                listener.onQuickBannerFailed(null, null);
            }
        } else if (a != null
                && (!loading
                || a.getAdUnitId() == null
                || !a.getAdUnitId().equals(quickBannerKey))) {
            // When replacing a load that is still running, a.p() is called before the new request.
            if (loading) {
                a.p();
            }

            loading = true;

            a.setAdUnitId(quickBannerKey);
            a.loadAd();
            // Clear ad ready state for the new request
            adReady = false;
            // The timeout delay comes from the config's quick banner interval. a(String) and
            // destroy() remove the posted task.
            handler.postDelayed(timeoutTask, adUnitConfig.getQuickBannerInterval());
        }
    }

    public interface QuickBannerListener {
        void onQuickBannerFailed(AdNetwork customEventClassName, MoPubErrorCode code);

        void onQuickBannerReady(Integer refreshTime);

        void quickAdViewReady(View child, ViewGroup.LayoutParams params);
    }
}
