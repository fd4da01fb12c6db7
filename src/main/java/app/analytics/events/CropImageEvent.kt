/*
 * Builds a DEV-flavor "Crop image" config with the duration cut to Int and the crop flag converted
 * by AppHelpers.yesNo.
 */
package app.analytics.events

import a.a.b.AppHelpers
import app.levelpicker.config.flavor.FlavorConfig
import app.levelpicker.config.flavor.Flavors

class CropImageEvent(duration: Long, crop: Boolean) : FlavorConfig(
    "Crop image",
    mapOf(
        "Duration" to duration.toInt(),
        "Crop" to AppHelpers.yesNo(crop)
    ),
    Flavors.Flavor.DEV
)
