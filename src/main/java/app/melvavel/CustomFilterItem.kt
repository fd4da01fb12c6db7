package app.melvavel

import a.a.b.x
import app.levelpicker.config.flavor.FlavorConfig

/**
 * Built in onFilterSelected for each non-null filter, with its FilterEntry name.
 */
internal class CustomFilterItem(filterName: String) : FlavorConfig("Filter Used",
    x.a("Filter", filterName))
