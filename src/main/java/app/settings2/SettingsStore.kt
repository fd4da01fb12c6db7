package app.settings2

/**
 * The stored app settings; AppSettings implements it.
 */
interface SettingsStore {
    val appVersionCode: Int

    fun setAppVersionCode(versionCode: Int)
}
