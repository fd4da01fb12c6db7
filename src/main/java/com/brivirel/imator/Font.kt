package com.brivirel.imator

import android.support.annotation.FontRes

/**
 * A font of the text layers: its font resource, the name it is listed under, the text that
 * previews it and its text size.
 */
data class Font(@FontRes val resId: Int, val name: String, val previewText: String, val size: Float) {

    /** The name a font is looked up by. */
    val id: String get() = name

    val textSize: Float get() = size

    /** The font resource's file name, which names its typeface. */
    val fontFileName: String get() = name
}
