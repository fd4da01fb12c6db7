/*
 * Carries the screen key, request code and payload for opening a screen whose result comes back by
 * request code.
 */
package app.navigation

import ru.terrakok.cicerone.commands.Command

class ForResultCommand internal constructor(
    private val screenKey: String,
    val requestCode: Int,
    val data: Any?
) : Command {

    fun getScreenKey(): String {
        return screenKey
    }
}
