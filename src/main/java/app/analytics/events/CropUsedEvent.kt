/*
 * Builds a "Crop Used" config recording the crop aspect's label and the rotate flag converted by
 * AppHelpers.yesNo.
 */
package app.analytics.events

import a.a.b.AppHelpers
import app.levelpicker.config.flavor.FlavorConfig

class CropUsedEvent(aspect: CropUsedEvent.CropAspect, rotate: Boolean) : FlavorConfig(
    "Crop Used",
    mapOf(
        "Crop" to aspect.label,
        "Rotate" to AppHelpers.yesNo(rotate)
    )
) {
    /**
     * The label is what gets stored, not the constant name, so CUSTOM is recorded as "Freeform"
     * and ORIGINAL as "No".
     */
    enum class CropAspect(val label: String) {
        SQUARE("Square"),
        CUSTOM("Freeform"),
        ORIGINAL("No")
    }
}
