package app.navigation

import android.content.Intent
import m.a.a.e_2

class AppRouter : e_2() {

    fun showScreen(screenKey: String, requestCode: Int, data: Any?) {
        a.a(ForResultCommand(screenKey, requestCode, data))
    }

    fun openSettings() {
        a.a(SettingsCommand())
    }

    /**
     * Returns true only if a callback is registered under requestCode; otherwise the result is
     * left unhandled and false is returned.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val result = ActivityResult(resultCode, data)
        return b.get(requestCode)?.let { callback ->
            callback.a(result)
            true
        } ?: false
    }
}
