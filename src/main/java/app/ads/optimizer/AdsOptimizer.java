/*
 * Builds the process-wide ad configuration front end. init creates a single instance whose
 * constructor wires a config manager, the ad stub and the consent manager, then subscribes to
 * session and config events. Config queries are forwarded unchanged to the delegate, and
 * readySubject turns true once the stub's initialisation callback fires. On session state 202 it
 * finishes any whitelisted ad activity on top and, 1250 ms later on the main thread, closes a
 * showing rewarded ad. Static helpers unwrap contexts to find the application context or the
 * current activity.
 */
package app.ads.optimizer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;

import app.sessiontracker.SessionTracker;
import app.ads.optimizer.tracking.TrackerConfig;
import app.config.banner.BannerConfig;
import app.config.global.GlobalConfig;
import app.config.inter.InterConfig;
import app.config.nativ.NativeConfigApi;
import app.optimizer.ConfigProvider;
import app.optimizer.OptimizerConfigManager;
import app.config.rewarded.RewardedConfigApi;

import com.brivirel.ads.OptimizerConsentManager;
import com.brivirel.ads.OptimizerStub;
import com.brivirel.ads.advertiser.AnalyticsTracker;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AdsOptimizer implements ConfigProvider {

  /**
   * Static, so one set is shared by every instance. The 202 handler matches the top activity's
   * getLocalClassName() against it.
   */
  public final static Set<String> activityWhitelist = new AdActivityWhitelist();
  @SuppressWarnings("FieldCanBeLocal")
  public final OptimizerConsentManager consentManager;
  public static volatile AdsOptimizer instance;
  public final ConfigProvider delegate;
  public final OptimizerStub stub;
  /**
   * Starts empty, so isReady is false until the init callback emits true. A BehaviorSubject keeps
   * the last value for later readers.
   */
  public final BehaviorSubject<Boolean> readySubject = BehaviorSubject.create();

  public AdsOptimizer(Context appContext, String tag, String userId) {
    delegate = new OptimizerConfigManager(appContext, SessionTracker.getInstance(), tag, userId);
    stub = OptimizerStub.getInstance(appContext);
    // The callback may run after the constructor returns. readySubject is a field initializer, so
    // it already exists by the time this line runs.
    stub.initMoPub(() -> readySubject.onNext(true));
    // globalConfig() reads delegate, so delegate must be assigned above this line.
    consentManager = new OptimizerConsentManager(appContext, globalConfig(), stub);
    SessionTracker sessionTracker = SessionTracker.getInstance();
    // on state 202 close any ad activity that is still shown
    sessionTracker.stateEvents
        .filter(event -> event.intValue() == 202)
        .doOnNext(event -> {
          Activity topActivity = sessionTracker.getTopActivity();
          if (topActivity != null && activityWhitelist.contains(topActivity.getLocalClassName())) {
            AdsLog.logInfo("Optimizer", "destroy adActivity %s",
                topActivity.getLocalClassName());
            topActivity.finish();
          }
          // Runs for every 202 event, even when no activity was finished. The timer's default
          // scheduler is switched to the main thread before closeShowingAd runs.
          Completable.timer(1250L, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(MoPubRewardedVideoManager::closeShowingAd);
        })
        .subscribe();

    // The config is applied once now and again on each update event 100. The lambda captures this
    // same GlobalConfig object, so re-applying only picks up changes made to that object.
    GlobalConfig globalConfig = globalConfig();
    stub.applyConfig(globalConfig);
    // re-apply the config on update event 100
    globalConfig.observeUpdates()
        .filter(event -> event.intValue() == 100)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(event -> stub.applyConfig(globalConfig))
        .subscribe();
  }

  /**
   * Creates the shared instance on the first call; later calls are ignored.
   */
  @SuppressWarnings("unused")
  public static synchronized void init(Context context, String tag,
      String userId, TrackerConfig trackingConfig) {
    if (instance != null) {
      return;
    }
    // Installs a handler that swallows undelivered RxJava errors only when none is set, so a
    // handler the app already installed is kept.
    if (RxJavaPlugins.getErrorHandler() == null) {
      RxJavaPlugins.setErrorHandler(error -> {
        // errors are dropped
        error.getMessage();
      });
    }
    // The application context is used so the long-lived instance does not keep an activity alive.
    // Both assignments happen under the class lock.
    instance = new AdsOptimizer(context.getApplicationContext(), tag, userId);
    AnalyticsTracker.getInstance().adjustConfig = trackingConfig;
  }

  public boolean isReady() {
    // hasValue guards the unboxing, because getValue returns null before any emission.
    return readySubject.hasValue() && readySubject.getValue();
  }

  @SuppressWarnings("unused")
  public static boolean isConsentGranted() {
    // Throws NullPointerException if called before init, since instance is still null then.
    return instance.globalConfig().getLocation();
  }

  public static Context getAppContext(Context context) {
    // Peels every ContextWrapper layer down to the innermost base context, then asks that for the
    // application context. An Activity is itself a ContextWrapper, so it is unwrapped too.
    while (context instanceof ContextWrapper) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return context.getApplicationContext();
  }

  public static Activity findActivity(Context context) {
    // Only MutableContextWrapper layers are peeled. An activity hidden behind any other wrapper
    // type is not found, and the tracker's top activity is returned instead, which may be null.
    while (context instanceof MutableContextWrapper) {
      context = ((MutableContextWrapper) context).getBaseContext();
    }
    if (context instanceof Activity) {
      return (Activity) context;
    } else {
      return SessionTracker.getInstance().getTopActivity();
    }
  }

  @Override
  public GlobalConfig globalConfig() {
    return delegate.globalConfig();
  }

  @Override
  public RewardedConfigApi rewardedConfig() {
    return delegate.rewardedConfig();
  }

  @Override
  public InterConfig interstitialConfig() {
    return delegate.interstitialConfig();
  }

  @Override
  public BannerConfig bannerConfig() {
    return delegate.bannerConfig();
  }

  @Override
  public NativeConfigApi nativeConfig() {
    return delegate.nativeConfig();
  }

}
