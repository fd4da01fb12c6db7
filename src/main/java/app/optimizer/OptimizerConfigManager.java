/*
 * Owns the five ad configurations and keeps them loaded. At construction it loads the saved or
 * bundled JSON on an I/O thread. On each session event with state 101 it fetches from the network,
 * unless the last fetch is under an hour old. All loads go through one lazily created ConfigLoader
 * and run via loadAsync, which logs the outcome instead of throwing.
 */
package app.optimizer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import app.ads.optimizer.AdsLog;
import app.ads.optimizer.base.R;
import app.sessiontracker.SessionTracker;
import app.config.banner.BannerConfig;
import app.config.banner.BannerConfigStore;
import app.config.global.GlobalConfig;
import app.config.global.GlobalConfigProvider;
import app.config.inter.InterConfig;
import app.config.inter.InterConfigProvider;
import app.config.nativ.NativeConfig;
import app.config.nativ.NativeConfigApi;
import app.config.rewarded.RewardedConfig;
import app.config.rewarded.RewardedConfigApi;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class OptimizerConfigManager implements ConfigProvider {

  public final Context context;

  /**
   * Kept while the manager lives, so its lastFetchTime holds between session starts.
   */
  public ConfigLoader configCache;

  public final GlobalConfigProvider globalConfig;

  public final BannerConfigStore bannerConfig;

  public final NativeConfig nativeConfig;

  public final InterConfigProvider interstitialConfig;

  public final RewardedConfig rewardedConfig;

  public OptimizerConfigManager(Context context,
      SessionTracker sessionTracker,
      String url, String assetPath) {
    this.context = context;
    this.url = url;
    this.assetPath = assetPath;

    // These must be built before getLoader, because ConfigLoader's constructor asks each config
    // for its value class and deserializer.
    globalConfig = new GlobalConfigProvider(this);
    bannerConfig = new BannerConfigStore(this);
    nativeConfig = new NativeConfig(this);
    interstitialConfig = new InterConfigProvider(this);
    rewardedConfig = new RewardedConfig(this);

    ConfigLoader loader = getLoader();
    // The cache load runs asynchronously, so the configs keep their initial values until it
    // finishes.
    loadAsync("cache", () -> loader.loadConfig(this.assetPath));

    sessionTracker.stateEvents
        .filter(s -> s.intValue() == 101)
        .doOnNext(
            s -> {
              ConfigLoader updater = getLoader();
              // a successful fetch is reused for one hour
              if (updater.lastFetchTime != 0L
                  && 3600000L >= SystemClock.uptimeMillis() - updater.lastFetchTime) {
                int level = AdsLog.logLevel;
              } else {
                loadAsync("network", () -> updater.fetchFromNetwork(this.url));
              }
            })
        .subscribe();
  }

  @Override
  public GlobalConfig globalConfig() {
    return globalConfig;
  }

  @Override
  public RewardedConfigApi rewardedConfig() {
    return rewardedConfig;
  }

  public String url;
  public String assetPath;

  /**
   * Synchronized so that concurrent callers share a single loader and its lastFetchTime.
   */
  public final synchronized ConfigLoader getLoader() {
    if (configCache == null) {
      configCache = new ConfigLoader(context, this);
    }
    return configCache;
  }

  public boolean isTablet() {
    // Read from resources on every call, so each key choice follows the current resource set.
    return context.getResources().getBoolean(R.bool.is_tablet);
  }

  @Override
  public NativeConfigApi nativeConfig() {
    return nativeConfig;
  }

  @Override
  public BannerConfig bannerConfig() {
    return bannerConfig;
  }

  @Override
  public InterConfig interstitialConfig() {
    return interstitialConfig;
  }

  @SuppressLint("CheckResult")
  public final void loadAsync(String source, Action action) {
    AdsLog.logInfo("OptimizerConfig", "[%s] - start loading", source);
    Completable.create(emitter -> {
          try {
            action.run();
            emitter.onComplete();
          } catch (Exception | Error e) {
            emitter.onError(e);
          }
        })
        .subscribeOn(Schedulers.io())
        .subscribe(
            () -> AdsLog.logInfo("OptimizerConfig", "[%s] - load successful", source),
            err -> {
              Object[] args = {source, err.getMessage()};
              // Warnings are written only when AdsLog.logLevel is at least 2.
              if (AdsLog.logLevel >= 2) {
                Log.w("OptimizerConfig", String.format(Locale.ENGLISH, "[%s] - load fail: %s", args), err);
              }
            });
  }
}
