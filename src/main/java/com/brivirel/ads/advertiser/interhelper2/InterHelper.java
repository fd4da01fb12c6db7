/*
 * Coordinates fullscreen interstitial ads around user sessions. A singleton, created by
 * initialize, subscribes to session-tracker events and keeps an InterstitialState in step with
 * them. Showing and caching ads are both gated on that state and on whether the CommandProcessor
 * already holds a pending command. Custom-spot ads go through the processor via showFullscreenAd.
 * A separately cached interstitial is loaded with loadInterToCache and shown either at once or
 * after the configured load timeout. getInstance returns null until initialize has run.
 */
package com.brivirel.ads.advertiser.interhelper2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import app.sessiontracker.SessionTracker;
import app.ads.optimizer.AdsOptimizer;
import app.ads.interstitial.InterRetryListener;
import app.ads.interstitial.InterstitialManager;
import app.ads.interhelper.processor.CommandProcessor;
import app.ads.interhelper.processor.InterstitialState;
import ads.auction.command.Command;
import ads.auction.command.CommandSelector;
import ads.auction.command.CommandType;
import ads.auction.command.CustomSpotCommand;
import app.cache.command.CommandHandler;
import app.config.inter.InterConfig;

import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.OptimizedInterstitial;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
@Keep
public class InterHelper {
    /**
     * Milliseconds to wait after a session-start event before showing the session-start custom
     * spot.
     */
    public static final int MAGIC_DELAY = 200;

    /**
     * Stays null until initialize runs; getInstance never creates it.
     */
    public static InterHelper sInstance = null;

    public final InterstitialState mState;
    public final CommandProcessor mCommandProcessor;
    public final InterstitialManager mCachedInterManager;
    public final InterConfig mInterConfig;

    /**
     * Handle for the latest delayed cached show; each showCachedInterDelayed call overwrites it,
     * so cancelCachedInterDelayed can reach only the most recent one.
     */
    public Disposable disposable;
    /**
     * Records a disable made while interactive was unlocked, so the flag survives the state reset
     * at the next session-start event (101); it is applied once there and then cleared.
     */
    public boolean mWasDisabledProperly;
    /**
     * Custom spot to show shortly after each session start; null or empty means nothing is shown.
     */
    public String mSessionStartCustomSpot;

    public static InterHelper getInstance() {
        return sInstance;
    }

    /**
     * State and config are built before the processor because its constructor and selector take
     * both.
     */
    public InterHelper() {
        mState = new InterstitialState();
        mInterConfig = AdsOptimizer.instance.interstitialConfig();
        mCommandProcessor = new CommandProcessor(mState, new CommandHandler(), new CommandSelector(mInterConfig));
        mCachedInterManager = new InterstitialManager();

        // Events arrive as objects and are cast to int before onSessionEvent dispatches them.
        SessionTracker.getInstance().stateEvents.subscribe(event -> onSessionEvent((int) event));
        initInterListener();
    }

    private void initInterListener() {
        // The retry listener shares the same list that add/removeCachedInterstitialListener edit.
        mCachedInterManager.listeners.add(new InterRetryListener(this));
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls do nothing.
     */
    public static synchronized void initialize() {
        if (sInstance == null) {
            sInstance = new InterHelper();
        }
    }

    private void onSessionEvent(int event) {
        switch(event) {
            // session start
            case 101: {
                // Reset first so per-session flags from the previous session are cleared, then
                // mark the session active and reapply any carried-over disable.
                mState.reset();
                mState.setActiveUserSession(true);

                if (mWasDisabledProperly) {
                    mState.setDisabledForSession(true);
                    mWasDisabledProperly = false;
                }

                // The spot is read when the timer fires on the main thread, so a value set up to
                // 200 ms after the event still takes effect.
                Completable.timer(MAGIC_DELAY, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            if (!TextUtils.isEmpty(mSessionStartCustomSpot)) {
                                showFullscreenAd(mSessionStartCustomSpot);
                            }
                        });
                break;
            }

            case 200:
                mState.setActiveUserSession(false);
                // Disposing the pending delayed show makes it report false to its callback through
                // doOnDispose.
                cancelCachedInterDelayed();
                break;

            case 201:
                mState.setActiveUserSession(true);
                break;

            case 202:
                mState.setActiveUserSession(false);
                break;

            default: break;
        }
    }

    public boolean shouldShowFullscreenAd() {
        return mState.shouldShowFullscreenAd();
    }

