/*
 * Applies Cicerone commands for an activity. It first tries to turn a screen key into an Intent,
 * and only when there is none into a fragment placed in the container. Activity screens are
 * started, replaced by finishing the current activity, or started for a result. Fragment screens
 * go through the createFragment and prepareTransaction hooks and a back stack whose entries are
 * named by screen key. Back and BackTo pop that stack, and a key with no fragment goes to
 * reportUnsupportedCommand.
 */
package app.navigation

import a.a.b.AppHelpers
import android.content.Intent
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.widget.Toast
import app.dialog.fragments.ManagerIterable
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import ru.terrakok.cicerone.commands.SystemMessage

abstract class ScreenRouter(
    val activity: FragmentActivity,
    fragmentManager: FragmentManager = activity.supportFragmentManager,
    containerId: Int = 0
) : BaseRouter(fragmentManager, containerId) {

    /**
     * Returning null sends the key on to fragment handling.
     */
    abstract fun createIntent(screenKey: String, data: Any?): Intent?

    override fun applyCommand(command: Command) {
        // A started activity ends the command; without an intent it falls through to fragment handling
        when (command) {
            is Forward -> createIntent(command.screenKey, command.transitionData)?.let {
                activity.startActivity(it, null)
                return
            }
            is Replace -> createIntent(command.screenKey, command.transitionData)?.let {
                activity.startActivity(it, null)
                // Finishing after the start leaves the new activity in place of this one.
                activity.finish()
                return
            }
            is ForResultCommand -> createIntent(command.getScreenKey(), command.data)?.let {
                // The result comes back to the activity's onActivityResult under this requestCode.
                ActivityCompat.startActivityForResult(activity, it, command.requestCode, null)
                return
            }
            is SettingsCommand -> activity.startActivity(AppHelpers.shownAppSettingsIntent(activity) ?: return)
        }
        // A SettingsCommand and a ForResultCommand with no intent have no branch here, so they end
        // without any further effect.
        when (command) {
            is Forward -> {
                val fragment = createFragment(command.screenKey, command.transitionData) ?: return reportUnsupportedCommand(command)
                val fragmentTransaction = fragmentManager.beginTransaction()
                // The outgoing fragment is looked up before replace, so the hook sees both the old
                // and the new fragment.
                prepareTransaction(command, fragmentManager.findFragmentById(containerId), fragment, fragmentTransaction)
                fragmentTransaction.replace(containerId, fragment, null)
                // The entry is named by screenKey, which BackTo later matches by name.
                fragmentTransaction.addToBackStack(command.screenKey)
                fragmentTransaction.commit()
            }
            is Back -> {
                // With entries, the pop is skipped silently once state is saved. With none, the
                // activity itself closes.
                if (fragmentManager.backStackEntryCount > 0) {
                    if (!fragmentManager.isStateSaved) fragmentManager.popBackStack()
                } else activity.finish()
            }
            is Replace -> {
                val fragment = createFragment(command.screenKey, command.transitionData) ?: return reportUnsupportedCommand(command)
                // The pop runs only on a non-empty stack, and then the replacement is recorded under
                // its key; on an empty stack it becomes the root with no back-stack entry.
                val isPopByKey = fragmentManager.backStackEntryCount != 0
                if (isPopByKey) {
                    // The pop runs immediately, so the lookup below already sees the fragment
                    // beneath. For entries A, B, replacing with C leaves entries A, C, and Back
                    // then returns to A.
                    fragmentManager.popBackStackImmediate()
                }

                val fragmentTransaction = fragmentManager.beginTransaction()
                prepareTransaction(command, fragmentManager.findFragmentById(containerId), fragment, fragmentTransaction)
                fragmentTransaction.replace(containerId, fragment, null)
                if (isPopByKey) {
                    fragmentTransaction.addToBackStack(command.screenKey)
                }
                fragmentTransaction.commit()
            }
            is BackTo -> {
                // Pops to the screen when it is in the back stack, else back to the root
                val screenKey = command.screenKey
                // A null key, or a key with no matching name, falls back to clearing the whole
                // stack.
                if (screenKey != null && ManagerIterable(fragmentManager).firstOrNull { it.name == screenKey } != null) {
                    // Flags 0 pops only the entries above the named one, so that screen stays
                    // shown.
                    fragmentManager.popBackStackImmediate(screenKey, 0)
                } else {
                    popIfPossible()
                }
            }
            is SystemMessage -> Toast.makeText(activity, command.message, Toast.LENGTH_SHORT).show()
        }
    }
}
