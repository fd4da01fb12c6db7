package app.navigation

import m.a.a.a.c_2

/**
 * Carries no data; a null settings intent makes ScreenRouter do nothing.
 */
class SettingsCommand internal constructor() : c_2
