package app.di;

import app.navigation.AppRouter;

public final class ProvideDataFactory implements d.a.b_2<AppRouter> {
    public final AppModule module;
    public final f.a.a_2<m.a.a.b_2<AppRouter>> routerHolderProvider;

    public ProvideDataFactory(AppModule module, f.a.a_2<m.a.a.b_2<AppRouter>> routerHolderProvider) {
        this.module = module;
        this.routerHolderProvider = routerHolderProvider;
    }

    @Override
    public AppRouter get() {
        AppRouter router = this.module.provideRouter(this.routerHolderProvider.get());
        a.b.h.a_2.a_3.a(router, "Cannot return null from a non-@Nullable @Provides method");
        return router;
    }
}