    public void setCustomSpotOnSessionStart(String customSpot) {
        mSessionStartCustomSpot = customSpot;
    }

    public void setPremium(boolean isPremium) {
        mState.setPremium(isPremium);
    }

    public void incrementAdsStats() {
        mState.recordAdShown();
    }

    /**
     * A request made while another command is pending is dropped, not queued, and only logged.
     */
    public synchronized void showFullscreenAd(String event) {
        if (!mState.disabledForSession) {
            CustomSpotCommand command = new CustomSpotCommand();
            Command current = mCommandProcessor.pendingCommand.get();
            if (current != null) {
                InterHelperLogger.debug("[CommandProcessor] can't process [command = %s] - command %s in progress",
                        CommandType.CUSTOM_SPOT, current.getType());
            } else {
                mCommandProcessor.processCommand(event, command);
            }
        } else {
            InterHelperLogger.debug("can't process [event = %s] because of current state",
                    event);
            InterHelperLogger.logState(mState);
        }
    }

    public void disableForCurrentSession() {
        // Ignored unless the tracker reports interactive unlocked; otherwise nothing changes and
        // the next session is not disabled.
        if (SessionTracker.getInstance().isInteractiveUnlocked()) {
            mWasDisabledProperly = true;
            mState.setDisabledForSession(true);
        }
    }

    public void removeCachedInterstitialListener(MoPubInterstitial.InterstitialAdListener listener) {
        mCachedInterManager.listeners.remove(listener);
    }

    public void addCachedInterstitialListener(MoPubInterstitial.InterstitialAdListener listener) {
        mCachedInterManager.listeners.add(listener);
    }

    public void pause() {
        mState.setPaused(true);
    }

    public void resume() {
        mState.setPaused(false);
    }

    /**
     * Returns true only when a new load was started. It refuses when there is no alternate key,
     * the session is disabled, the user is premium or a command is pending. It also returns false
     * when an ad is already ready or still loading.
     */
    public synchronized boolean loadInterToCache(Context context) {
        String adUnitId = mInterConfig.getAltKey();

        if (adUnitId == null) {
            return false;
        }

        if (mState.disabledForSession) {
            InterHelperLogger.logState(mState);
            return false;
        }

        if (mState.premium) {
            InterHelperLogger.logState(mState);
            return false;
        }

        if (mCommandProcessor.pendingCommand.get() != null) {
            InterHelperLogger.logState(mState);
            return false;
        }

        if (!mCachedInterManager.isReady()) {
            OptimizedInterstitial interstitial = mCachedInterManager.interstitial;
            boolean loading = interstitial != null && interstitial.isLoading();
            InterHelperLogger.debug("[InterstitialManager] isLoading=%s", loading);
            if (!loading) {
                return mCachedInterManager.loadInterstitial(context.getApplicationContext(), adUnitId);
            }
        }

        return false;
    }

    /**
     * Waits getLoadTimeout milliseconds, then on the main thread calls showCachedInter and passes
     * its result to onResult. A cancel before the timer fires, or an error, reports false instead.
     * A null onResult is allowed.
     */
    public synchronized void showCachedInterDelayed(Consumer<Boolean> onResult) {
        disposable = Single.timer(mInterConfig.getLoadTimeout(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> {
                    if (onResult != null) {
                        onResult.accept(false);
                    }
                })
                .doOnError(throwable -> {
                    if (onResult != null) {
                        onResult.accept(false);
                    }
                })
                .doOnSuccess(ignored -> {
                    boolean shown = showCachedInter();
                    if (onResult != null) {
                        onResult.accept(shown);
                    }
                })
                .subscribe();
    }

    public synchronized void cancelCachedInterDelayed() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Shows only when an ad is ready, the state allows a fullscreen ad, the session is not
     * disabled, the user is not premium and no command is pending. Once those checks pass,
     * counters are updated and true is returned. State is logged only when shouldShowFullscreenAd
     * refuses.
     */
    public synchronized boolean showCachedInter() {
        if (mCachedInterManager.isReady()) {
            if (mState.shouldShowFullscreenAd()) {
                if (!mState.disabledForSession && !mState.premium) {
                    if (mCommandProcessor.pendingCommand.get() != null) {
                        return false;
                    }

                    if (mCachedInterManager.isReady()) {
                        mCachedInterManager.interstitial.show();
                    }
                    // update counters
                    mState.recordAdShown();
                    return true;
                } else {
                    return false;
                }
            } else {
                InterHelperLogger.logState(mState);
            }
        }

        return false;
    }
}
