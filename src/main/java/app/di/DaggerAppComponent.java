package app.di;

import a.a.b.y;
import a.b.l.a.m_2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import app.fonts.core.FontApplication;
import app.fonts.core.FontApplication_MembersInjector;
import app.billing3.Purchaser;
import app.levelpicker.config.ConfigObserver;
import app.fonts.core.common.observer.key.ConfigObserverKey;
import app.fonts.core.mixin.SharedMixin;
import app.navigation.AppRouter;
import app.fonts.core.observers.MultiBindingHolder;
import app.fonts.core.observers.MultiBindingHolder_Factory;
import app.fonts.core.observers.ObserverModule;
import app.fonts.core.observers.ObserverModule_DefaultFactory;
import app.fonts.core.observers.ObserverModule_DevFactory;
import app.fonts.core.observers.ObserverModule_ErrorFactory;
import app.fonts.core.premium.PremiumManagerImpl;
import app.fonts.core.premium.PremiumManagerImpl_Factory;
import app.fonts.core.premium.PremiumPreferences;
import app.fonts.core.premium.PremiumPreferences_Factory;
import app.fonts.core.premium.PremiumState;
import app.fonts.core.premium.PremiumState_Factory;
import app.fonts.core.screens.editor.EditorComponentBuilder;
import app.imagepicker.ImagePickerDelegateProvider;
import app.imagepicker.ImagePickerHelperProvider;
import app.imagepicker.ImagePickerModule;
import app.imagepicker.ImagePickerNavigator;
import app.imagepicker.ImagePickerPresenterProvider;
import app.imagepicker.ImagePickerScopes;
import app.imagepicker.ImagePickerViewModelProvider;
import app.fonts.core.screens.imagepicker.albums.AlbumsComponentBuilder;
import app.imagepicker.grid.AlbumsModule;
import app.fonts.core.screens.imagepicker.images.ImagesComponentBuilder;
import app.picker.storage.ImagesModule;
import app.fonts.core.screens.main.MainComponentBuilder;
import app.fonts.core.screens.main.MainModule;
import app.fonts.core.screens.photo.PhotoComponentBuilder;
import app.fonts.core.screens.photo.PhotoModule;
import app.fonts.core.screens.share.ShareComponentBuilder;
import app.fonts.core.screens.share.ShareModule;
import app.fonts.core.settings.AppPreferences;
import app.fonts.core.settings.AppPreferences_Factory;
import app.settings2.SettingsStore;

import com.brivirel.elrilin.ui.editor.ImageEditorActivity;
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity;
import com.brivirel.elrilin.ui.imagepicker.ImagePickerPresenter;
import com.brivirel.elrilin.ui.imagepicker.ImagePickerViewModel;
import com.brivirel.elrilin.ui.share.ShareImageActivity;

import java.util.Map;
import java.util.Set;

public final class DaggerAppComponent implements Providers {
    public f.a.a_2<Context> contextProvider;
    public f.a.a_2<PremiumManagerImpl> premiumManagerImplProvider;
    public f.a.a_2<Purchaser> purchaserProvider;
    public f.a.a_2<PremiumState> premiumStateProvider;
    public AppModule appModule;
    public f.a.a_2<SettingsStore> settingsStoreProvider;
    public f.a.a_2<ConfigObserver> defaultObserverProvider;
    public f.a.a_2<ConfigObserver> devObserverProvider;
    public f.a.a_2<ConfigObserver> errorObserverProvider;
    public f.a.a_2<Map<ConfigObserverKey.Flavor, ConfigObserver>> observersProvider;
    public f.a.a_2<MultiBindingHolder> multiBindingHolderProvider;
    public f.a.a_2<m.a.a.b_2<AppRouter>> routerHolderProvider;
    public f.a.a_2<AppRouter> appRouterProvider;
    public f.a.a_2<AppPreferences> appPreferencesProvider;
    public f.a.a_2<PremiumPreferences> premiumPreferencesProvider;

