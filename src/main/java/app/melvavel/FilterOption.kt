package app.melvavel

import app.layers.filter.FilterEffect

/**
 * Only filter is optional, and it defaults to null.
 */
internal class FilterOption(val name: String, val label: CharSequence, val filter: FilterEffect? = null)
