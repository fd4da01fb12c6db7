/*
 * Loads and shows an interstitial for an event. It reports success on dismissal, and failure when
 * there is no top Activity, when loading or showing fails, or when showing does not happen in
 * time. execute reuses a cached ad that is already ready; otherwise it asks the subclass to load
 * one, and the subclass passes the loaded ad to showInterstitial. showInterstitial attaches
 * InterstitialListener, which cancels the show watchdog, watches tracker state for a dismissal and
 * reports won-auction revenue to the ad session. destroy releases the subscriptions and the ad
 * before the listener reports its outcome.
 */
package ads.auction.command;

import android.app.Activity;

import app.ads.interhelper.processor.InterstitialState;
import app.ads.optimizer.AdsOptimizer;
import app.sessiontracker.SessionTracker;
import app.config.inter.AuctionAd;

import ads.model.AdRevenue;
import ads.model.SpotInfo;
import ads.session.AdSession;
import ads.session.AdsSdk;
import ads.session.SessionManager;

import com.brivirel.ads.advertiser.AdNetwork;
import com.brivirel.ads.advertiser.interhelper2.InterHelperLogger;
import com.mopub.mobileads.DefaultInterstitialAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.OptimizedInterstitial;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class InterstitialCommand extends Command {

    /**
     * Shared processing state, not configuration: its session and paused flags decide whether a
     * loaded ad is shown or held.
     */
    public final InterstitialState config;
    /**
     * One map per command, reused for every callback; it carries the event name and, once an ad is
     * held, param.hold.
     */
    public final Map<String, Object> params;
    /**
     * Kept after a hold so that a later execute can show the ad without loading again; destroy
     * clears it.
     */
    public OptimizedInterstitial optimizedInterstitial;
    /**
     * Holds the subclasses' load subscriptions so that destroy can cancel a pending load; after
     * disposal, anything added later is disposed at once.
     */
    public CompositeDisposable disposables;
    /**
     * Load timeout used by the subclasses; the show watchdog uses a fixed 4 seconds instead.
     */
    public long timeoutMs;
    public Disposable timeoutDisposable;

    public InterstitialCommand(InterstitialState config, long timeoutMs) {
        this.config = config;
        this.params = new HashMap<>();
        this.timeoutMs = timeoutMs;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void execute(String eventName,
                        final CommandCallback callback) {
        params.put("param.event_name", eventName);
        // Without a visible Activity the command fails before touching any ad.
        Activity activity = SessionTracker.getInstance().getTopActivity();
        if (activity == null) {
            InterHelperLogger.debug("[%s] failed because visible Activity wasn't found", getType());
            callback.onFailure(InterstitialCommand.this, params);
            return;
        }

        // A held ad that is still ready is shown straight away; an absent or no-longer-ready one
        // leads to a fresh load.
        if (optimizedInterstitial != null && optimizedInterstitial.isReady()) {
            showInterstitial(optimizedInterstitial, callback);
        } else {
            loadInterstitial(activity, callback);
        }
    }

    public abstract void loadInterstitial(Activity activity, CommandCallback callback);

    @Override
    public CommandType getType() {
        return CommandType.AUCTION_INTERSTITIAL;
    }


    /**
     * Nulls the watchdog and the ad, so a repeated call skips them.
     */
    public final void destroy() {
        disposables.dispose();

        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }

        if (optimizedInterstitial != null) {
            optimizedInterstitial.destroy();
            optimizedInterstitial = null;
        }
    }

    public void showInterstitial(OptimizedInterstitial optimizedInterstitial,
                                 CommandCallback callback) {
        // The listener is attached before the hold checks, so even a held ad reports to this
        // call's callback.
        this.optimizedInterstitial = optimizedInterstitial;
        this.optimizedInterstitial.setInterstitialAdListener(new InterstitialListener(callback));
        // An inactive session or paused processing keeps the ad and reports failure with
        // param.hold set, without starting the watchdog or showing.
        if (!config.activeUserSession) {
            InterHelperLogger.debug("[%s] Interstitial Loaded - but Session may stop", getType());
            params.put("param.hold", true);
            callback.onFailure(InterstitialCommand.this, params);
        } else if (config.paused) {
            InterHelperLogger.debug("[%s] Interstitial Loaded - but processing was paused", getType());
            params.put("param.hold", true);
            callback.onFailure(InterstitialCommand.this, params);
        } else {

            // fail if the interstitial is not shown within 4 seconds
            timeoutDisposable = Completable.timer(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // The watchdog fires on the main thread and tears everything down before it
                    // reports failure.
                    destroy();
                    InterHelperLogger.debug("[%s] Detected Inadequate Interstitial", getType());
                    callback.onFailure(InterstitialCommand.this, params);
                });

            InterHelperLogger.debug("[%s] Interstitial Loaded - show it", getType());
            boolean shown = this.optimizedInterstitial.show();
            if (!shown) {
                // destroy also disposes the watchdog started above, so a refused show reports
                // failure only once.
                destroy();
                InterHelperLogger.debug("[%s] Interstitial doesn't want to be shown", getType());
                callback.onFailure(InterstitialCommand.this, params);
            }
        }
    }

    @Override
    public boolean isAuction() {
        return true;
    }

    /**
     * Created on each showInterstitial call and bound to that call's callback; it reads and clears
     * the enclosing command's fields.
     */
    protected class InterstitialListener extends DefaultInterstitialAdListener {

        public final CommandCallback callback;

        public Disposable resetSubscription;

        public InterstitialListener(CommandCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            InterHelperLogger.debug("[%s] onInterstitialShown", getType());

            // Showing in time cancels the 4-second watchdog.
            if (timeoutDisposable != null) {
                timeoutDisposable.dispose();
                timeoutDisposable = null;
            }


            // tracker state 202 is handled as a dismissal of the interstitial
            resetSubscription = SessionTracker.getInstance().stateEvents
                .filter(i -> i == 202)
                .take(1)
                .doOnNext(i -> onInterstitialDismissed(optimizedInterstitial))
                .subscribe();

            // Both kinds of command get the dismissal watch above; regular interstitials skip the
            // revenue report below.
            if (InterstitialCommand.this instanceof RegularInterstitialCommand) return;

            // Revenue is reported only when the shown ad is the one this command holds.
            final OptimizedInterstitial myInterstitial = optimizedInterstitial;
            if (myInterstitial == null) {
                int sLogLevel = InterHelperLogger.sLogLevel;
                return;
            }

            // not our ad
            if (!myInterstitial.equals(interstitial)) {
                int sLogLevel = InterHelperLogger.sLogLevel;
                return;
            }

            // resolve the ad network from the custom event class name of the MoPub view
            AdNetwork adNetwork;
            try {

                Method getMoPubInterstitialView;

                // getDeclaredMethod sees only methods declared on the exact class, so for
                // OptimizedInterstitial the lookup moves to its superclass; both methods are made
                // accessible before they are invoked.
                if (interstitial instanceof OptimizedInterstitial) {
                    getMoPubInterstitialView = interstitial.getClass().getSuperclass().getDeclaredMethod("getMoPubInterstitialView");
                } else {
                    getMoPubInterstitialView = interstitial.getClass().getDeclaredMethod("getMoPubInterstitialView");
                }
                getMoPubInterstitialView.setAccessible(true);
                MoPubInterstitial.MoPubInterstitialView interstitialView = (MoPubInterstitial.MoPubInterstitialView) getMoPubInterstitialView.invoke(interstitial);

                Method getCustomEventClassName = interstitialView.getClass().getDeclaredMethod("getCustomEventClassName");
                getCustomEventClassName.setAccessible(true);
                String eventClassName = (String) getCustomEventClassName.invoke(interstitialView);
                adNetwork = AdNetwork.getByInterClassName(eventClassName);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                adNetwork = null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                adNetwork = null;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                adNetwork = null;
            }
            if (adNetwork == null) {
                int sLogLevel = InterHelperLogger.sLogLevel;
            }

            final AuctionAd auctionAd = myInterstitial.getAuctionAd();
            // The tablet resource flag picks which key of the auction ad names the ad unit.
            boolean isTablet = interstitial.getContext().getApplicationContext().getResources().getBoolean(app.ads.interstitial.ResourceBools.is_tablet);
            final String adUnitId = isTablet ? auctionAd.tabletKey : auctionAd.phoneKey;

            final String networkId = adNetwork == null ? "" : adNetwork.getValue();
            final AdRevenue data = new AdRevenue();
            data.adUnit = adUnitId;
            data.adNetwork = networkId;
            // ecpm is the auction ad's price, and the coefficient comes from the optimizer's
            // interstitial config.
            data.coefficient = AdsOptimizer.instance.interstitialConfig().getAuctionAm3Coef();
            data.ecpm = auctionAd.price;
            InterHelperLogger.debug("trackInterstitialWon %s", data.toString());

            final AdSession session = SessionManager.getInstance().session;
            if (session == null) {
                return;
            }

            final SpotInfo result = session.lastResult;
            // The last result is taken and cleared before the checks, so it is consumed even when
            // disabled and reported at most once.
            session.lastResult = null;
            if (result == null) {
                return;
            }
            if (!result.enabled) {
                return;
            }
            // The request is processed on the SDK's single executor rather than inside this
            // listener callback.
            bolts.Task.call(() -> session.processRequest(result, data), ads.session.AdsSdk.singleExecutor);
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial,
                                         MoPubErrorCode errorCode) {
            // Stopping the state watch first keeps a later tracker event from reporting a
            // dismissal after this failure.
            if (resetSubscription != null) {
                resetSubscription.dispose();
                resetSubscription = null;
            }
            destroy();

            InterHelperLogger.debug("[%s] fail with Interstitial error", getType());
            callback.onFailure(InterstitialCommand.this, params);
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            // Disposing the state watch here stops tracker state 202 from reporting a second
            // dismissal after this one.
            if (resetSubscription != null) {
                resetSubscription.dispose();
                resetSubscription = null;
            }
            destroy();
            InterHelperLogger.debug("[%s] success with Interstitial Dismiss", getType());
            callback.onSuccess(InterstitialCommand.this, params);
        }

    }

}
