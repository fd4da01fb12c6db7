package app.ads.rewarded;

import android.app.Activity;

import app.prefs2.BillingAware;

import com.brivirel.elrilin.ads.rewarded.RewardedVideoDelegate;

/**
 * Supplies the rewarded video delegate through the factory passed in at construction.
 */
public final class RewardedVideoDelegateProvider implements d.a.b_2 {
  public final RewardedVideoDelegateFactory moduleFactory;

  public final f.a.a_2<Activity> activityProvider;

  public final f.a.a_2<BillingAware> settingsProvider;

  public RewardedVideoDelegateProvider(
      RewardedVideoDelegateFactory moduleFactory,
      f.a.a_2<Activity> activityProvider,
      f.a.a_2<BillingAware> settingsProvider) {
    this.moduleFactory = moduleFactory;
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object get() {
    // The activity is read before the BillingAware value, matching createDelegate's parameter
    // order. Both are read again on every get().
    RewardedVideoDelegate delegate = moduleFactory.createDelegate(activityProvider.get(), settingsProvider.get());
    a.b.h.a_2.a_3.a(delegate, "Cannot return null from a non-@Nullable @Provides method");
    return delegate;
  }
}
