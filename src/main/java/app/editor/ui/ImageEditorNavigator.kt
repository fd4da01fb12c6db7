package app.editor.ui

import a.a.b.x
import a.b.k.a.A
import a.b.k.a.b_2
import a.b.k.a.c_2
import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import android.widget.Toast
import app.dialog.fragments.ManagerIterable
import app.navigation.ForResultCommand
import app.navigation.ScreenRouter
import app.navigation.SettingsCommand
import com.brivirel.elrilin.ui.editor.ImageEditorActivity
import com.brivirel.elrilin.ui.help.HelpMoreActivity
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity
import com.brivirel.elrilin.ui.share.ShareImageActivity

/**
 * Provides navigation within [com.brivirel.elrilin.ui.editor.ImageEditorActivity].
 */
class ImageEditorNavigator(
    activity: ImageEditorActivity
) : ScreenRouter(activity) {

    /**
     * Order matters. Back exits the editor at once. Forward and replace try an activity intent
     * first and reach the fragment handling only when createIntent returns null.
     */
    override fun executeCommand(command: m.a.a.a.c_2) {
        if (command is m.a.a.a.a_2) {
            (getActivity() as ImageEditorActivity).exitEditor()
            return
        }

        if (command is m.a.a.a.d_2) {
            val intent = createIntent(command.a, command.a())
            if (intent != null) {
                getActivity().startActivity(intent, null)
                return
            }
        }

        // Finishing after the start keeps this activity out of the task's back stack.
        if (command is m.a.a.a.e_2) {
            val intent = createIntent(command.a, command.a())
            if (intent != null) {
                getActivity().startActivity(intent, null)
                getActivity().finish()
                return
            }
        }

        if (command is ForResultCommand) {
            val intent = createIntent(command.screenKey, command.data)
            if (intent != null) {
                // The request code routes the result back to this activity.
                b_2.a(getActivity(), intent, command.requestCode, null)
                return;
            }
        }

        if (command is SettingsCommand) {
            // When x.a yields no intent, the command is dropped.
            val intent: Intent = x.a(getActivity()) ?: return
            getActivity().startActivity(intent)
        }

        if (command is m.a.a.a.d_2) {
            val fragment: Fragment? = createFragment(command.a, command.a())
            if (fragment != null) {
                val transaction: A = getFragmentManager().a()
                prepareTransaction(command, getFragmentManager().a(getContainerId()), fragment, transaction)
                (transaction as c_2).a(getContainerId(), fragment, null)
                transaction.a(command.a)
                transaction.b()
            } else {
                reportUnsupportedCommand(command)
            }
        } else if (command is m.a.a.a.a_2) {
            // Not reached: back commands are handled at the start
            val fragmentManager = getFragmentManager()
            if (fragmentManager.b() > 0) {
                if (!fragmentManager.d()) {
                    fragmentManager.e()
                }
            } else {
                getActivity().finish()
            }
        } else if (command is m.a.a.a.e_2) {
            val fragment = createFragment(command.a, command.a())
            if (fragment != null) {
                // With back-stack entries, x.d runs first and the new fragment is added under its
                // screen key. On an empty stack it is committed without a back-stack entry.
                val needToBeReplaced = getFragmentManager().b() != 0
                if (needToBeReplaced) {
                    x.d(getFragmentManager())
                }
                val transaction: A = getFragmentManager().a()
                prepareTransaction(command, getFragmentManager().a(getContainerId()), fragment, transaction)
                (transaction as c_2).a(getContainerId(), fragment, null)
                if (needToBeReplaced) {
                    transaction.a(command.a)
                }
                transaction.b()
            } else {
                reportUnsupportedCommand(command)
            }
        } else if (command is m.a.a.a.b_2) {
            val screenKey = command.a()
            if (screenKey != null) {
                // x.a runs only if some entry's key equals screenKey. popIfPossible runs either
                // way.
                val isMatch = ManagerIterable(getFragmentManager())
                    .firstOrNull { screenKey == (it as c_2).k } != null
                if (isMatch) {
                    x.a(getFragmentManager(), screenKey, 0)
                }
                popIfPossible()
            } else {
                popIfPossible()
            }
        } else if (command is m.a.a.a.f_2) {
            Toast.makeText(getActivity(), command.a, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Unlisted keys return null, which sends the command to fragment handling. "share" requires
     * data to be a Uri or the cast throws.
     */
    override fun createIntent(screenKey: String?, data: Any?): Intent? {
        val activity = getActivity()
        when (screenKey) {
            "share" -> return ShareImageActivity.createIntent(activity, data as Uri)
            "imagePicker" -> return Intent(activity, ImagePickerActivity::class.java)
            "help" -> return HelpMoreActivity.createIntent(activity)
        }
        return null
    }
}
