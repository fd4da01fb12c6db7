/*
 * Returns a new ViewModelFactory on each get(), built from whatever map the view-model provider
 * gives at that moment. The map's values are providers keyed by view-model class, so no view model
 * is made here.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.arch.lifecycle.ViewModel;

import java.util.Map;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

    public ViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
        this.viewModelsProvider = viewModelsProvider;
    }

    @Override
    public ViewModelFactory get() {
        return new ViewModelFactory(this.viewModelsProvider.get());
    }

    /**
     * The component's entry point; it only stores the map provider, which is read on each get().
     */
    public static Factory<ViewModelFactory> create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
        return new ViewModelFactory_Factory(viewModelsProvider);
    }
}
