package app.settings2

/**
 * Declares no members; AppSettings implements it.
 */
interface SettingsStore
