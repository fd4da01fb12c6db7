/*
 * Supplies the Purchaser by passing the PremiumManager from its provider to
 * AppModule.providePurchaser, and throws NullPointerException if the module returns null. Each
 * get() repeats this; the component caches the result with DoubleCheck.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.billing3.Purchaser;
import app.prefs2.PremiumManager;

public final class RepositoryFactory implements Factory<Purchaser> {
    public final AppModule module;
    public final Provider<PremiumManager> premiumManagerProvider;

    public RepositoryFactory(AppModule module, Provider<PremiumManager> premiumManagerProvider) {
        this.module = module;
        this.premiumManagerProvider = premiumManagerProvider;
    }

    @Override
    public Purchaser get() {
        Purchaser purchaser = this.module.providePurchaser(this.premiumManagerProvider.get());
        Preconditions.checkNotNull(purchaser, "Cannot return null from a non-@Nullable @Provides method");
        return purchaser;
    }
}
