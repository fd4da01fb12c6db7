package app.analytics.events

import a.a.b.x
import app.levelpicker.config.flavor.FlavorConfig
import app.levelpicker.config.flavor.Flavors

/**
 * The Throwable itself is passed under "error", and cause stays readable on the event.
 */
class ExceptionEvent(
    val cause: Throwable
) : FlavorConfig("Exception", x.a("error", cause), Flavors.Flavor.ERROR)
