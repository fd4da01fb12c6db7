package app.cropper

import a.a.b.x
import app.levelpicker.config.flavor.FlavorConfig
import app.levelpicker.config.flavor.Flavors

/**
 * Passes a fixed title, the scheme detail and the DEV flavor to FlavorConfig.
 */
class UnsupportedSchemeException(detail: String): FlavorConfig(
    "Image Uri Scheme Not Supported",
    x.a("Scheme" as Any, detail as Any),
    Flavors.Flavor.DEV
)
