/*
 * An event posted on EventBus with the chosen filter's name under the key "Filter".
 */
package app.melvavel

import app.levelpicker.config.flavor.FlavorConfig

internal class CustomFilterItem(filterName: String) : FlavorConfig("Filter Used",
    mapOf("Filter" to filterName))
