package app.settings2

import android.content.Context
import c.o.a.h_2

class AppSettings(context: Context) : SettingsStore {

    private val prefs: h_2 = c.o.a.c_2(context).apply { k = "app" }.a()

    /**
     * Reads 20 when no version code has been stored yet.
     */
    val appVersionCode: Int
        get() =  prefs.getInt(PREF_APP_VERSION_CODE, 20)

    fun setAppVersionCode(versionCode : Int) {
        // prefs must be a c.o.a.b_2 here, or the cast throws.
        val editor = (prefs as c.o.a.b_2).edit() as c.o.a.f_2
        editor.putInt_2(PREF_APP_VERSION_CODE, versionCode)
        editor.apply()
    }

    companion object {
        const val PREF_APP_VERSION_CODE = "appVersionCode"
    }
}
