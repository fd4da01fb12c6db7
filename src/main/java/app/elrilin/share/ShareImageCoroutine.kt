package app.elrilin.share

import android.app.Activity
import android.net.Uri
import app.dispatch.DispatcherHolder
import app.analytics.events.ShareEvent
import com.brivirel.elrilin.ui.share.ShareImagePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Creates the image uri on [DispatcherHolder.ioDispatcher] and hands it on for sharing.
 * Any failure is passed to the presenter's error handler.
 */
internal suspend fun CoroutineScope.shareImage(presenter: ShareImagePresenter) {

    // Posted before any work starts, so the event is sent even when saving the image later fails.
    EventBus.getDefault().post(ShareEvent())
    presenter.view.showLoading()

    try {
        // Saving runs on the io dispatcher and suspends here; the uri must exist before any of the
        // UI calls below.
        val imageUri: Uri = withContext(DispatcherHolder.ioDispatcher) {
            presenter.saveImageForShare()
        }

        // Reached only on success; on failure handleError receives the exception and this line is
        // skipped.
        presenter.view.hideLoading()
        // The result is set before sharing starts, so it is already OK by the time share is
        // called.
        presenter.context.setResult(Activity.RESULT_OK)
        presenter.share(imageUri)
    } catch (ex: Exception) {
        presenter.handleError(ex)
    }
}
