package app.navigation

import a.b.k.a.A
import a.b.k.a.p
import a.b.k.a.w
import android.support.v4.app.Fragment
import app.analytics.events.ExceptionEvent
import m.a.a.a.a_2
import m.a.a.a.b_2
import m.a.a.a.c_2
import m.a.a.a.d_2
import m.a.a.a.e_2
import m.a.a.a.f_2

abstract class BaseRouter(
    val fragmentManager: p,
    val containerId: Int
) : m.a.a.d_2 {

    /**
     * This hook runs before the fragment is added to the container, and by default it changes
     * nothing.
     */
    open fun prepareTransaction(command: c_2, currentFragment: Fragment?, nextFragment: Fragment, transaction: A) {
    }

    /**
     * Shows the key that failed; command types without a key show null, and unknown types also log
     * an ExceptionEvent.
     */
    open fun reportUnsupportedCommand(command: c_2) {
        k.c.a.d_2.b().a(
            IllegalArgumentException(
                "Can't create a screen for screenKey='${when (command) {
                    is d_2 -> command.a
                    is e_2 -> command.a
                    is b_2 -> command.a()
                    is ForResultCommand -> command.getScreenKey()
                    is SettingsCommand, is f_2, is a_2 -> null
                    else -> null.also { k.c.a.d_2.b().a(ExceptionEvent(IllegalArgumentException("Unsupported command type = '${command::class.java.simpleName}"))) }
                }}' in ${this::class.java.simpleName}"
            )
        )
    }

    fun popIfPossible() {
        if (!fragmentManager.d()) {
            val manager = fragmentManager as w
            manager.g()
            manager.a(null, -1, 1)
        }
    }

    /**
     * Returning null makes ScreenRouter report the command as unsupported.
     */
    open fun createFragment(screenKey: String, data: Any?): Fragment? {
        return null
    }
}
