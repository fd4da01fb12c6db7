package app.analytics.events

import a.a.b.x
import app.levelpicker.config.flavor.FlavorConfig

class PhotoEditorUsedEvent(filter: PhotoEditorUsedEvent.PhotoFilter) : FlavorConfig(
    "Photo Editor Used",
    x.a("PhotoEdit", filter.label)
) {

    /**
     * CUSTOM is logged as "Filter"; every other label matches its constant's name.
     */
    enum class PhotoFilter(val label: String) {
        CUSTOM("Filter"),
        BRIGHTNESS("Brightness"),
        CONTRAST("Contrast"),
        SATURATION("Saturation")
    }
}
