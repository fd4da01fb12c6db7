/*
 * Base Cicerone Navigator that holds the fragment manager and container id and gives subclasses
 * overridable hooks for applying commands. createFragment maps a screen key to a fragment,
 * prepareTransaction can adjust a transaction before the fragment is placed, and
 * reportUnsupportedCommand posts an ExceptionEvent on the default EventBus when no screen exists.
 */
package app.navigation

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import app.analytics.events.ExceptionEvent
import org.greenrobot.eventbus.EventBus
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import ru.terrakok.cicerone.commands.SystemMessage

abstract class BaseRouter(
    val fragmentManager: FragmentManager,
    val containerId: Int
) : Navigator {

    /**
     * Receives the outgoing fragment, or null, and the incoming one before replace runs. The
     * default adds nothing.
     */
    open fun prepareTransaction(command: Command, currentFragment: Fragment?, nextFragment: Fragment, transaction: FragmentTransaction) {
    }

    /**
     * The message names the command's screen key, or null for commands without one. For a command
     * type not listed, a second ExceptionEvent naming that type is posted first, while the message
     * string is still being built.
     */
    open fun reportUnsupportedCommand(command: Command) {
        EventBus.getDefault().post(
            ExceptionEvent(IllegalArgumentException(
                "Can't create a screen for screenKey='${when (command) {
                    is Forward -> command.screenKey
                    is Replace -> command.screenKey
                    is BackTo -> command.screenKey
                    is ForResultCommand -> command.getScreenKey()
                    is SettingsCommand, is SystemMessage, is Back -> null
                    else -> null.also { EventBus.getDefault().post(ExceptionEvent(IllegalArgumentException("Unsupported command type = '${command::class.java.simpleName}"))) }
                }}' in ${this::class.java.simpleName}"
            ))
        )
    }

    /**
     * Clears every back-stack entry at once. After state is saved this does nothing, since popping
     * then would throw IllegalStateException.
     */
    fun popIfPossible() {
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Null means the key has no fragment, which ScreenRouter reports as unsupported.
     */
    open fun createFragment(screenKey: String, data: Any?): Fragment? {
        return null
    }
}
