/*
 * Base holder for one config value of type T under a fixed key. setValue swaps in a new non-null
 * value and, only when it differs by equals, logs it and emits on the subject that observeUpdates
 * returns. The value field is volatile, so readers on other threads see the latest assignment.
 */
package app.config;

import app.ads.optimizer.AdsLog;
import app.optimizer.OptimizerConfigManager;

import com.mopub.common.Preconditions;

import io.reactivex.Observable;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.ParameterizedType;

public abstract class ConfigHolder<T> implements ObservableConfig {

    public final String key;
    public OptimizerConfigManager source;
    public volatile T value;
    public PublishSubject<Integer> updates = PublishSubject.create();

    public ConfigHolder(String key, OptimizerConfigManager source, T defValue) {
        this.key = key;
        this.source = source;
        this.value = defValue;
    }

    public void setValue(T newValue) {
        Preconditions.checkNotNull(newValue);
        // Calls equals on the current value, so the default passed to the constructor must not be
        // null; an equal replacement is dropped without notifying.
        if (value.equals(newValue)) return;

        value = newValue;
        notifyUpdated();
    }

    @Override
    public String toString() {
        return value.toString();
    }

    public Class<T> getValueClass() {
        // Works only when the runtime class directly extends ConfigHolder with a concrete type
        // argument: for BannerConfigStore this yields BannerConfigData.class, while a deeper
        // subclass fails the cast.
        ParameterizedType clazz = (ParameterizedType) this.getClass().getGenericSuperclass();
        //noinspection unchecked
        return (Class<T>) clazz.getActualTypeArguments()[0];
    }

    public void notifyUpdated() {
        AdsLog.logDebug(key, "onUpdated: %s", value);

        // A PublishSubject delivers only to current subscribers, and the emitted integer is always
        // the same, so it signals that a change happened, not what changed.
        updates.onNext(100);
    }

    @Override
    public Observable<Integer> observeUpdates() {
        return updates;
    }
}
