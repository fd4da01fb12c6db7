/*
 * A dev-flavor config named Sharing Time that holds the share duration, scaled down.
 */
package app.prefs2

import app.levelpicker.config.flavor.FlavorConfig
import app.levelpicker.config.flavor.Flavors

/**
 * Integer division by 100 comes first, so 1999 becomes 19, then 1.9f.
 */
class SharingTimeEvent(shareDuration: Long) : FlavorConfig(
    "Sharing Time",
    mapOf("duration" to shareDuration / 100 / 10f), Flavors.Flavor.DEV) {

}
