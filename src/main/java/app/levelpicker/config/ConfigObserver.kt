package app.levelpicker.config

import app.levelpicker.config.flavor.Flavors

/**
 * Receives the chosen flavor config, typed as the Flavors marker.
 */
interface ConfigObserver {
    /**
     * @param flavor the flavor config
     */
    fun onFlavorSelected(flavor: Flavors)
}
