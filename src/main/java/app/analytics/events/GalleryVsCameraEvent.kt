/*
 * Builds a "Gallery VS Camera" config recording where an image was selected, stored by the
 * source's label rather than its constant name.
 */
package app.analytics.events

import app.levelpicker.config.flavor.FlavorConfig

class GalleryVsCameraEvent(source: GalleryVsCameraEvent.SelectSource) : FlavorConfig(
    "Gallery VS Camera",
    mapOf("Select" to source.label)
) {

    enum class SelectSource(val label: String) {
        CAMERA("Camera"),
        GALLERY("Gallery"),
        SYSTEM_PICKER("System Picker")
    }
}
