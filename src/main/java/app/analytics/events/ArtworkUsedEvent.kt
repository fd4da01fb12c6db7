package app.analytics.events

import a.a.b.x
import app.layers.Artwork
import app.levelpicker.config.flavor.FlavorConfig

/**
 * The single property value is the category, a colon and a space, then the artwork name.
 */
class ArtworkUsedEvent(artwork: Artwork) : FlavorConfig(
    "Artwork Used",
    x.a(
        "Artwork",
        "${artwork.getCategory2()}: ${artwork.name}"
    )
)
