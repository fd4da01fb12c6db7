package app.navigation

import a.a.b.x
import a.b.k.a.l_2
import a.b.k.a.p
import android.content.Intent
import android.widget.Toast
import app.dialog.fragments.ManagerIterable
import m.a.a.a.a_2
import m.a.a.a.b_2
import m.a.a.a.c_2
import m.a.a.a.d_2
import m.a.a.a.e_2
import m.a.a.a.f_2

abstract class ScreenRouter(
    val activity: l_2,
    fragmentManager: p = activity.supportFragmentManager,
    containerId: Int = 0
) : BaseRouter(fragmentManager, containerId) {

    /**
     * Returning null sends the command on to fragment handling instead of starting an activity.
     */
    abstract fun createIntent(screenKey: String, data: Any?): Intent?

    override fun a(command: c_2) {
        // A started activity ends the command; without an intent it falls through to fragment handling
        when (command) {
            is d_2 -> createIntent(command.a, command.a())?.let {
                activity.startActivity(it, null)
                return
            }
            is e_2 -> createIntent(command.a, command.a())?.let {
                activity.startActivity(it, null)
                // Replace finishes the current activity only after the next one has been started.
                activity.finish()
                return
            }
            is ForResultCommand -> createIntent(command.getScreenKey(), command.data)?.let {
                a.b.k.a.b_2.a(activity, it, command.requestCode, null)
                return
            }
            is SettingsCommand -> activity.startActivity(x.a(activity) ?: return)
        }
        // SettingsCommand reaches here after its intent has started, but no branch below matches
        // it.
        when (command) {
            is d_2 -> {
                val fragment = createFragment(command.a, command.a()) ?: return reportUnsupportedCommand(command)
                val fragmentTransaction = fragmentManager.a()
                prepareTransaction(command, fragmentManager.a(containerId), fragment, fragmentTransaction)
                (fragmentTransaction as a.b.k.a.c_2).a(containerId, fragment, null)
                fragmentTransaction.a(command.a)
                fragmentTransaction.b()
            }
            is a_2 -> {
                // Back pops one entry if the stack has any, skipping the pop while d() is true;
                // with an empty stack it finishes the activity.
                if (fragmentManager.b() > 0) {
                    if (!fragmentManager.d()) fragmentManager.e()
                } else activity.finish()
            }
            is e_2 -> {
                val fragment = createFragment(command.a, command.a()) ?: return reportUnsupportedCommand(command)
                // x.d runs only on a non-empty stack, and then the replacement is recorded under
                // its key; on an empty stack it becomes the root with no back-stack entry.
                val isPopByKey = fragmentManager.b() != 0
                if (isPopByKey) {
                    x.d(fragmentManager)
                }

                val fragmentTransaction = fragmentManager.a()
                prepareTransaction(command, fragmentManager.a(containerId), fragment, fragmentTransaction)
                (fragmentTransaction as a.b.k.a.c_2).a(containerId, fragment, null)
                if (isPopByKey) {
                    fragmentTransaction.a(command.a)
                }
                fragmentTransaction.b()
            }
            is b_2 -> {
                // Pops to the screen when it is in the back stack, then pops back to the root
                val screenKey = command.a()
                if (screenKey != null && ManagerIterable(fragmentManager).firstOrNull { (it as a.b.k.a.c_2).k == screenKey } != null) {
                    x.a(fragmentManager, screenKey, 0)
                }
                popIfPossible()
            }
            is f_2 -> Toast.makeText(activity, command.a, Toast.LENGTH_SHORT).show()
        }
    }
}
