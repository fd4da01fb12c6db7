/*
 * Extends the cached banner so that its ad unit comes from the optimizer's banner config and every
 * load waits for the optimizer's readySubject. A secondary QuickBannerView, owned here and
 * reporting back through QuickBannerListener, shows a quick ad until the main banner loads; at
 * that point c() destroys it. Visibility changes drive pausing and autorefresh. The
 * visibilityRefreshPending flag set by setAdVisibility is consumed by whichever of forceRefresh or
 * invalidateBannerAdapter runs next. All Rx subscriptions live in disposables, which destroy()
 * disposes, and detaching from the window calls destroy().
 */
package com.mopub.mobileads;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ads.optimizer.AdsLog;
import app.ads.optimizer.AdsOptimizer;
import app.ads.redirect.RedirectContextWrapper;
import app.config.banner.BannerConfig;

import com.brivirel.ads.advertiser.AdNetwork;
import com.mopub.common.logging.MoPubLog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

public class OptimizedBannerView extends CachedBannerView implements QuickBannerView.QuickBannerListener {

    public QuickBannerView quickBannerView;
    /**
     * Set true once the quick banner has shown an ad or failed. loadFirstBanner skips starting it
     * while true, and initQuickBanner resets it.
     */
    public boolean quickBannerLoaded;
    /**
     * Holds the negation of pause from the last filtered pauseRefreshing call. While it is false
     * and filtering is on, b() ignores attempt failures.
     */
    public boolean refreshEnabled = true;
    public boolean visibilityRefreshPending;
    public BannerConfig adUnitConfig;
    /**
     * When true, pauseRefreshing forwards only actual state changes, and b() honours
     * refreshEnabled.
     */
    public boolean filterPauseStateChanges = false;
    public BannerVisibilityListener bannerVisibilityListener;
    public CompositeDisposable disposables = new CompositeDisposable();

    public AmazonA9KeywordsLoader a9KeywordsLoader;
    public RedirectContextWrapper bannerHolder;

    public OptimizedBannerView(Context context) {
        this(context, null);
    }

    public OptimizedBannerView(Context context, AttributeSet attrs) {
        // Wraps any plain Context so the banner and its tracker share one RedirectContextWrapper.
        this(new RedirectContextWrapper(context), attrs);
    }

    public OptimizedBannerView(RedirectContextWrapper bannerHolder, AttributeSet attrs) {
        super(bannerHolder, attrs);

        this.bannerHolder = bannerHolder;
        // Registers this view on the wrapper's tracker; destroy() clears the link again.
        this.bannerHolder.tracker.bannerView = this;

        adUnitConfig = AdsOptimizer.instance.bannerConfig();
        setBannerAdUnit(adUnitConfig.getKey());

        // Re-applies the config key whenever the config emits the value 100, refreshing A9
        // keywords first if a loader exists. Emissions with any other value are dropped by the
        // filter.
        disposables.add(
                adUnitConfig.observeUpdates()
                        .filter(opt -> opt == 100)
                        .doOnNext(opt -> {
                            if (a9KeywordsLoader != null) {
                                a9KeywordsLoader.getKeyWords();
                            }
                            setBannerAdUnit(adUnitConfig.getKey());
                        }).subscribe()
        );
    }

    @Override
    public AdViewController.A9BiddingDataProvider getA9BiddingDataProvider() {
        // Each call builds a fresh loader and keeps it in a9KeywordsLoader, so the config-update
        // handler refreshes keywords on the most recent one. The tablet flag is read from
        // resources.
        a9KeywordsLoader = new AmazonA9KeywordsLoader(
                getContext(), getResources().getBoolean(app.ads.interstitial.ResourceBools.is_tablet));
        return a9KeywordsLoader;
    }

    @Override
    public void adLoadingStarted() {
        super.adLoadingStarted();
    }

