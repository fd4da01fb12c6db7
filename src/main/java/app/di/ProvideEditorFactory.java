package app.di;

import app.navigation.AppRouter;

public final class ProvideEditorFactory implements d.a.b_2<m.a.a.b_2<AppRouter>> {
    public final AppModule module;

    public ProvideEditorFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public m.a.a.b_2<AppRouter> get() {
        m.a.a.b_2<AppRouter> routerHolder = this.module.provideRouterHolder();
        a.b.h.a_2.a_3.a(routerHolder, "Cannot return null from a non-@Nullable @Provides method");
        return routerHolder;
    }
}