    /**
     * Fields start null, so each provider must be assigned before a later line passes it on;
     * reordering these steps would hand a null provider forward.
     */
    public DaggerAppComponent(AppComponentBuilder builder, EmptyModule marker) {
        this.contextProvider = d.a.c_2.a(builder.context);
        this.premiumManagerImplProvider = d.a.a_2.a(new PremiumManagerImpl_Factory(this.contextProvider));
        // The raw cast drops the type argument so the PremiumManagerImpl provider fits the
        // PremiumManager parameter; the compiler checks nothing here.
        this.purchaserProvider = d.a.a_2.a(new RepositoryFactory(builder.appModule, (f.a.a_2) this.premiumManagerImplProvider));
        this.premiumStateProvider = d.a.a_2.a(new PremiumState_Factory(this.contextProvider));
        // Same module object as the builder.appModule used above; provideMixin and provideReward
        // read this field, not the builder.
        this.appModule = builder.appModule;
        this.settingsStoreProvider = d.a.a_2.a(new StorageFactory(this.appModule, this.contextProvider));
        this.defaultObserverProvider = d.a.a_2.a(new ObserverModule_DefaultFactory(builder.observerModule, this.contextProvider));
        this.devObserverProvider = d.a.a_2.a(new ObserverModule_DevFactory(builder.observerModule));
        this.errorObserverProvider = d.a.a_2.a(new ObserverModule_ErrorFactory(builder.observerModule));
        // Capacity 3 matches the three flavors added below; all three observer providers must
        // already be assigned.
        d.a.f_2.a_2 mapBuilder = d.a.f_2.a(3);
        mapBuilder.a(ConfigObserverKey.Flavor.DEFAULT, this.defaultObserverProvider);
        mapBuilder.a(ConfigObserverKey.Flavor.DEV, this.devObserverProvider);
        mapBuilder.a(ConfigObserverKey.Flavor.ERROR, this.errorObserverProvider);
        this.observersProvider = mapBuilder.a();
        this.multiBindingHolderProvider = d.a.a_2.a(new MultiBindingHolder_Factory(this.observersProvider));
        // Must precede appRouterProvider, which is built from this holder provider.
        this.routerHolderProvider = d.a.a_2.a(new ProvideEditorFactory(builder.appModule));
        this.appRouterProvider = d.a.a_2.a(new ProvideDataFactory(builder.appModule, this.routerHolderProvider));
        this.appPreferencesProvider = d.a.a_2.a(new AppPreferences_Factory(this.contextProvider));
        this.premiumPreferencesProvider = d.a.a_2.a(new PremiumPreferences_Factory(this.contextProvider));
    }

    /**
     * Static accessors let nested components reach these providers through an explicit component
     * reference.
     */
    public static f.a.a_2 getPremiumStateProvider(DaggerAppComponent component) {
        return component.premiumStateProvider;
    }

    public static f.a.a_2 getAppPreferencesProvider(DaggerAppComponent component) {
        return component.appPreferencesProvider;
    }

    /**
     * Builds a fresh set on each call, invoking both module methods again.
     */
    public final Set<SharedMixin> getSharedMixinSet() {
        d.a.i_2 setBuilder = d.a.i_2.a(2);
        setBuilder.a(provideMixin());
        setBuilder.a(provideReward());
        return setBuilder.a();
    }

    public MainComponentBuilder mainBuilder() {
        // Every builder constructor here ignores its marker argument, so null is passed.
        return new MainBuilder(null);
    }

    public PhotoComponentBuilder photoBuilder() {
        return new PhotoBuilder(null);
    }

    public EditorComponentBuilder editorBuilder() {
        return new EditorBuilder(null);
    }

    public ImagePickerScopes.Builder imagePickerBuilder() {
        return new ImagePickerComponentBuilder(null);
    }

    public ShareComponentBuilder shareBuilder() {
        return new ShareBuilder(null);
    }

    public final SharedMixin provideMixin() {
        // Requires the constructor to have set appModule; the result is passed to a_3.a with the
        // non-null @Provides message before it is returned.
        SharedMixin mixin = this.appModule.provideMixin(this.premiumStateProvider.get(), this.premiumManagerImplProvider.get());
        a.b.h.a_2.a_3.a(mixin, "Cannot return null from a non-@Nullable @Provides method");
        return mixin;
    }

    public final SharedMixin provideReward() {
        SharedMixin mixin = this.appModule.provideReward(this.premiumManagerImplProvider.get());
        a.b.h.a_2.a_3.a(mixin, "Cannot return null from a non-@Nullable @Provides method");
        return mixin;
    }

    /**
     * Returns the same instance it was given, after setting its fields.
     */
    public final FontApplication injectFontApplication(FontApplication instance) {
        // Instantiates the purchaser eagerly.
        this.purchaserProvider.get();
        // Runs after the purchaser call, so the purchaser exists before the mixins, settings store
        // and observer holder are injected.
        instance.setSharedMixins(getSharedMixinSet());
        FontApplication_MembersInjector.injectSettingsStore(instance, this.settingsStoreProvider.get());
        FontApplication_MembersInjector.injectMultiBindingHolder(instance, this.multiBindingHolderProvider.get());
        return instance;
    }

    public final class MainBuilder implements MainComponentBuilder {
        public MainModule mainModule;
        public Activity activity;

        public MainBuilder(EmptyModule marker) {
        }
    }

