/*
 * Supplies the SettingsStore by passing the Context from its provider to
 * AppModule.provideSettingsStore; a null result throws NullPointerException. Every get() calls the
 * module anew, and the component wraps this factory in DoubleCheck.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import app.settings2.SettingsStore;

public final class StorageFactory implements Factory<SettingsStore> {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public StorageFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SettingsStore get() {
        SettingsStore settingsStore = this.module.provideSettingsStore(this.contextProvider.get());
        Preconditions.checkNotNull(settingsStore, "Cannot return null from a non-@Nullable @Provides method");
        return settingsStore;
    }
}
