/*
 * Supplies Dagger with three ConfigObserver implementations that differ only in where a Flavors
 * event goes.
 */
package app.di.providers

import android.content.Context
import android.util.Log
import app.event.AppEvent
import app.levelpicker.config.ConfigObserver
import app.levelpicker.config.flavor.FlavorConfig
import app.levelpicker.config.flavor.Flavors
import com.brivirel.android.BrivirelSdk
import dagger.Module
import dagger.Provides

/**
 * The observers of the analytics events: usage events go to the analytics front, developer
 * events to the log, and errors to the log as errors.
 */
@Module
class ProvidersModule {

    @Provides
    fun provideConfigObserver(context: Context): ConfigObserver = object : ConfigObserver {
        override fun onFlavorSelected(flavor: Flavors) {
            // The cast requires every event reaching this observer to be a FlavorConfig; any other
            // Flavors type throws ClassCastException.
            val config = flavor as FlavorConfig
            val event = object : AppEvent(config.name) {}
            // Each data entry becomes an attribute holding the entry value's toString text, and
            // only then is the finished event sent to BrivirelSdk.
            config.data.forEach { (key, value) -> event.attach(key, value.toString()) }
            BrivirelSdk.logEvent(event)
        }
    }

    @Provides
    fun provideDefaultConfigObserver(): ConfigObserver = object : ConfigObserver {
        override fun onFlavorSelected(flavor: Flavors) {
            Log.d("Analytics", flavor.toString())
        }
    }

    @Provides
    fun provideFallbackConfigObserver(): ConfigObserver = object : ConfigObserver {
        override fun onFlavorSelected(flavor: Flavors) {
            val config = flavor as FlavorConfig
            // The error entry is passed as the throwable only when it is one; otherwise Log.e
            // records just the name, with no stack trace.
            Log.e("Analytics", config.name, config.data["error"] as? Throwable)
        }
    }
}
