/*
 * Builds a "Color Used" FlavorConfig whose ColorType is "Custom" or six hex digits of the color;
 * 0xFF00FF80 masks to "#00FF80".
 */
package app.color.picker

import app.levelpicker.config.flavor.FlavorConfig

class ColorUsedItem(
    isCustom: Boolean,
    color: Int
) : FlavorConfig("Color Used", mapOf("ColorType" to if (isCustom) "Custom" else "#%06X".format(0xFFFFFF and color))) {

    companion object {
        fun create(): ColorUsedItem = ColorUsedItem(true, 0)
        fun create(color: Int): ColorUsedItem = ColorUsedItem(false, color)
    }
}
