package app.di;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import javax.inject.Provider;
import ru.terrakok.cicerone.Cicerone;

import android.arch.lifecycle.ViewModel;
import android.support.v7.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import app.ads.rewarded.RewardedVideoDelegateFactory;
import app.ads.rewarded.RewardedVideoDelegateProvider;
import app.application.BaseApp;
import app.application.CoroutineUtils;
import app.billing3.Purchaser;
import app.cropper.CropperPresenterFactory;
import app.data.cursor.ApplicationInitializer;
import app.di.providers.ContextBoundFactory;
import app.di.providers.DirectProvidesFactory;
import app.di.providers.MapBindingFactory;
import app.di.providers.MultiBindingHolder;
import app.di.providers.ProvidersModule;
import app.di.providers.SecondaryProvidesFactory;
import app.editor.ui.ImageEditorNavigatorProvider;
import app.editor.ui.ImageEditorPresenterProvider;
import app.elrilin.share.ShareImageModule;
import app.elrilin.share.ShareImagePresenterProvider;
import app.elrilin.share.ShareImageUriProvider;
import app.elrilin.share.ShareImageViewModelProvider;
import app.imagepicker.ImagePickerDelegateProvider;
import app.imagepicker.ImagePickerHelperProvider;
import app.imagepicker.ImagePickerModule;
import app.imagepicker.ImagePickerNavigator;
import app.imagepicker.ImagePickerPresenterProvider;
import app.imagepicker.ImagePickerScopes;
import app.imagepicker.ImagePickerViewModelProvider;
import app.imagepicker.grid.AlbumsModule;
import app.levelpicker.config.ConfigObserver;
import app.levelpicker.config.flavor.Flavors;
import app.navigation.AppRouter;
import app.picker.storage.ImagePickerStorageProvider;
import app.picker.storage.ImagesFragment;
import app.picker.storage.ImagesModule;
import app.picker.storage.ImagesViewModel;
import app.prefs2.ImageEditorPrefs;
import app.prefs2.ImagePickerPrefs;
import app.prefs2.PremiumManager;
import app.settings2.MediaRepository;
import app.settings2.SettingsStore;

