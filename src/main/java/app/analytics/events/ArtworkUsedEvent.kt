/*
 * Builds an "Artwork Used" config whose one property is "category: name" of the artwork.
 */
package app.analytics.events

import app.layers.Artwork
import app.levelpicker.config.flavor.FlavorConfig

class ArtworkUsedEvent(artwork: Artwork) : FlavorConfig(
    "Artwork Used",
    mapOf("Artwork" to "${artwork.category}: ${artwork.name}"
    )
)
