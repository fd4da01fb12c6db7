package app.config;

import io.reactivex.Observable;

public interface ObservableConfig {

    /**
     * ConfigHolder returns its updates subject here, which emits once for each accepted change.
     * The Impl value classes in this package return null here.
     */
    Observable<Integer> observeUpdates();

}
