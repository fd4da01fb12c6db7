/*
 * Supplies the AppRouter by handing the Cicerone holder from its provider to
 * AppModule.provideRouter; a null result makes checkNotNull throw NullPointerException. Each get()
 * calls the module again, so the component wraps this factory in DoubleCheck to keep one router.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.navigation.AppRouter;
import ru.terrakok.cicerone.Cicerone;

public final class ProvideDataFactory implements Factory<AppRouter> {
    public final AppModule module;
    public final Provider<Cicerone<AppRouter>> routerHolderProvider;

    public ProvideDataFactory(AppModule module, Provider<Cicerone<AppRouter>> routerHolderProvider) {
        this.module = module;
        this.routerHolderProvider = routerHolderProvider;
    }

    @Override
    public AppRouter get() {
        AppRouter router = this.module.provideRouter(this.routerHolderProvider.get());
        Preconditions.checkNotNull(router, "Cannot return null from a non-@Nullable @Provides method");
        return router;
    }
}