    /**
     * Handles a banner load. The quick banner is destroyed first so its view is not left in place.
     * Then the old j[0] is invalidated, j[1] is promoted into j[0], and g is notified if set. If
     * j[1] is null, j[0] ends up null.
     */
    @Override
    public void c() {
        String.format(Locale.ENGLISH, "Banner ad loaded - [adNetwork = %s], [country = %s]",
                getFutureAdNetwork(), Locale.getDefault().getCountry());

        destroyQuickBanner();

        // index 0 holds the actual banner, index 1 the cached one
        if (j[0] != null) {
            AdsLog.logDebug("CachedBannerView", "adLoaded - invalidate adapter [ACTUAL_BANNER {id = %s}]",
                    j[0].hashCode());
            j[0].invalidate();
            j[0] = null;
        }
        if (j[1] != null) {
            AdsLog.logDebug("CachedBannerView",
                    "adLoaded - switch adapters - to [ACTUAL_BANNER] value from [CACHED_BANNER {id = %s}]",
                    j[1].hashCode());
            j[0] = j[1];
            j[1] = null;
        }

        i[0] = i[1];
        a(j[0]);

        MoPubLog.d("adLoaded", null);
        a(b);
        if (g != null) {
            g.onBannerLoaded(this);
        }
    }

    @Override
    public void forceRefresh() {
        if (isShown()) {

            // A refresh caused by a visibility change is answered by consuming the flag, calling
            // the controller's f() if a controller exists, and restarting the quick banner,
            // without running the superclass refresh.
            if (visibilityRefreshPending) {
                visibilityRefreshPending = false;
                if (getAdViewController() == null) {
                    int logLevel = AdsLog.logLevel;
                } else {
                    getAdViewController().f();
                }
                initQuickBanner();
                return;
            }

            // Calls the superclass setVisibility and bypasses this class's override, so hiding the
            // view before a forced refresh does not toggle autorefresh or pausing.
            super.setVisibility(View.GONE);
        }

        // Reached when the view is not shown or no visibility refresh was pending. The quick
        // banner is restarted after every such refresh.
        super.forceRefresh();
        initQuickBanner();
    }

    @Override
    public void destroy() {
        // Disposing first cancels the readySubject subscriptions made so far, so a queued load or
        // quick-banner start does not fire on a destroyed view.
        disposables.dispose();
        bannerHolder.tracker.bannerView = null;
        destroyQuickBanner();
        super.destroy();
    }

    @Override
    public void invalidateBannerAdapter() {
        // Shares the flag with forceRefresh: whichever runs first after setAdVisibility consumes
        // it.
        if (visibilityRefreshPending) {
            // Ignore refresh request caused by visibility invalidation
            visibilityRefreshPending = false;
            return;
        }
        super.invalidateBannerAdapter();
        // The quick banner is invalidated together with the main adapter.
        if (quickBannerView != null) {
            quickBannerView.invalidateBannerAdapter();
        }
    }

    public void filterPauseStateChanges(boolean filter) {
        this.filterPauseStateChanges = filter;
    }

    @Override
    public void loadAd() {
        AdsLog.logDebug("OptimizedBannerView", "Request load ad. Optimizer initialized: %b", AdsOptimizer.instance.isReady());

        // Loading waits until the optimizer's readySubject emits. Each call adds a subscription
        // that loads once.
        disposables.add(
                AdsOptimizer.instance.readySubject
                        .take(1)
                        .subscribe(ready -> loadFirstBanner())
        );
    }

    public void destroyQuickBanner() {
        if (quickBannerView != null) {
            quickBannerView.destroy();
            quickBannerView = null;
        }
    }

    public final void initQuickBanner() {
        final boolean enabled = adUnitConfig.isQuickBanner();
        AdsLog.logDebug("OptimizedBannerView", "Init & load QuickBanner: enabled %b. Optimizer initialized: %b",
                enabled, AdsOptimizer.instance.isReady());
        if (!enabled) {
            return;
        }

        // Reset so the new quick banner attempt counts as pending until quickAdViewReady or
        // onQuickBannerFailed marks it done.
        quickBannerLoaded = false;

        // An existing quick banner is reused. A new one reports to this view and shares the main
        // banner's listener.
        if (quickBannerView == null) {
            quickBannerView = new QuickBannerView(getContext(), this);
            quickBannerView.setBannerAdListener(getBannerAdListener());
        }

        disposables.add(
                AdsOptimizer.instance.readySubject
                        .take(1)
                        .subscribe(ready -> {
                            // The quick banner may have been destroyed, and the field nulled,
                            // between subscribing and readySubject emitting.
                            if (quickBannerView != null) {
                                quickBannerView.initAndLoad();
                            }
                        }));
    }

