/*
 * A command with no data. ScreenRouter answers it by starting the app-settings intent when one is
 * available.
 */
package app.navigation

import ru.terrakok.cicerone.commands.Command

class SettingsCommand internal constructor() : Command
