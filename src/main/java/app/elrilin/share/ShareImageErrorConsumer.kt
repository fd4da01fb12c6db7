/*
 * Treats any emitted value as a Throwable, ends the presenter's loading state and shows the
 * watermark controller's error.
 */
package app.elrilin.share

import com.brivirel.elrilin.ui.share.ShareImagePresenter
import io.reactivex.functions.Consumer

internal class ShareImageErrorConsumer(private val presenter: ShareImagePresenter) : Consumer<Any?> {
    override fun accept(t: Any?) {
        t as Throwable
        presenter.viewModel.setLoading(false)
        presenter.watermarkController.showError()
    }
}
