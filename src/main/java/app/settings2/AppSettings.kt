/*
 * Keeps the app version code in a binary preferences store named "app" and serves it through
 * SettingsStore.
 */
package app.settings2

import android.content.Context
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import com.ironz.binaryprefs.Preferences

class AppSettings(context: Context) : SettingsStore {

    private val prefs: Preferences = BinaryPreferencesBuilder(context).name("app").build()

    /**
     * Reads 20 when no version code has been stored yet.
     */
    override val appVersionCode: Int
        get() =  prefs.getInt(PREF_APP_VERSION_CODE, 20)

    /**
     * Each call opens a new editor, puts one int and applies it.
     */
    override fun setAppVersionCode(versionCode : Int) {
        val editor = prefs.edit()
        editor.putInt(PREF_APP_VERSION_CODE, versionCode)
        editor.apply()
    }

    companion object {
        const val PREF_APP_VERSION_CODE = "appVersionCode"
    }
}