    public final class ShareBuilder implements ShareComponentBuilder {
        public ShareModule shareModule;
        public ShareImageActivity activity;
        public Uri imageUri;

        public ShareBuilder(EmptyModule marker) {
        }
    }

    public final class EditorBuilder implements EditorComponentBuilder {
        public ImageEditorActivity activity;
        public Uri imageUri;
        public Boolean flag;

        public EditorBuilder(EmptyModule marker) {
        }
    }

    public final class PhotoBuilder implements PhotoComponentBuilder {
        public PhotoModule photoModule;
        public m_2 activity;
        public Uri imageUri;

        public PhotoBuilder(EmptyModule marker) {
        }
    }

    /**
     * Inner class that reads the outer component's providers, so it needs a fully constructed
     * DaggerAppComponent.
     */
    public final class ImagePickerComponent implements ImagePickerScopes {
        public ImagePickerActivity activity;
        public f.a.a_2<y> viewModelProvider;
        public ImagePickerModule module;
        public f.a.a_2<ImagePickerActivity> activityProvider;
        public f.a.a_2<Map<Class<? extends y>, f.a.a_2<y>>> viewModelsMapProvider;
        public f.a.a_2<ViewModelFactory> viewModelFactoryProvider;
        public f.a.a_2<ImagePickerViewModel> imagePickerViewModelProvider;
        public f.a.a_2<ImagePickerPresenter> presenterProvider;
        public f.a.a_2<ImagePickerNavigator> navigatorProvider;

        public ImagePickerComponent(ImagePickerComponentBuilder builder, EmptyModule marker) {
            this.activity = builder.activity;
            // Built before the map below, which registers it under ImagePickerViewModel.class as
            // the only entry.
            this.viewModelProvider = d.a.a_2.a(new ImagePickerDelegateProvider(builder.module, DaggerAppComponent.this.contextProvider, DaggerAppComponent.getPremiumStateProvider(DaggerAppComponent.this)));
            this.module = builder.module;
            this.activityProvider = d.a.c_2.a(builder.activity);
            d.a.h_2.a_2 mapBuilder = d.a.h_2.a(1);
            mapBuilder.a(ImagePickerViewModel.class, this.viewModelProvider);
            this.viewModelsMapProvider = mapBuilder.a();
            // Not passed through d.a.a_2.a, and each get() on it builds a new ViewModelFactory.
            this.viewModelFactoryProvider = ViewModelFactory_Factory.create(this.viewModelsMapProvider);
            this.imagePickerViewModelProvider = new ImagePickerViewModelProvider(builder.module, this.activityProvider, this.viewModelFactoryProvider);
            // activityProvider fills three separate parameters; the outer router, premium and
            // purchaser providers must already exist.
            this.presenterProvider = d.a.a_2.a(new ImagePickerPresenterProvider(builder.module, DaggerAppComponent.this.contextProvider, this.activityProvider, this.activityProvider, this.imagePickerViewModelProvider, DaggerAppComponent.this.appRouterProvider, DaggerAppComponent.getPremiumStateProvider(DaggerAppComponent.this), this.activityProvider, DaggerAppComponent.this.premiumManagerImplProvider, DaggerAppComponent.this.purchaserProvider));
            this.navigatorProvider = d.a.a_2.a(new ImagePickerHelperProvider(this.activityProvider));
        }

        public AlbumsComponentBuilder albumBuilder() {
            return new AlbumsBuilder(null);
        }

        public ImagesComponentBuilder imagesBuilder() {
            return new ImagesBuilder(null);
        }

        public final class ImagesBuilder implements ImagesComponentBuilder {
            public ImagesModule imagesModule;
            public Fragment fragment;
            public String albumId;

            public ImagesBuilder(EmptyModule marker) {
            }
        }

        public final class AlbumsBuilder implements AlbumsComponentBuilder {
            public AlbumsModule albumsModule;
            public Fragment fragment;

            public AlbumsBuilder(EmptyModule marker) {
            }
        }
    }

    /**
     * Inner class, so it can only be created from a component instance, as imagePickerBuilder
     * does.
     */
    public final class ImagePickerComponentBuilder implements ImagePickerScopes.Builder {
        public ImagePickerModule module;
        public ImagePickerActivity activity;

        public ImagePickerComponentBuilder(EmptyModule marker) {
        }
    }

    /**
     * Static, unlike the other builders, so it can be created before any component instance
     * exists.
     */
    public static final class AppComponentBuilder implements Providers.Builder {
        public AppModule appModule;
        public ObserverModule observerModule;
        public Context context;

        public AppComponentBuilder(EmptyModule marker) {
        }
    }
}
