/*
 * Dagger module that supplies app-wide objects. A single Cicerone holder wraps a new AppRouter,
 * and the router is read from that holder. Billing, settings and two initializers are built from
 * an injected PremiumStore, Context, ImagePicker or PremiumAware. The @Singleton bindings are
 * created once per component; the router and AppInitializer bindings carry no scope.
 */
package app.di

import android.content.Context
import app.billing3.BillingInitializer
import app.billing3.Purchaser
import app.data.cursor.ApplicationInitializer
import app.navigation.AppRouter
import app.prefs2.ImagePicker
import app.prefs2.PremiumAware
import app.prefs2.PremiumStore
import app.settings2.AppSettings
import app.settings2.SettingsStore
import app.startup.AppInitializer
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.terrakok.cicerone.Cicerone

@Module
class AppModule {

    /**
     * Unscoped, but it reads the router from the singleton Cicerone holder below rather than
     * creating its own.
     */
    @Provides
    fun provideRouter(cicerone: Cicerone<AppRouter>): AppRouter {
        return cicerone.router
    }

    @Singleton
    @Provides
    fun provideRouterHolder(): Cicerone<AppRouter> {
        return Cicerone.create(AppRouter())
    }

    @Singleton
    @Provides
    fun providePurchaser(store: PremiumStore): Purchaser {
        return Purchaser(store)
    }
    @Singleton
    @Provides
    fun provideSettingsStore(context: Context): SettingsStore {
        return AppSettings(context)
    }

    @Singleton
    @Provides
    fun provideReward(store: PremiumStore): ApplicationInitializer {
        return BillingInitializer(store)
    }


    /**
     * No scope, so a new AppInitializer is built on every injection.
     */
    @Provides
    fun provideMixin(
        imagePicker: ImagePicker,
        premiumAware: PremiumAware
    ): ApplicationInitializer {
        return AppInitializer(imagePicker, premiumAware)
    }
}
