/*
 * Receives an ad unit id and shows its rewarded video if one is loaded; otherwise it clears the
 * presenter's loading state.
 */
package app.elrilin.share

import com.brivirel.elrilin.ui.share.ShareImagePresenter
import com.mopub.mobileads.MoPubRewardedVideos
import io.reactivex.functions.Consumer

internal class RewardedVideoConsumer(private val presenter: ShareImagePresenter) : Consumer<Any> {
    override fun accept(t: Any) {
        // The cast throws ClassCastException for non-String values.
        t as String
        if (MoPubRewardedVideos.hasRewardedVideo(t)) {
            MoPubRewardedVideos.showRewardedVideo(t)
        } else {
            presenter.viewModel.setLoading(false)
        }
    }
}
