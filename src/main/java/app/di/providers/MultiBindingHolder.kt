package app.di.providers

import app.levelpicker.config.ConfigObserver
import app.levelpicker.config.flavor.FlavorConfig
import app.levelpicker.config.flavor.Flavors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Hands each analytics event posted on the EventBus to the observer of its flavor.
 */
class MultiBindingHolder(private val observers: Map<Flavors.Flavor, ConfigObserver>) {

    fun start() {
        EventBus.getDefault().register(this)
    }

    fun stop() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onAnalyticsEvent(event: Flavors) {
        observers[(event as? FlavorConfig)?.flavor ?: Flavors.Flavor.DEFAULT]?.onFlavorSelected(event)
    }
}
