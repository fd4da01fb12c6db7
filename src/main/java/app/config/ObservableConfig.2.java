package app.config;

import e.b.v;

/**
 * The Impl value classes in this package return null here.
 */
public interface ObservableConfig {

    v<Integer> observeUpdates();
}
