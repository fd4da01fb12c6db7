/*
 * Builds a "Permissions In Use" config with the enabled flag converted by AppHelpers.yesNo under
 * "Photo Library".
 */
package app.analytics.events

import a.a.b.AppHelpers
import app.levelpicker.config.flavor.FlavorConfig

class PermissionsInUseEvent(enabled: Boolean) : FlavorConfig(
    "Permissions In Use",
    mapOf("Photo Library" to AppHelpers.yesNo(enabled))
)
