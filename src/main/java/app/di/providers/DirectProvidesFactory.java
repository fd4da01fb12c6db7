package app.di.providers;

import app.levelpicker.config.ConfigObserver;
import d.a.b_2;

public final class DirectProvidesFactory implements b_2<ConfigObserver> {
  public final ProvidersModule module;

  public DirectProvidesFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ConfigObserver get() {
    // Takes no inputs; each call asks the module again, with no caching here.
    ConfigObserver observer = module.provideDefaultConfigObserver();
    // Same non-null rule as the other @Provides factories.
    a.b.h.a_2.a_3.a(observer, "Cannot return null from a non-@Nullable @Provides method");
    return observer;
  }
}
