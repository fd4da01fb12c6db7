/*
 * Runs the save on the IO dispatcher while a loading indicator shows, then marks the activity
 * result OK, hides the indicator and shows a toast raised above the bottom edge. Any exception
 * goes to handleError instead.
 */
package app.elrilin.share

import android.app.Activity
import android.view.Gravity
import android.widget.Toast
import app.dispatch.DispatcherHolder
import com.brivirel.elrilin.ui.share.ShareImagePresenter
import com.brivirel.write.on.photo.R
import java.io.File
import kotlinx.coroutines.withContext

suspend fun ShareImagePresenter.saveImage() {

    view.showLoading()

    var dst: File? = null
    try {
        dst = withContext(DispatcherHolder.ioDispatcher) { saveImageFile() }

        context.setResult(Activity.RESULT_OK)

        view.hideLoading()

        val toast = Toast.makeText(context, R.string.image_saved_success, Toast.LENGTH_SHORT)
        toast.setGravity(
            Gravity.BOTTOM,
            0,
            context.resources.getDimension(R.dimen.toast_bottom_padding).toInt()
        )
        toast.show()
    } catch (e: Exception) {
        // dst is assigned only after saveImageFile returns, so a file is deleted here only when a
        // later step fails; a failure inside saveImageFile leaves dst null.
        dst?.delete()

        handleError(e)
    }
}
