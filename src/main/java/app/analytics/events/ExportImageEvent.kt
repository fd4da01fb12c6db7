/*
 * Builds a DEV-flavor "Export Image" config with the export duration cut to Int, the image's layer
 * count and a count of adjustments in use.
 */
package app.analytics.events

import image.filter.FilteredImage
import app.levelpicker.config.flavor.FlavorConfig
import app.levelpicker.config.flavor.Flavors

class ExportImageEvent(image: FilteredImage, duration: Long) : FlavorConfig(
    "Export Image",
    mapOf(
        "Duration" to duration.toInt(),
        "Layers" to image.layers.size,
        "Filters" to run {
            /**
             * Each nonzero brightness, contrast or saturation adds one, and a set filter adds one,
             * so the count runs 0 to 4; brightness 0.2, contrast 0, saturation -0.1 and no filter
             * give 2.
             */
            var result = 0
            if (image.params.brightness != 0f) result++
            if (image.params.contrast != 0f) result++
            if (image.params.saturation != 0f) result++
            if (image.filters.filter != null) result++
            result
        }
    ),
    Flavors.Flavor.DEV
)
