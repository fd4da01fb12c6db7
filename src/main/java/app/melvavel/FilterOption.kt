/*
 * Pairs a filter name and display label with an optional FilterEffect, which defaults to null.
 */
package app.melvavel

import imaging.effects.FilterEffect

internal class FilterOption(val name: String, val label: CharSequence, val filter: FilterEffect? = null)
