/*
 * Wraps a throwable under the key "error" with the ERROR flavor, and keeps it readable as cause.
 */
package app.analytics.events

import app.levelpicker.config.flavor.FlavorConfig
import app.levelpicker.config.flavor.Flavors

class ExceptionEvent(
    val cause: Throwable
) : FlavorConfig("Exception", mapOf("error" to cause), Flavors.Flavor.ERROR)
