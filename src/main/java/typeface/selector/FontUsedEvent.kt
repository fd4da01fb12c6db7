/*
 * Event named "Font Used" that carries the chosen font's name under "Font name".
 */
package typeface.selector

import app.levelpicker.config.flavor.FlavorConfig

class FontUsedEvent(font: String) : FlavorConfig("Font Used", mapOf("Font name" to font))
