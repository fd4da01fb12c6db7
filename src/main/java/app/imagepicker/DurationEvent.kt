/*
 * Base for timing events: a FlavorConfig with the given name, a single "duration" entry and the
 * DEV flavor.
 */
package app.imagepicker

import app.levelpicker.config.flavor.FlavorConfig
import app.levelpicker.config.flavor.Flavors
import java.util.Collections

/**
 * Worked example for the duration entry: 12345 / 100 is 123 by integer division, and 123 / 10f
 * gives 12.3f.
 */
abstract class DurationEvent(
        name: String,
        duration: Long
) : FlavorConfig(
        name,
        // truncated to one decimal place
        Collections.singletonMap<String, Any>("duration", duration / 100 / 10f),
        Flavors.Flavor.DEV
)
