/*
 * An error value for an unsupported image Uri scheme. It passes a fixed title, the scheme in a map
 * and the DEV flavor to FlavorConfig.
 */
package app.cropper

import app.levelpicker.config.flavor.FlavorConfig
import app.levelpicker.config.flavor.Flavors

class UnsupportedSchemeException(detail: String): FlavorConfig(
    "Image Uri Scheme Not Supported",
    mapOf<String, Any>("Scheme" to detail),
    Flavors.Flavor.DEV
)