import com.brivirel.elrilin.ads.rewarded.RewardedVideoDelegate;
import com.brivirel.elrilin.arch.CiceroneNavigationController;
import com.brivirel.elrilin.ui.cropper.ImageCropperPresenter;
import com.brivirel.elrilin.ui.editor.ImageEditorActivity;
import com.brivirel.elrilin.ui.editor.ImageEditorPresenter;
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity;
import com.brivirel.elrilin.ui.imagepicker.ImagePickerPresenter;
import com.brivirel.elrilin.ui.imagepicker.ImagePickerViewModel;
import com.brivirel.elrilin.ui.share.ShareImageActivity;
import com.brivirel.elrilin.ui.share.ShareImagePresenter;
import com.brivirel.elrilin.ui.share.ShareImageViewModel;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class DaggerAppComponent implements Providers {
    public Provider<Context> contextProvider;
    public Provider<PremiumManager> applicationProvider;
    public Provider<Purchaser> purchaserProvider;
    public Provider<ImagePickerPrefs> premiumStateProvider;
    public AppModule appModule;
    public Provider<SettingsStore> settingsStoreProvider;
    public Provider<ConfigObserver> defaultObserverProvider;
    public Provider<ConfigObserver> devObserverProvider;
    public Provider<ConfigObserver> errorObserverProvider;
    public Provider<Map<Flavors.Flavor, ConfigObserver>> observersProvider;
    public Provider<MultiBindingHolder> multiBindingHolderProvider;
    public Provider<Cicerone<AppRouter>> navigatorHolderProvider;
    public Provider<AppRouter> routerProvider;
    public Provider<ImageEditorPrefs> appPreferencesProvider;
    public Provider<MediaRepository> albumRepositoryProvider;

    /**
     * Fields start null, so each provider must be assigned before a later line passes it on;
     * reordering these steps would hand a null provider forward.
     */
    public DaggerAppComponent(AppComponentBuilder builder, EmptyModule marker) {
        this.contextProvider = InstanceFactory.create(builder.context);
        this.applicationProvider = DoubleCheck.provider(() -> new PremiumManager(this.contextProvider.get()));
        // The raw cast drops the type argument so the PremiumManagerImpl provider fits the
        // PremiumManager parameter; the compiler checks nothing here.
        this.purchaserProvider = DoubleCheck.provider(new RepositoryFactory(builder.appModule, (Provider) this.applicationProvider));
        this.premiumStateProvider = DoubleCheck.provider(() -> new ImagePickerPrefs(this.contextProvider.get()));
        // Same module object as the builder.appModule used above; provideMixin and provideReward
        // read this field, not the builder.
        this.appModule = builder.appModule;
        this.settingsStoreProvider = DoubleCheck.provider(new StorageFactory(this.appModule, this.contextProvider));
        this.defaultObserverProvider = DoubleCheck.provider(new ContextBoundFactory(builder.observerModule, this.contextProvider));
        this.devObserverProvider = DoubleCheck.provider(new DirectProvidesFactory(builder.observerModule));
        this.errorObserverProvider = DoubleCheck.provider(new SecondaryProvidesFactory(builder.observerModule));
        // Capacity 3 matches the three flavors added below; all three observer providers must
        // already be assigned.
        MapFactory.Builder<Flavors.Flavor, ConfigObserver> mapBuilder = MapFactory.builder(3);
        mapBuilder.put(Flavors.Flavor.DEFAULT, this.defaultObserverProvider);
        mapBuilder.put(Flavors.Flavor.DEV, this.devObserverProvider);
        mapBuilder.put(Flavors.Flavor.ERROR, this.errorObserverProvider);
        this.observersProvider = mapBuilder.build();
        this.multiBindingHolderProvider = DoubleCheck.provider(new MapBindingFactory(this.observersProvider));
        // Must precede routerProvider, which is built from this holder provider.
        this.navigatorHolderProvider = DoubleCheck.provider(new ProvideEditorFactory(builder.appModule));
        this.routerProvider = DoubleCheck.provider(new ProvideDataFactory(builder.appModule, this.navigatorHolderProvider));
        this.appPreferencesProvider = DoubleCheck.provider(() -> new ImageEditorPrefs(this.contextProvider.get()));
        this.albumRepositoryProvider = DoubleCheck.provider(() -> new MediaRepository(this.contextProvider.get()));
    }

    /**
     * Static accessors let nested components reach these providers through an explicit component
     * reference.
     */
    public static Provider getPremiumStateProvider(DaggerAppComponent component) {
        return component.premiumStateProvider;
    }

    public static Provider getAppPreferencesProvider(DaggerAppComponent component) {
        return component.appPreferencesProvider;
    }

    /**
     * Builds a fresh set on each call, invoking both module methods again.
     */
    public final Set<ApplicationInitializer> getSharedMixinSet() {
        SetBuilder<ApplicationInitializer> setBuilder = SetBuilder.newSetBuilder(2);
        setBuilder.add(provideMixin());
        setBuilder.add(provideReward());
        return setBuilder.build();
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder(null);
    }

    public MainBuilder helpMoreBuilder() {
        // Every builder constructor here ignores its marker argument, so null is passed.
        return new MainBuilder(null);
    }

    public PhotoBuilder imageEditorBuilder() {
        return new PhotoBuilder(null);
    }

    public EditorBuilder editorBuilder() {
        return new EditorBuilder(null);
    }

    public ImagePickerScopes.ScopeMarker imagePickerBuilder() {
        return new ImagePickerComponentBuilder(null);
    }

    public ShareImageComponentBuilder shareImageComponentBuilder() {
        return new ShareImageComponentBuilder(null);
    }

    public final ApplicationInitializer provideMixin() {
        // Requires the constructor to have set appModule; the result is passed to a_3.a with the
        // non-null @Provides message before it is returned.
        ApplicationInitializer mixin = this.appModule.provideMixin(this.premiumStateProvider.get(), this.applicationProvider.get());
        Preconditions.checkNotNull(mixin, "Cannot return null from a non-@Nullable @Provides method");
        return mixin;
    }

    public final ApplicationInitializer provideReward() {
        ApplicationInitializer mixin = this.appModule.provideReward(this.applicationProvider.get());
        Preconditions.checkNotNull(mixin, "Cannot return null from a non-@Nullable @Provides method");
        return mixin;
    }

    /**
     * Returns the same instance it was given, after setting its fields.
     */
    public final BaseApp injectApp(BaseApp instance) {
        // Instantiates the purchaser eagerly.
        this.purchaserProvider.get();
        // Runs after the purchaser call, so the purchaser exists before the mixins, settings store
        // and observer holder are injected.
        instance.notifyObservers(getSharedMixinSet());
        CoroutineUtils.registerAnalyticsListener(instance, this.settingsStoreProvider.get());
        CoroutineUtils.registerEventListener(instance, this.multiBindingHolderProvider.get());
        return instance;
    }

    public final class MainBuilder {
        public RewardedVideoDelegateFactory mainModule;
        public Activity activity;

        public MainBuilder(EmptyModule marker) {
        }

        public MainBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public MainComponent build() {
            if (this.mainModule == null) {
                this.mainModule = new RewardedVideoDelegateFactory();
            }
            return new MainComponent(this);
        }
    }

    /** The help screen's component. */
    public final class MainComponent {
        public final Provider<RewardedVideoDelegate> delegateProvider;

        public MainComponent(MainBuilder builder) {
            this.delegateProvider = new RewardedVideoDelegateProvider(builder.mainModule, InstanceFactory.create(builder.activity), (Provider) DaggerAppComponent.this.applicationProvider);
        }
    }

    public final class ShareImageComponentBuilder {
        public ShareImageModule module;
        public ShareImageActivity activity;
        public Uri uri;

        public ShareImageComponentBuilder(EmptyModule marker) {
        }

        public ShareImageComponentBuilder activity(ShareImageActivity activity) {
            this.activity = activity;
            return this;
        }

        public ShareImageComponentBuilder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public ShareImageComponent build() {
            if (this.module == null) {
                this.module = new ShareImageModule();
            }
            return new ShareImageComponent(this);
        }
    }

    /** The share screen's component: its view model, made from the image uri, and its presenter. */
    public final class ShareImageComponent {
        public final Provider<ShareImageViewModel> viewModelProvider;
        public final Provider<ShareImagePresenter> presenterProvider;

        public ShareImageComponent(ShareImageComponentBuilder builder) {
            Provider<AppCompatActivity> activityProvider = InstanceFactory.create(builder.activity);
            Provider<ViewModel> viewModelCreator = DoubleCheck.provider((Provider) new ShareImageUriProvider(builder.module, InstanceFactory.create(builder.uri)));
            this.viewModelProvider = new ShareImageViewModelProvider(builder.module, activityProvider,
                    (Provider) InstanceFactory.create(new ViewModelFactory(MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(1)
                            .put(ShareImageViewModel.class, viewModelCreator).build())));
            this.presenterProvider = DoubleCheck.provider((Provider) new ShareImagePresenterProvider(builder.module, activityProvider,
                    DaggerAppComponent.this.routerProvider, (Provider) InstanceFactory.create(builder.activity), this.viewModelProvider,
                    (Provider) DaggerAppComponent.this.applicationProvider, (Provider) DaggerAppComponent.this.applicationProvider));
        }

        public CiceroneNavigationController getCiceroneNavigationController() {
            return new CiceroneNavigationController(DaggerAppComponent.this.navigatorHolderProvider.get());
        }
    }

    public final class EditorBuilder {
        public ImageEditorActivity activity;
        public Uri imageUri;
        public Boolean flag;

        public EditorBuilder(EmptyModule marker) {
        }

        public EditorBuilder activity(ImageEditorActivity activity) {
            this.activity = activity;
            return this;
        }

        public EditorBuilder imageUri(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public EditorBuilder flag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public EditorComponent build() {
            return new EditorComponent(this);
        }
    }

    /** The editor screen's component: its presenter, router and navigation. */
    public final class EditorComponent {
        public final Provider<ImageEditorPresenter> presenterProvider;

        public EditorComponent(EditorBuilder builder) {
            Provider<ImageEditorActivity> activityProvider = InstanceFactory.create(builder.activity);
            this.presenterProvider = DoubleCheck.provider((Provider) new ImageEditorPresenterProvider(
                    InstanceFactory.create(builder.imageUri), InstanceFactory.create(builder.flag),
                    DaggerAppComponent.this.contextProvider, activityProvider, (Provider) activityProvider,
                    (Provider) new ImageEditorNavigatorProvider(activityProvider),
                    (Provider) DaggerAppComponent.this.appPreferencesProvider, DaggerAppComponent.this.routerProvider,
                    (Provider) DaggerAppComponent.this.applicationProvider));
        }

        public void inject(ImageEditorActivity activity) {
            activity.presenter = this.presenterProvider.get();
            activity.router = DaggerAppComponent.this.routerProvider.get();
            activity.navigationController = new CiceroneNavigationController(DaggerAppComponent.this.navigatorHolderProvider.get());
        }
    }

    public final class PhotoBuilder {
        public CropperPresenterFactory photoModule;
        public AppCompatActivity activity;
        public Uri imageUri;

        public PhotoBuilder(EmptyModule marker) {
        }

        public PhotoBuilder activity(AppCompatActivity activity) {
            this.activity = activity;
            return this;
        }

        public PhotoBuilder uri(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public PhotoComponent build() {
            if (this.photoModule == null) {
                this.photoModule = new CropperPresenterFactory();
            }
            return new PhotoComponent(this);
        }
    }

    /** The cropper screen's component: one presenter for the screen. */
    public final class PhotoComponent {
        public final Provider<ImageCropperPresenter> presenterProvider;

        public PhotoComponent(PhotoBuilder builder) {
            this.presenterProvider = DoubleCheck.provider(() -> builder.photoModule.createPresenter(
                    DaggerAppComponent.this.contextProvider.get(), builder.photoModule.asActivity(builder.activity), builder.imageUri,
                    builder.photoModule.asCropView(builder.activity), DaggerAppComponent.this.routerProvider.get(),
                    DaggerAppComponent.this.applicationProvider.get()));
        }

        public ImageCropperPresenter getImageCropperPresenter() {
            return presenterProvider.get();
        }

        public CiceroneNavigationController getCiceroneNavigationController() {
            return new CiceroneNavigationController(DaggerAppComponent.this.navigatorHolderProvider.get());
        }
    }

    /**
     * Inner class that reads the outer component's providers, so it needs a fully constructed
     * DaggerAppComponent.
     */
    public final class ImagePickerComponent implements ImagePickerScopes {
        public ImagePickerActivity activity;
        public Provider<ViewModel> viewModelProvider;
        public ImagePickerModule module;
        public Provider<ImagePickerActivity> activityProvider;
        public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsMapProvider;
        public Provider<ViewModelFactory> viewModelFactoryProvider;
        public Provider<ImagePickerViewModel> imagePickerViewModelProvider;
        public Provider<ImagePickerPresenter> presenterProvider;
        public Provider<ImagePickerNavigator> navigatorProvider;
        public Provider<MediaRepository> albumRepositoryProvider = DaggerAppComponent.this.albumRepositoryProvider;

        public ImagePickerComponent(ImagePickerComponentBuilder builder, EmptyModule marker) {
            this.activity = builder.activity;
            // Built before the map below, which registers it under ImagePickerViewModel.class as
            // the only entry.
            this.viewModelProvider = DoubleCheck.provider(new ImagePickerDelegateProvider(builder.module, DaggerAppComponent.this.contextProvider, DaggerAppComponent.getPremiumStateProvider(DaggerAppComponent.this)));
            this.module = builder.module;
            this.activityProvider = InstanceFactory.create(builder.activity);
            MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(1);
            mapBuilder.put(ImagePickerViewModel.class, this.viewModelProvider);
            this.viewModelsMapProvider = mapBuilder.build();
            // Not passed through d.a.a_2.a, and each get() on it builds a new ViewModelFactory.
            this.viewModelFactoryProvider = ViewModelFactory_Factory.create(this.viewModelsMapProvider);
            this.imagePickerViewModelProvider = new ImagePickerViewModelProvider(builder.module, (Provider) this.activityProvider, (Provider) this.viewModelFactoryProvider);
            // activityProvider fills three separate parameters; the outer router, premium and
            // purchaser providers must already exist.
            this.presenterProvider = DoubleCheck.provider(new ImagePickerPresenterProvider(builder.module, DaggerAppComponent.this.contextProvider, this.activityProvider, (Provider) this.activityProvider, this.imagePickerViewModelProvider, DaggerAppComponent.this.routerProvider, DaggerAppComponent.getPremiumStateProvider(DaggerAppComponent.this), (Provider) this.activityProvider, (Provider) DaggerAppComponent.this.applicationProvider, DaggerAppComponent.this.purchaserProvider));
            this.navigatorProvider = DoubleCheck.provider(new ImagePickerHelperProvider((Provider) this.activityProvider));
        }

        /**
         * Sets the activity's injected members, then runs its injected methods with the screen's
         * navigation and presenter.
         */
        @Override
        public void inject(ImagePickerActivity activity) {
            activity.viewModel = this.imagePickerViewModelProvider.get();
            activity.presenter = this.presenterProvider.get();
            activity.router = DaggerAppComponent.this.routerProvider.get();
            activity.attachNavigation(new CiceroneNavigationController(DaggerAppComponent.this.navigatorHolderProvider.get()), this.navigatorProvider.get());
            activity.showAlbumsIfEmpty(DaggerAppComponent.this.routerProvider.get());
            activity.attachPresenter(this.presenterProvider.get());
        }

        public AlbumsBuilder albumBuilder() {
            return new AlbumsBuilder(null);
        }

        public ImagesBuilder imagesBuilder() {
            return new ImagesBuilder(null);
        }

        public final class ImagesBuilder {
            public ImagesModule imagesModule;
            public Fragment fragment;
            public String albumId;

            public ImagesBuilder(EmptyModule marker) {
            }

            public ImagesBuilder albumId(String albumId) {
                this.albumId = albumId;
                return this;
            }

            public ImagesBuilder fragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            public ImagesBuilder build() {
                if (this.imagesModule == null) {
                    this.imagesModule = new ImagesModule();
                }
                return this;
            }

            /** Gives the images grid its view model, for its album, and the picker's. */
            public void inject(ImagesFragment instance) {
                Provider<ViewModel> imagesViewModelProvider = new ImagePickerStorageProvider(this.imagesModule, albumRepositoryProvider, InstanceFactory.create(this.albumId));
                instance.imagesViewModel = this.imagesModule.createImagesViewModel(this.fragment,
                        new ViewModelFactory(Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ImagesViewModel.class, imagesViewModelProvider)));
                instance.pickerViewModel = imagePickerViewModelProvider.get();
            }
        }

        public final class AlbumsBuilder {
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
    public final class ImagePickerComponentBuilder implements ImagePickerScopes.ScopeMarker {
        public ImagePickerModule module;
        public ImagePickerActivity activity;

        public ImagePickerComponentBuilder(EmptyModule marker) {
        }
    }

    /**
     * Static, unlike the other builders, so it can be created before any component instance
     * exists.
     */
    public static final class AppComponentBuilder {
        public AppModule appModule;
        public ProvidersModule observerModule;
        public Context context;

        public AppComponentBuilder(EmptyModule marker) {
        }

        public AppComponentBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public DaggerAppComponent build() {
            Preconditions.checkNotNull(this.context, Context.class.getCanonicalName() + " must be set");
            if (this.appModule == null) {
                this.appModule = new AppModule();
            }
            if (this.observerModule == null) {
                this.observerModule = new ProvidersModule();
            }
            return new DaggerAppComponent(this, null);
        }
    }
}
