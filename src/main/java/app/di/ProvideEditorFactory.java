/*
 * Supplies the Cicerone holder from AppModule.provideRouterHolder and throws NullPointerException
 * on a null result. Nothing is cached here; the component's DoubleCheck wrapper makes it one
 * holder shared by the router and the navigation controllers.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.navigation.AppRouter;
import ru.terrakok.cicerone.Cicerone;

public final class ProvideEditorFactory implements Factory<Cicerone<AppRouter>> {
    public final AppModule module;

    public ProvideEditorFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Cicerone<AppRouter> get() {
        Cicerone<AppRouter> routerHolder = this.module.provideRouterHolder();
        Preconditions.checkNotNull(routerHolder, "Cannot return null from a non-@Nullable @Provides method");
        return routerHolder;
    }
}
