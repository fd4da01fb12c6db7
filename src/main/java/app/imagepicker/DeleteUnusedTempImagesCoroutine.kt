/*
 * Passes the current time as the cutoff to AppUtils.deleteOlderThan, first for the Pictures folder
 * under the app's files directory and then for the temp directory. A ContentException from the
 * temp directory step is swallowed, but one from the Pictures step is not.
 */
package app.imagepicker

import app.common.util.AppUtils
import com.brivirel.elrilin.ui.imagepicker.ImagePickerPresenter
import app.settings2.ContentException
import java.io.File

class DeleteUnusedTempImagesCoroutine(
    private val presenter: ImagePickerPresenter
) : () -> Unit {
    override fun invoke() {
        val context = presenter.context
        val folder = File(context.filesDir, "Pictures")
        // The time is read once, so both folders get the same cutoff.
        val nowDate = System.currentTimeMillis()
        AppUtils.deleteOlderThan(folder, nowDate)
        try {
            AppUtils.deleteOlderThan(AppUtils.tempDir(context), nowDate)
        } catch (t: ContentException) {
            // ignored: the temp directory is cleaned up on a later run
        }
    }
}
