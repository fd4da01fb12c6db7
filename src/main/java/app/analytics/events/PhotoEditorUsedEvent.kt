/*
 * Builds a "Photo Editor Used" config recording the chosen edit by its label, so CUSTOM is stored
 * as "Filter", not "CUSTOM".
 */
package app.analytics.events

import app.levelpicker.config.flavor.FlavorConfig

class PhotoEditorUsedEvent(filter: PhotoEditorUsedEvent.PhotoFilter) : FlavorConfig(
    "Photo Editor Used",
    mapOf("PhotoEdit" to filter.label)
) {

    enum class PhotoFilter(val label: String) {
        CUSTOM("Filter"),
        BRIGHTNESS("Brightness"),
        CONTRAST("Contrast"),
        SATURATION("Saturation")
    }
}
