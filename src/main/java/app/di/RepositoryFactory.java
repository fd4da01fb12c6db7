package app.di;

import app.billing3.Purchaser;
import app.prefs2.PremiumManager;

public final class RepositoryFactory implements d.a.b_2<Purchaser> {
    public final AppModule module;
    public final f.a.a_2<PremiumManager> premiumManagerProvider;

    public RepositoryFactory(AppModule module, f.a.a_2<PremiumManager> premiumManagerProvider) {
        this.module = module;
        this.premiumManagerProvider = premiumManagerProvider;
    }

    @Override
    public Purchaser get() {
        Purchaser purchaser = this.module.providePurchaser(this.premiumManagerProvider.get());
        a.b.h.a_2.a_3.a(purchaser, "Cannot return null from a non-@Nullable @Provides method");
        return purchaser;
    }
}
