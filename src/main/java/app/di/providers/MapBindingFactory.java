/*
 * Wraps the Flavors.Flavor-keyed map of ConfigObserver entries in a new MultiBindingHolder on each
 * get, fetching the map from mapProvider every time; no null check is made, since a constructor
 * call cannot yield null.
 */
package app.di.providers;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.levelpicker.config.ConfigObserver;
import app.levelpicker.config.flavor.Flavors;
import java.util.Map;

public final class MapBindingFactory implements Factory<MultiBindingHolder> {
  public final Provider<Map<Flavors.Flavor, ConfigObserver>> mapProvider;

  public MapBindingFactory(
      Provider<Map<Flavors.Flavor, ConfigObserver>> mapProvider) {
    this.mapProvider = mapProvider;
  }

  @Override
  public MultiBindingHolder get() {
    return new MultiBindingHolder(mapProvider.get());
  }
}
