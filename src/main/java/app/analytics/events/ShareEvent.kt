/*
 * Builds a FlavorConfig named "Share", passing no properties and no flavor.
 */
package app.analytics.events

import app.levelpicker.config.flavor.FlavorConfig

class ShareEvent : FlavorConfig("Share")
