/*
 * Builds a "Tap On Watermark" config storing the answer's label under "Remove Watermark", with the
 * DEFAULT flavor passed explicitly rather than left out.
 */
package app.analytics.events

import app.levelpicker.config.flavor.FlavorConfig
import app.levelpicker.config.flavor.Flavors

class TapOnWatermarkEvent(answer: TapOnWatermarkEvent.WatermarkAnswer) : FlavorConfig(
    "Tap On Watermark",
    mapOf("Remove Watermark" to answer.label),
    Flavors.Flavor.DEFAULT
) {

    enum class WatermarkAnswer(val label: String) {
        YES("Yes"),
        NO("No"),
        OTHER("Other")
    }
}
