/*
 * Holds one swatch color, its custom flag and a cached tint.
 */
package app.color.picker

import android.content.res.ColorStateList

data class ColorItem(var color: Int, val isCustom: Boolean) {
    val colorStateList: ColorStateList by lazy {
        ColorStateList.valueOf(color)
    }
}
