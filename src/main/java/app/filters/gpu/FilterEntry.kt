/*
 * Pairs a shader filter with a display name and a premium flag; the secondary constructor reads
 * that flag through isPremium(context).
 */
package app.filters.gpu

import android.content.Context
import imaging.effects.FilterEffect

class FilterEntry(_premium: Boolean, val filter: ShaderFilter, name: String) : FilterEffect {
    override val name: String = name
    override val premium: Boolean = _premium

    constructor(context: Context, filter: ShaderFilter, name: String) : this(isPremium(context), filter, name)
}
