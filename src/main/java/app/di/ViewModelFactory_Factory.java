package app.di;

import a.a.b.y;

import java.util.Map;

public final class ViewModelFactory_Factory implements d.a.b_2 {
    public final f.a.a_2<Map<Class<? extends y>, f.a.a_2<y>>> viewModelsProvider;

    public ViewModelFactory_Factory(f.a.a_2<Map<Class<? extends y>, f.a.a_2<y>>> viewModelsProvider) {
        this.viewModelsProvider = viewModelsProvider;
    }

    @Override
    public Object get() {
        return new ViewModelFactory(this.viewModelsProvider.get());
    }

    public static d.a.b_2<ViewModelFactory> create(f.a.a_2<Map<Class<? extends y>, f.a.a_2<y>>> viewModelsProvider) {
        return new ViewModelFactory_Factory(viewModelsProvider);
    }
}
