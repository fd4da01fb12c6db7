package com.brivirel.android;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import app.config2.ConfigListener;
import app.config2.ConfigManager;
import app.config2.SdkConfig;
import app.event.AppEvent;
import app.event.AppEventListener;
import app.event.AppEventSink;
import app.event.orientation.OrientationTracker;
import app.permission.PermissionTracker;
import app.events.session.SessionPropertiesEvent;
import app.settings.SettingsManager;
import app.event.store.AppEventStore;
import app.sessiontracker.SessionTracker;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entry point of the SDK: keeps the {@link SdkConfig}, notifies config listeners and
 * forwards events and user properties to the events logger.
 */
@Keep
@SuppressLint("CheckResult")
public final class BrivirelSdk {

  /**
   * The {@link SdkConfig} the SDK was initialized with.
   */
  public static SdkConfig sConfig;
  /**
   * Listeners that arrive before init. init replaces the list with an immutable empty list.
   * addConfigListener never adds after that because sConfig is then set.
   */
  public static List<ConfigListener> sConfigListeners = new ArrayList<>();

  /**
   * Sink that receives logged events and user properties.
   */
  public static AppEventSink sEventsLogger = new ConfigManager();

  /**
   * Only builds the config. Nothing is initialized until init is called.
   */
  public static SdkConfig forApp(Application app) {
    return new SdkConfig(app);
  }

  /**
   * Initializes the SDK. Only the first call takes effect; waiting config listeners
   * are notified and then dropped.
   *
   * @param config non null {@link SdkConfig}
   */
  public static synchronized void init(SdkConfig config) {
    // Later calls are ignored, even with a different config.
    if (sConfig == null) {
      sConfig = config;
      // Listeners run while the class lock is held, after sConfig is set. A listener that calls
      // addConfigListener is invoked directly rather than added.
      notifyConfigListeners(config);
      sConfigListeners = Collections.emptyList();

      Application app = config.application;

      saveLdTrackIdToPreferences(app, config.appKey);
      observeInstallerPackage(app);
      observeSubscriptionStatus(app);
      initStateManager(app);
      observeSessionState(app, config.environment);
    }
  }

  /**
   * Synchronized with init, so a listener cannot be added after notification and then missed.
   */
  public static synchronized void addConfigListener(ConfigListener listener) {
    if (sConfig == null) {
      sConfigListeners.add(listener);
    } else {
      listener.onConfigLoaded(sConfig);
    }
  }

  /**
   * Not synchronized itself. Calling it outside init would iterate the list without the lock.
   */
  public static void notifyConfigListeners(SdkConfig config) {
    for (ConfigListener listener : sConfigListeners) {
      listener.onConfigLoaded(config);
    }
  }

  /**
   * Initializes the {@code AppEventStore} with the given context.
   *
   * @param ctx The application {@code Context}
   */
  public static void initStateManager(Context ctx) {
    AppEventStore.getInstance().initialize(ctx);
  }

  /**
   * The subscription is never disposed, so it logs installer changes for the process lifetime.
   * Empty values are filtered out, so the "" default is never logged.
   */
  public static void observeInstallerPackage(Context context) {
    final String installerName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
    if (!TextUtils.isEmpty(installerName)) {
      SettingsManager.getInstance(context).prefsStore.getString("k4", "").set(installerName);
    }
    SettingsManager.getInstance(context).prefsStore.getString(
        "k4", ""
    ).asObservable().filter(
        (Predicate<String>) installer -> !TextUtils.isEmpty(installer)
    ).subscribe((Consumer<String>) installer ->
        sEventsLogger.logParam(
            "Installer",
            installer
        )
    );
  }

  /**
   * Observes the {@link SessionTracker}. When the state is 101 the permission and
   * orientation data are logged and the Adjust event is tracked; on 200 the Adjust id is passed on.
   *
   * @param ctx The application context, that used to instantiate
   *            {@link PermissionTracker} and {@link OrientationTracker}
   * @param env The Adjust event token tracked for state 101
   */
  public static void observeSessionState(final Context ctx, final String env) {
    final PermissionTracker permissionTracker = new PermissionTracker(ctx);
    final OrientationTracker orientationTracker = new OrientationTracker(ctx);

    final SessionTracker sessionTracker = SessionTracker.getInstance();
    sessionTracker.stateEvents
        .subscribeOn(Schedulers.io())
        // Seed with 101 so an already running session is handled too
        .startWith(Integer.valueOf(101))
        // The seed is only kept when the current state is 101
        .skip(sessionTracker.state == 101 ? 0 : 1)
        .subscribe(state -> {
          // States other than 101 and 200 are ignored.
          switch (state) {
            case 101: {
              // Create a new event for logging system data
              // at the beginning of a new session
              final AppEvent event = new SessionPropertiesEvent();
              // Attach permission and orientation events
              event.attach(permissionTracker.createEvent("Location"));
              event.attach(permissionTracker.createEvent("Notifications"));
              event.attach(orientationTracker.createOrientationEvent());
              // Registering the event sends the attached permission and orientation data to the
              // events logger.
              event.register(sEventsLogger);

              Adjust.trackEvent(new AdjustEvent(env));
              break;
            }
            case 200: {
              setAdjustId(Adjust.getAdid());
            }
          }
        });
  }

  /**
   * Every value is logged, including the "Free" default, because there is no empty filter here.
   */
  public static void observeSubscriptionStatus(Context ctx) {
    SettingsManager.getInstance(ctx).prefsStore.getString(
        "k3",
        "Free")
        .asObservable().subscribe((Consumer<String>) status -> sEventsLogger.logParam("Subscription Status", status));
  }

  public static void saveLdTrackIdToPreferences(Context context, String appKey) {
    final SettingsManager settingsManager = SettingsManager.getInstance(context);
    settingsManager.getSecondaryKey().set(appKey);
  }

  /**
   * Passes the Adjust device id on as a user property once Adjust has one.
   */
  public static void setAdjustId(String adid) {
    if (!TextUtils.isEmpty(adid)) {
      sEventsLogger.logParam("Adjust ID", adid);
    }
  }

  /**
   * Registers a listener on the events logger.
   *
   * @param listener Specifies an {@link AppEventListener} to be added.
   */
  public static void registerEventInterceptor(AppEventListener listener) {
    sEventsLogger.addListener(listener);
  }

  /**
   * Passes a user property to the events logger.
   *
   * @param paramName  The name of an attribute that will be reported as user property
   * @param paramValue The value of an attribute that will be reported as user property
   */
  public static void setUserProperty(String paramName, String paramValue) {
    sEventsLogger.logParam(paramName, paramValue);
  }

  /**
   * Registers the given event with the events logger.
   *
   * @param event The {@link AppEvent} to register
   */
  public static void logEvent(AppEvent event) {
    event.register(sEventsLogger);
  }
}
