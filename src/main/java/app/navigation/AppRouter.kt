/*
 * Extends the Cicerone Router with commands for opening a screen for a result and opening
 * settings, and passes activity results on as router results keyed by request code.
 */
package app.navigation

import android.content.Intent
import ru.terrakok.cicerone.Router

class AppRouter : Router() {

    fun showScreen(screenKey: String, requestCode: Int, data: Any?) {
        executeCommand(ForResultCommand(screenKey, requestCode, data))
    }

    fun openSettings() {
        executeCommand(SettingsCommand())
    }

    /**
     * Returns exactly what sendResult returns for this request code.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val result = ActivityResult(resultCode, data)
        return sendResult(requestCode, result)
    }
}
