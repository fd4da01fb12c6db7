/*
 * Builds a RewardedVideoDelegate on demand. It asks the two providers for an Activity and a
 * BillingAware and hands both to moduleFactory.createDelegate. Nothing is cached, so each get()
 * call fetches both values again and calls createDelegate again.
 */
package app.ads.rewarded;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Activity;

import app.prefs2.BillingAware;

import com.brivirel.elrilin.ads.rewarded.RewardedVideoDelegate;

public final class RewardedVideoDelegateProvider implements Factory {
  public final RewardedVideoDelegateFactory moduleFactory;

  public final Provider<Activity> activityProvider;

  public final Provider<BillingAware> settingsProvider;

  public RewardedVideoDelegateProvider(
      RewardedVideoDelegateFactory moduleFactory,
      Provider<Activity> activityProvider,
      Provider<BillingAware> settingsProvider) {
    this.moduleFactory = moduleFactory;
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object get() {
    RewardedVideoDelegate delegate = moduleFactory.createDelegate(activityProvider.get(), settingsProvider.get());
    // If createDelegate returns null, checkNotNull throws a NullPointerException carrying this
    // message instead of returning null.
    Preconditions.checkNotNull(delegate, "Cannot return null from a non-@Nullable @Provides method");
    return delegate;
  }
}
