/*
 * Hosts one native ad inside a FrameLayout. It builds a MoPubNative with renderers for the chosen
 * layout, waits for AdsOptimizer.instance.readySubject before requesting, and swaps in the
 * rendered ad view when onNativeLoad arrives. The loading, loaded and loadPending flags and the
 * refresh Handler carry state between calls: loadAd starts the first load, impressions and
 * failures schedule a delayed refresh while auto refresh is on, and visibility changes cancel or
 * resume requests. Results go to an optional NativeAdListener, tagged with the AdNetwork read from
 * the ad view's tag, and destroy releases subscriptions, the MoPubNative, the NativeAd and the ad
 * view.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.optimizer.tracking.res.AttrRes;
import app.application.ViewIds;
import app.ads.interstitial.ResourceBools;
import app.ads.optimizer.tracking.res.IntegerRes;
import app.ads.optimizer.tracking.res.StyleRes;
import app.ads.optimizer.tracking.res.StyleableRes;
import app.ads.optimizer.AdsOptimizer;
import app.ads.optimizer.AdsLog;
import app.config.nativ.NativeConfigApi;

import app.common.utils.FileUtils;
import app.mediation.extras.LocalExtras;

import com.brivirel.ads.advertiser.AdNetwork;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class OptimizedMoPubNativeAd extends FrameLayout implements MoPubNative.MoPubNativeNetworkListener, NativeAd.MoPubNativeEventListener {

    /**
     * Delay in milliseconds passed to postDelayed (15 seconds); it is also the value
     * setRefreshInterval falls back to for zero or negative input.
     */
    public static final long DEFAULT_REFRESH_INTERVAL = 15000L;
    private static final String sModuleTag = "OptimizedMoPubNativeAd";

    /**
     * new Handler() binds to the looper of the thread that constructs the view, so refreshRunnable
     * runs on that thread.
     */
    public Handler refreshHandler;
    public Runnable refreshRunnable;

    /**
     * Off by default; while false, scheduleRefresh only removes pending callbacks and posts
     * nothing.
     */
    public boolean autoRefreshEnabled;
    public long refreshInterval = DEFAULT_REFRESH_INTERVAL;
    /**
     * Type codes 0..5 select a layout in loadAdInternal; 0 for phones and 3 for tablets are the
     * defaults, and any other value counts as custom in usesCustomAdType.
     */
    public int phoneNativeAdType = 0;
    public int tabletNativeAdType = 3;
    public boolean autoRefreshOnVisibilityChanges = true;
    /**
     * A positive value overrides the type-based layout choice; 0 means no custom layout.
     */
    public int customLayoutId;

    public MoPubNative moPubNative;
    /**
     * loading and loaded stop loadAdInternal from running twice; loadPending records that the view
     * was hidden, so the next VISIBLE change requests again.
     */
    public boolean loading;
    public boolean loaded;
    public boolean loadPending;

    public NativeConfigApi adOptimizer;
    public NativeAdListener nativeAdListener;

    public NativeAd nativeAd;
    public View adView;

    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Held apart from disposables so each refresh tick can remove the previous refresh
     * subscription instead of piling subscriptions up.
     */
    private Disposable refreshDisposable;

    public OptimizedMoPubNativeAd(Context fragmentContext) {
        super(fragmentContext);
        initRefresh();
    }

    public OptimizedMoPubNativeAd(Context fragmentContext, AttributeSet attrs) {
        super(fragmentContext, attrs);
        readAttributes(fragmentContext, attrs);
        initRefresh();
    }

    public OptimizedMoPubNativeAd(Context fragmentContext, AttributeSet attrs, int defStyleAttr) {
        super(fragmentContext, attrs, defStyleAttr);
        readAttributes(fragmentContext, attrs);
        initRefresh();
    }

    /**
     * True when the device-class type differs from its default, for example phone type 1 or tablet
     * type 4; loadAdInternal then uses the alternate key and attaches LocalExtras.
     */
    public boolean usesCustomAdType(Context context) {
        if(context.getResources().getBoolean(ResourceBools.is_tablet)) {
            return tabletNativeAdType != 3;
        } else {
            return phoneNativeAdType != 0;
        }
    }

    /**
     * The XML defaults match the field defaults, so a layout that sets none of these attributes
     * behaves like the code defaults.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableRes.OptimizedMoPubNativeAd);
        phoneNativeAdType = attributes.getInt(StyleableRes.OptimizedMoPubNativeAd_ao_phone_native_ad_type, 0);
        tabletNativeAdType = attributes.getInt(StyleableRes.OptimizedMoPubNativeAd_ao_tablet_native_ad_type, 3);
        customLayoutId = attributes.getResourceId(StyleableRes.OptimizedMoPubNativeAd_ao_native_layout_id, 0);
        attributes.recycle();
    }


    public final void initRefresh() {
        // loadAdInternal later reads the ad key from this config.
        adOptimizer = AdsOptimizer.instance.delegate.nativeConfig();

        refreshHandler = new Handler();
        // Each refresh tick re-subscribes to readiness and requests a new ad on the existing
        // MoPubNative; it does nothing before loadAdInternal has created one.
        refreshRunnable = () -> {

            AdsLog.logDebug(sModuleTag, "Refresh [init]. Optimizer initialized: %b", AdsOptimizer.instance.isReady());
            if (moPubNative != null) {
                if (refreshDisposable != null) {
                    disposables.remove(refreshDisposable);
                }
                // requestAd runs on each emission of readySubject for as long as this subscription
                // stays in disposables.
                refreshDisposable = AdsOptimizer.instance.readySubject.subscribe(
                        it -> requestAd()
                );
                disposables.add(refreshDisposable);
            }
        };
    }

    public final void cancelRefresh() {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
    }


    public final void scheduleRefresh() {
        // Removing first keeps at most one pending refresh, so repeated impressions restart the
        // countdown rather than stacking timers.
        refreshHandler.removeCallbacks(refreshRunnable);
        if (autoRefreshEnabled) {
            refreshHandler.postDelayed(refreshRunnable, refreshInterval);
        }
    }

    /**
     * Drops any pending timed refresh and requests once the optimizer is ready; this subscription
     * is not tracked like refreshDisposable, so it stays in disposables until destroy clears them.
     */
    public void forceRefresh() {
        refreshHandler.removeCallbacks(refreshRunnable);
        if (moPubNative != null) {
            AdsLog.logDebug(sModuleTag, "Request ads on forceRefresh. Optimizer initialized: %b", AdsOptimizer.instance.isReady());
            disposables.add(
                AdsOptimizer.instance.readySubject.subscribe(
                    it -> requestAd()
                )
            );
        }
    }

    public void requestAd() {
        // Reuses the MoPubNative and renderers built by loadAdInternal; the callers in this class
        // check moPubNative is non-null first.
        makeAdRequest(null);
    }

    public AdNetwork getAdNetwork() {
        // An untagged ad view is reported as MOPUB; adView is only set in onNativeLoad, so this
        // needs a loaded ad.
        AdNetwork tag = (AdNetwork) adView.getTag();
        return tag == null ? AdNetwork.MOPUB : tag;
    }

    public MoPubNative getMoPubNative() {
        return moPubNative;
    }

    public NativeAd getNAtiveAd() {
        return nativeAd;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd() {
        loadAd(null);
    }

    /**
     * Only queues the work: loadAdInternal runs when readySubject emits, so loading never starts
     * before the optimizer signals readiness.
     */
    public void loadAd(RequestParameters requestParameters) {
        AdsLog.logDebug(sModuleTag,"Request load ad. Optimizer initialized: %b", AdsOptimizer.instance.isReady());
        disposables.add(
                AdsOptimizer.instance.readySubject.subscribe(
                        it -> loadAdInternal(requestParameters)
                )
        );
    }

    public void loadAdInternal(RequestParameters requestParameters) {
        // A repeated loadAd while a load is in flight or done is ignored; destroy resets both
        // flags so a fresh load can start.
        if (loaded  || loading) {
            return;
        }

        AdsLog.logDebug(sModuleTag, "loadAd called: Start load. Optimizer initialized: %b", AdsOptimizer.instance.isReady());

        loaded = false;
        loading = true;

        final boolean customAdType = usesCustomAdType(getContext());

        // Default types use the optimizer's main key; custom types use its alternate key.
        final String nativeConfig = !customAdType ? adOptimizer.getKey() : adOptimizer.getAltKey();
        moPubNative = new MoPubNative(getContext(), nativeConfig, this);

        // Kept when nativeAdType is outside 0..5.
        int layoutId = IntegerRes.phone_item_big_ad_port;

        if(customLayoutId > 0) {
            layoutId = customLayoutId;
        } else {
            int nativeAdType = getContext().getResources().getBoolean(ResourceBools.is_tablet) ?
                    tabletNativeAdType : phoneNativeAdType;

            // For example, a phone with type 1 gets phone_item_small_ad, and a tablet with the
            // default 3 gets tablet_item_big_ad.
            switch (nativeAdType) {
                case 0: layoutId = IntegerRes.phone_item_big_ad; break;
                case 1:  layoutId = IntegerRes.phone_item_small_ad; break;
                case 2:  layoutId = IntegerRes.phone_item_smallest_ad; break;
                case 3: layoutId = IntegerRes.tablet_item_big_ad; break;
                case 4: layoutId = IntegerRes.tablet_item_small_ad; break;
                case 5: layoutId = IntegerRes.tablet_item_smallest_ad; break;
            }
        }

        // Both binders map the same view ids into one layout, so static and video ads share it;
        // the extras expose the rating, promo and ad-choices views by key.
        ViewBinder viewBinder = new ViewBinder.Builder(layoutId)
                .titleId(ViewIds.ao_native_title)
                .mainImageId(ViewIds.ao_native_main_image)
                .iconImageId(ViewIds.ao_native_icon_image)
                .textId(ViewIds.ao_native_text)
                .callToActionId(ViewIds.ao_native_cta)
                .privacyInformationIconImageId(ViewIds.ao_native_ad_daa_icon_image)
                .addExtra("star_rating_extra", ViewIds.ao_native_rating)
                .addExtra("promo_text_extra", ViewIds.ao_native_promo)
                .addExtra("ad_choices_container", ViewIds.ao_native_ad_choices)
                .build();

        MediaViewBinder mediaViewBinder = new MediaViewBinder.Builder(layoutId)
                .titleId(ViewIds.ao_native_title)
                .mediaLayoutId(ViewIds.ao_native_video)
                .iconImageId(ViewIds.ao_native_icon_image)
                .textId(ViewIds.ao_native_text)
                .callToActionId(ViewIds.ao_native_cta)
                .privacyInformationIconImageId(ViewIds.ao_native_ad_daa_icon_image)
                .addExtra("star_rating_extra", ViewIds.ao_native_rating)
                .addExtra("promo_text_extra", ViewIds.ao_native_promo)
                .addExtra("ad_choices_container", ViewIds.ao_native_ad_choices)
                .build();

        //google play services renderer auto
        try {
            // Loaded by class name, so the Google renderer is registered only when that class is
            // on the classpath; any reflection failure skips it.
            @SuppressWarnings("unchecked")
            MoPubAdRenderer renderer = (MoPubAdRenderer) Class.forName("com.mopub.nativeads.GooglePlayServicesAdRenderer")
                    .getConstructor(ViewBinder.class).newInstance(viewBinder);
            moPubNative.registerAdRenderer(renderer);
        } catch (Exception e) {
            int logLevel = AdsLog.logLevel;
        }

        try {
            // Same optional lookup for the Facebook renderer, which takes its own binder built
            // from the same layout and view ids.
            @SuppressWarnings("unchecked")
            MoPubAdRenderer renderer = (MoPubAdRenderer) Class.forName("com.mopub.nativeads.FacebookAdRenderer")
                    .getConstructor(FacebookViewBinder.class)
                    .newInstance(new FacebookViewBinder.Builder(layoutId)
                            .titleId(ViewIds.ao_native_title)
                            .textId(ViewIds.ao_native_text)
                            .mediaViewId(ViewIds.ao_native_main_image)
                            .adIconViewId(ViewIds.ao_native_icon_image)
                            .adChoicesRelativeLayoutId(ViewIds.ao_native_ad_choices)
                            .callToActionId(ViewIds.ao_native_cta)
                            .build());
            moPubNative.registerAdRenderer(renderer);
        } catch (Exception e) {
            int logLevel = AdsLog.logLevel;
        }

        // The MoPub static and video renderers are registered in every case, after any optional
        // network renderers.
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);

        MoPubVideoNativeAdRenderer moPubVideoNativeAdRenderer = new MoPubVideoNativeAdRenderer(mediaViewBinder);
        moPubNative.registerAdRenderer(moPubVideoNativeAdRenderer);

        // LocalExtras wraps this view and is attached only for custom ad types.
        if (customAdType) {
            this.moPubNative.setLocalExtras(new LocalExtras(this));
        }

        makeAdRequest(requestParameters);
    }

    public void makeAdRequest(RequestParameters requestParameters) {
        AdsLog.logDebug(sModuleTag, "Make ads request. Optimizer initialized: %b", AdsOptimizer.instance.isReady());
        // Set again here because refreshes reach this method through requestAd without passing
        // loadAdInternal.
        loading = true;
        moPubNative.makeRequest(requestParameters);
    }

    /**
     * Timers and subscriptions are stopped first so that no pending refresh or readiness callback
     * runs against the objects released below; clearing the flags lets loadAd start over.
     */
    public void destroy() {
        cancelRefresh();
        disposables.clear();
        if (moPubNative != null) {
            moPubNative.destroy();
            moPubNative = null;
        }
        if (nativeAd != null) {
            nativeAd.setMoPubNativeEventListener(null);
            nativeAd.destroy();
        }
        if (adView != null) {
            removeView(adView);
            adView = null;
        }
        loaded = false;
        loading = false;
        nativeAdListener = null;
    }


    /**
     * Any state other than VISIBLE, or having no MoPubNative yet, marks a load as pending and
     * stops the timer; the next VISIBLE change with a MoPubNative then requests one ad.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {

        super.onVisibilityChanged(changedView, visibility);

        if (!autoRefreshOnVisibilityChanges) {
            return;
        }

        if (moPubNative != null && visibility == View.VISIBLE) {
            if (loadPending) {
                loadPending = false;
                AdsLog.logDebug(sModuleTag, "onVisibilityChanged. Load. Optimizer initialized: %b", AdsOptimizer.instance.isReady());

                disposables.add(
                    AdsOptimizer.instance.readySubject.subscribe(
                            it -> requestAd()
                    )
                );
            }
        } else {
            loadPending = true;
            cancelRefresh();
        }
    }


    /**
     * A refresh is scheduled only while the view is shown; otherwise the next impression schedules
     * it.
     */
    public void setAutoRefreshEnabled(boolean autoRefreshEnabled) {
        this.autoRefreshEnabled = autoRefreshEnabled;

        if (autoRefreshEnabled) {
            if (isShown()) {
                scheduleRefresh();
            }
        } else {
            cancelRefresh();
        }
    }

    public void setNativeAdListener(NativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    public void setPhoneNativeAdType(int type) {
        this.phoneNativeAdType = type;
    }

    public void setTabletNativeAdType(int type) {
        this.tabletNativeAdType = type;
    }

    /**
     * For example, 0 or -500 becomes 15000, while 30000 stays 30000.
     */
    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval <= 0 ? DEFAULT_REFRESH_INTERVAL : refreshInterval;
    }

    public void setAutoRefreshOnVisibilityChanges(boolean autoRefreshOnVisibilityChanges) {
        this.autoRefreshOnVisibilityChanges = autoRefreshOnVisibilityChanges;
    }

    public void setCustomLayoutId(int customLayoutId) {
        this.customLayoutId = customLayoutId;
    }

    @Override
    public void onImpression(View view) {
        if (nativeAdListener != null) {
            nativeAdListener.onImpression(view, getAdNetwork());
        }

        // Each impression restarts the countdown, so the next ad comes refreshInterval after this
        // one was seen.
        scheduleRefresh();
    }

    @Override
    public void onClick(View view) {
        if (nativeAdListener != null) {
            nativeAdListener.onClick(view, getAdNetwork());
        }
    }

    /**
     * Ad views are themed with ao_native_theme from the host theme, or with AONativeAdDefaultTheme
     * when that attribute resolves to no resource.
     */
    @Override
    public void onNativeLoad(NativeAd ad) {
        ContextThemeWrapper themeContext;
        final TypedValue themeValue = new TypedValue();

        getContext().getTheme().resolveAttribute(AttrRes.ao_native_theme, themeValue, true);
        int themeId = themeValue.resourceId;

        if (themeId == 0) {
            themeContext = new ContextThemeWrapper(getContext(), StyleRes.AONativeAdDefaultTheme);
        } else {
            themeContext = new ContextThemeWrapper(getContext(), themeId);
        }

        // The previous ad is detached and destroyed before it is replaced; if the same object
        // arrives again, it is kept.
        if (nativeAd != null && nativeAd != ad) {
            nativeAd.setMoPubNativeEventListener(null);
            nativeAd.destroy();
        }
        nativeAd = ad;

        if (adView != null) {
            removeView(adView);
        }

        // The renderer registered for this ad inflates its view with this container as parent, and
        // prepare is called on that fresh view before rendering fills it.
        adView = nativeAd.getMoPubAdRenderer().createAdView(themeContext, this);
        nativeAd.prepare(adView);

        // A rendering exception is only printed, and the view is still added below.
        try {
            nativeAd.renderAdView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registering after rendering routes this ad's onImpression and onClick to this view.
        nativeAd.setMoPubNativeEventListener(this);

        FileUtils.bindRenderer(ad.getMoPubAdRenderer(), adView);

        addView(adView);

        // loaded stays true across refreshes, so later loadAd calls are ignored and refreshing
        // goes through requestAd instead.
        loaded = true;
        loading = false;

        if (nativeAdListener != null) {
            nativeAdListener.onNativeLoad(this, getAdNetwork());
        }
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        if (AdsLog.logLevel >= 2) {
            String.format(Locale.ENGLISH, "onNativeFail %s", errorCode);
        }
        if (nativeAdListener != null) {
            nativeAdListener.onNativeFail(errorCode);
        }

        // Clearing loading and scheduling a refresh retries a failed request after refreshInterval
        // when auto refresh is on.
        loading = false;
        scheduleRefresh();
    }

    /**
     * Every callback has an empty body, so a listener overrides only the events it needs.
     */
    public static abstract class NativeAdListener {

        public void onNativeLoad(OptimizedMoPubNativeAd nativeAd, AdNetwork adNetworkName) {}

        public void onImpression(View view, AdNetwork adNetworkName) {}

        public void onClick(View view, AdNetwork adNetworkName) {}

        public void onNativeFail(NativeErrorCode errorCode) {}
    }
}
