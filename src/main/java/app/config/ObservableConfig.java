package app.config;

import e.b.v;

public interface ObservableConfig {

    /**
     * ConfigHolder returns its updates subject here, which emits once for each accepted change.
     */
    v<Integer> observeUpdates();

}
