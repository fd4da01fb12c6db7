package app.di;

import android.content.Context;

import app.settings2.SettingsStore;

public final class StorageFactory implements d.a.b_2<SettingsStore> {
    public final AppModule module;
    public final f.a.a_2<Context> contextProvider;

    public StorageFactory(AppModule module, f.a.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SettingsStore get() {
        SettingsStore settingsStore = this.module.provideSettingsStore(this.contextProvider.get());
        a.b.h.a_2.a_3.a(settingsStore, "Cannot return null from a non-@Nullable @Provides method");
        return settingsStore;
    }
}
