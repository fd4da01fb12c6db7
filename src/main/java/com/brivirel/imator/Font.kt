package com.brivirel.imator

/**
 * One font of res/xml/fonts: its res/font resource, the name that resource has, the text and size of
 * its preview. The name also identifies the font and its file.
 */
data class Font(val resId: Int, val name: String, val previewText: String, val size: Float) {
    val id: String get() = name
    val textSize: Float get() = size
    val fontFileName: String get() = name
}