    public void loadFirstBanner() {
        // Calls the superclass load directly; calling this class's loadAd would only queue another
        // readySubject subscription.
        super.loadAd();

        AdsLog.logDebug("OptimizedBannerView", "Start loading first banner. Optimizer initialized: %b",
                AdsOptimizer.instance.isReady());

        // Skipped when the quick banner already showed an ad or failed, so a reload does not
        // restart it.
        if (!quickBannerLoaded) {
            initQuickBanner();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch reaching this view group is recorded before normal interception, and the
        // superclass result is returned unchanged.
        bannerHolder.tracker.trackTouch();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Forwarded only when the changed view is itself an OptimizedBannerView, so changes
        // reported for ordinary ancestors are not passed on. The listener always receives this
        // view.
        if (changedView instanceof OptimizedBannerView && bannerVisibilityListener != null) {
            String.format(Locale.ENGLISH, "Banner visibility changed - [%s]",
                    visibility == View.VISIBLE
                            ? "VISIBLE"
                            : visibility == View.INVISIBLE ? "INVISIBLE" : "GONE");

            bannerVisibilityListener.onBannerVisibilityChanged(this, visibility);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching fully destroys the view, including its subscriptions and quick banner, before
        // the superclass detach runs.
        destroy();
        super.onDetachedFromWindow();
    }

    @Keep
    public void setShouldSkipScreenLock(boolean shouldLock) {
        h = shouldLock;
    }

    public void pauseRefreshing(boolean pause) {
        // Without a controller the request is dropped. With filtering on, only changes are
        // forwarded. Starting from refreshEnabled true, pauseRefreshing(true) sets it false and
        // pauses. A second pauseRefreshing(true) finds no change and does nothing, and
        // pauseRefreshing(false) then resumes.
        if (getAdViewController() == null) {
            int logLevel = AdsLog.logLevel;
        } else if (filterPauseStateChanges) {
            boolean newState = !pause;
            boolean stateChanged = refreshEnabled != newState;
            refreshEnabled = newState;
            if (stateChanged) {
                setRefreshing(pause);
            } else {
                String.format(Locale.ENGLISH, "[refreshing state didn't change = %s]", pause ? "paused" : "resumed");
            }
        } else {
            setRefreshing(pause);
        }
    }

    /**
     * Expects a controller; pauseRefreshing checks for one before calling. Resuming with no ad
     * response yet falls back to loadAd, which waits for readySubject.
     */
    public final void setRefreshing(boolean pauseRefreshing) {
        String.format(Locale.ENGLISH, "[refreshing = %s]", pauseRefreshing ? "pause" : "resume");
        if (pauseRefreshing) {
            getAdViewController().p();
            getAdViewController().a();
        } else if (getAdResponse() != null) {
            getAdViewController().o();
        } else {
            loadAd();
        }
    }

    /**
     * setBannerAdUnit writes the config key straight to a without going through this override, so
     * outside calls here have no effect.
     */
    @Deprecated
    @Override
    public void setAdUnitId(String adUnitId) {
        // Ad unit is set from the banner config instead
    }

    @Override
    public void setAdVisibility(int visibility) {
        // set visibility refresh pending because MoPubView calls invalidate on visibility change
        visibilityRefreshPending = true;
        super.setAdVisibility(visibility);
    }

    @Override
    public boolean b(final MoPubErrorCode errorCode) {
        // With filtering on and refresh paused, a failed attempt returns false without calling
        // attemptFailed. In that case j[1] is kept and a.b is not consulted.
        return filterPauseStateChanges
                ? refreshEnabled && attemptFailed(errorCode)
                : attemptFailed(errorCode);
    }

    public final boolean attemptFailed(MoPubErrorCode errorCode) {
        String.format(Locale.ENGLISH, "Banner attempt failed - [errorCode = %s], [adNetwork = %s], [country = %s]",
                errorCode, getFutureAdNetwork(), Locale.getDefault().getCountry());

        // Any j[1] is invalidated and cleared on each failed attempt. The result comes from
        // a.b(errorCode) and is false when a is null.
        if (j[1] != null) {
            AdsLog.logDebug("CachedBannerView",
                    "ad attempt failed - invalidate adapter [CACHED_BANNER {id = %s}]",
                    j[1].hashCode());
            j[1].invalidate();
            j[1] = null;
        }

        return a != null && a.b(errorCode);
    }

    @Override
    public void a(MoPubErrorCode errorCode) {
        super.a(errorCode);
        String.format(Locale.ENGLISH, "Banner totally failed - [errorCode = %s], [adNetwork = %s], [country = %s]",
                errorCode,
                getFutureAdNetwork(),
                Locale.getDefault().getCountry());
    }

    @Override
    public void setAutorefreshEnabled(boolean autorefreshEnabled) {
        String.format(Locale.ENGLISH, "set Auto-refresh enabled [%s]", autorefreshEnabled);
        // Forwarded straight to a.b(boolean) rather than to the superclass. Nothing happens while
        // a is null.
        if (a != null) {
            a.b(autorefreshEnabled);
        }
    }

    @Override
    public void onQuickBannerFailed(AdNetwork adNetwork, MoPubErrorCode errorCode) {
        // Marking it loaded keeps loadFirstBanner from restarting the quick banner after a
        // failure; the next initQuickBanner call resets the flag.
        quickBannerLoaded = true;
        destroyQuickBanner();
        String country = Locale.getDefault().getCountry();
        String.format(Locale.ENGLISH,
                "Quick Banner totally failed - [errorCode = %s], [adNetwork = %s], [country = %s]",
                errorCode, adNetwork, country);
    }

    @Override
    public void onQuickBannerReady(Integer quickBannerRefreshTime) {
        // Applies the refresh time that the quick banner's own controller reported through i(). It
        // then calls this controller's a(), m() and o() in that order. With no controller, nothing
        // happens.
        AdViewController controller = getAdViewController();
        if (controller == null) {
            int logLevel = AdsLog.logLevel;
        } else {
            controller.setQBRefreshTimeMillis(quickBannerRefreshTime);
            controller.a();
            controller.m();
            controller.o();
        }
    }

    @Override
    public void f() {
        // Routes f() to the same handling as c().
        c();
    }

    @Override
    public void quickAdViewReady(View adView, ViewGroup.LayoutParams layoutParams) {
        // The quick ad view replaces all children of this view, and the banner listener is told
        // that this outer view loaded.
        quickBannerLoaded = true;
        removeAllViews();
        addView(adView, layoutParams);
        if (getBannerAdListener() != null) {
            getBannerAdListener().onBannerLoaded(this);
        }
    }

    public void setBannerVisibilityListener(BannerVisibilityListener listener) {
        this.bannerVisibilityListener = listener;
    }

    public interface BannerVisibilityListener {
        void onBannerVisibilityChanged(View changedView, int visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        String.format(Locale.ENGLISH, "view visibility changed to [%s]",
                visibility == View.VISIBLE
                        ? "VISIBLE"
                        : visibility == View.GONE ? "GONE" : "INVISIBLE");

        // Visibility is read before the superclass change so the transition can be classified.
        // INVISIBLE to VISIBLE resumes refreshing, and GONE to VISIBLE re-enables autorefresh. Any
        // change to INVISIBLE pauses, and any change to GONE disables autorefresh. Setting the
        // same value again only calls the superclass.
        int currentVisibility = getVisibility();
        super.setVisibility(visibility);
        if (currentVisibility != visibility) {

            switch (visibility) {

                case View.VISIBLE:
                    if (currentVisibility == View.INVISIBLE) {
                        pauseRefreshing(false);
                    } else {
                        setAutorefreshEnabled(true);
                    }
                    break;

                case View.INVISIBLE:
                    pauseRefreshing(true);
                    break;

                case View.GONE:
                    setAutorefreshEnabled(false);
                    break;

            }
        }
    }

    private void setBannerAdUnit(String adUnit) {
        // Does nothing while a is null.
        if (a != null) {
            a.setAdUnitId(adUnit);
        }
    }
}
