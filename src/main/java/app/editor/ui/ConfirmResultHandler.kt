package app.editor.ui

import android.app.Activity
import app.navigation.ActivityResult
import com.brivirel.elrilin.ui.editor.ImageEditorPresenter
import ru.terrakok.cicerone.result.ResultListener

/**
 * Handles a navigation result: a positive one is passed on to the presenter.
 */
internal class ConfirmResultHandler(private val presenter: ImageEditorPresenter) : ResultListener {

    override fun onResult(result: Any?) {
        // The result must be an ActivityResult. Only RESULT_OK confirms the exit; any other code
        // does nothing.
        val isConfirmed = (result as ActivityResult).resultCode == Activity.RESULT_OK
        if (isConfirmed) {
            presenter.confirmExit(true)
        }
    }
}
